/*
 * Tests the words-of-the-day screen, its home-screen widget and WordsOfTheDayManager's parsing.
 * Expected sentences are read from LocalSites' tab-separated files by date. The screen test pins
 * the manager's date and steps days with the prev and next chevrons while every request is slowed.
 * The widget test sends the update broadcast through Robolectric's AppWidgetManager and compares
 * the widget's texts with what a new manager finds for today. The last test feeds the parsers
 * JSON, an error page and an empty answer.
 */
package com.landalia.wordoftheday

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.startup.InitializationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.WorkManager
import com.google.android.material.navigation.NavigationView
import com.landalia.englishdict.MainActivity
import com.landalia.commons.okHttpClient
import com.landalia.englishdict.R
import com.landalia.englishdict.awaitLoad
import com.landalia.stubs.web.LocalSites
import java.io.File
import java.time.Duration
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class WordsOfTheDayTest {
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()
    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /** The stand-in's sentence for [date] as the manager shows it. */
    private fun sentence(data: String, date: String) = File(LocalSites.sites, data).readLines().map { it.split('\t') }
        .first { it[0] == date }.let { "${it[1]} \n ${it[2]}" }
    private fun youdao(date: String) = sentence("dict.youdao.com/infoline.tsv", date)
    private fun shanbay(date: String) = sentence("apiv3.shanbay.com/weapps/dailyquote/quote.tsv", date)

    @Test fun screenShowsTheDaysSentencesAndTheChevronsMoveADay() {
        LocalSites.start()
        compose.activityRule.scenario.onActivity { act ->
            // the stand-in's data holds a few fixed days: the manager's today is pinned to one of them
            ViewModelProvider(act)[WordsOfTheDayViewModel::class.java].wordsOfTheDayManager.currentDate.set(2025, Calendar.MAY, 20)
            act.findViewById<NavigationView>(R.id.nav_view)!!.menu.performIdentifierAction(R.id.nav_wordsOfTheDay, 0)
        }
        // Waits up to 5 s until the date and both sources' sentences for it are on screen
        // together.
        fun showsDay(date: String) = compose.waitUntil(5000) { shown(date) && shown(youdao(date)) && shown(shanbay(date)) }
        showsDay("2025-05-20")
        assertEquals(compose.activity.getString(R.string.nav_wordsOfTheDay), (compose.activity as AppCompatActivity).supportActionBar?.title)
        // back and forth faster than the network: the day shown comes with its own sentences
        okHttpClient = okHttpClient.newBuilder().addInterceptor { Thread.sleep(500); it.proceed(it.request()) }.build()
        compose.onNodeWithContentDescription("prev").performClick()
        val next = compose.onNodeWithContentDescription("next").fetchSemanticsNode()
        lateinit var vm: WordsOfTheDayViewModel
        // The next node is fetched first, and its OnClick action is called from show, so the click
        // happens within the awaitLoad call that waits on the view model.
        compose.awaitLoad(show = { next.config[SemanticsActions.OnClick].action!!() },
            viewModel = { act, _ -> ViewModelProvider(act)[WordsOfTheDayViewModel::class.java].also { vm = it } })
        // Once the loads settle, the view model holds the 20th with that day's two sentences, not
        // the 19th's sentences from prev's earlier request.
        assertEquals(listOf("2025-05-20", youdao("2025-05-20"), shanbay("2025-05-20")), listOf(vm.dateStr, vm.dayYouDaoContent, vm.dayShanBayContent))
        compose.onNodeWithContentDescription("prev").performClick()
        showsDay("2025-05-19")
        compose.onNodeWithContentDescription("next").performClick()
        compose.onNodeWithContentDescription("next").performClick()
        // From the 19th, the first next gives the 20th and the second gives the 21st.
        showsDay("2025-05-21")
    }

    /**
     * Gathers the text of every TextView under a view, depth first in child order; other leaf
     * views add nothing.
     */
    private fun texts(v: View?): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> listOf()
    }

    /** Through Robolectric's AppWidgetManager: the host's APPWIDGET_UPDATE broadcast, Glance's session (a WorkManager job) and its RemoteViews. */
    @Test fun widgetReceiverShowsTheDaysTwoSentences() {
        LocalSites.start()
        // at process start: Robolectric creates content providers only when asked
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.landalia.englishdict.androidx-startup")
        val context = compose.activity.applicationContext
        val receiver = ComponentName(context, WordsOfTheDayAppWidgetReceiver::class.java)
        val meta = context.packageManager.getReceiverInfo(receiver, PackageManager.GET_META_DATA).metaData
        // The receiver's manifest meta-data has to point at the widget's provider XML for the
        // widget to be set up.
        assertEquals(R.xml.words_of_the_day_app_widget_info, meta.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER))
        val widgets = shadowOf(AppWidgetManager.getInstance(context))
        // Robolectric's manager knows only the providers added here; binding id 7 gives the update
        // broadcast a widget to fill.
        widgets.addInstalledProvider(AppWidgetProviderInfo().apply { provider = receiver; minWidth = 250; minHeight = 110 })
        widgets.bindAppWidgetId(7, receiver)
        context.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(receiver)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(7)))
        // Polls up to 100 times until RemoteViews exist for id 7, advancing the main looper 100 ms
        // and sleeping 50 ms each round.
        for (i in 0 until 100) {
            if (widgets.getViewFor(7) != null) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(50)
        }
        // Once the views are in, the queued work is cancelled so no further session work runs
        // after the check.
        WorkManager.getInstance(context).cancelAllWork()
        // the widget's day is the real today: the stand-in's sentences when its data hold the day, else the standing text
        val today = WordsOfTheDayManager().apply { runBlocking { getCurrentDateContent() } }
        // The widget must show exactly these two texts, YouDao's first, and no other text.
        assertEquals(listOf(today.dayYouDaoContent, today.dayShanBayContent), texts(widgets.getViewFor(7)))
    }

    @Test fun onlyTheFirstYiJuItemCountsAndADateTheAnswerLacksKeepsTheText() {
        val m = WordsOfTheDayManager()
        // Only items of type 壹句 count, and only the first of them, so the poll item and "Two." are
        // skipped.
        m.parseYouDaoContentJSON("""{"2025-05-20":[{"type":"小调查","title":"Poll","summary":"调查"},""" +
            """{"type":"壹句","title":"One.","summary":"一。"},{"type":"壹句","title":"Two.","summary":"二。"}]}""", "2025-05-20")
        assertEquals("One. \n 一。", m.dayYouDaoContent)
        assertEquals(listOf(Sentence("2025-05-20", "One.", "一。")), m.youdaos)
        // The answer holds only the 21st while the 22nd is asked for, so the text stays "One. \n
        // 一。".
        m.parseYouDaoContentJSON("""{"2025-05-21":[{"type":"壹句","title":"Three.","summary":"三。"}]}""", "2025-05-22")
        assertEquals("One. \n 一。", m.dayYouDaoContent)
        m.parseShanBayContentJSON("""{"content":"Go.","translation":"走。"}""", "2025-05-20")
        assertEquals("Go. \n 走。", m.dayShanBayContent)
        // an error page in place of the JSON keeps both texts
        m.parseYouDaoContentJSON("<html>Not Found</html>", "2025-05-23")
        m.parseShanBayContentJSON("<html>Not Found</html>", "2025-05-23")
        // the stand-in lacks 1999-01-01: an empty answer keeps both texts
        LocalSites.start()
        runBlocking { m.getYouDaoContent("1999-01-01"); m.getShanBayContent("1999-01-01") }
        assertEquals(listOf("One. \n 一。", "Go. \n 走。"), listOf(m.dayYouDaoContent, m.dayShanBayContent))
        // Neither list grew from the error pages or the empty answers.
        assertTrue(m.youdaos.size == 1 && m.shanbays.size == 1)
    }
}
