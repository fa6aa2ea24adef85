/*
 * Drives MainActivity under Robolectric to check the learn menu that the navigation drawer's
 * nav_web_learn item opens, along with the speaking rules behind its lists. LearnMenuTest runs the
 * menu action on the NavigationView's menu, scrolls the list to a row and clicks it. It then
 * checks the navigation destination, the action bar title, the shadowed TextToSpeech output and
 * the HTML loaded into the WebView. The activity-scoped MainViewModel holds the speech state that
 * these assertions read. SpeakRulesTest calls EnglishSpeakManager and SpeakQueue directly, with no
 * UI, to check group titles and how text splits into English and Chinese runs.
 */
package com.landalia.englishdict.learnResource

import android.speech.tts.TextToSpeech
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.navigation.NavigationView
import com.landalia.englishdict.MainActivity
import com.landalia.englishdict.R
import com.landalia.englishdict.awaitLoad
import com.landalia.englishdict.learnResource.tts.EnglishSpeakManager
import com.landalia.englishdict.learnResource.tts.SpeakQueue
import com.landalia.englishdict.viewmodels.HtmlListDetailViewModel
import com.landalia.englishdict.viewmodels.MainViewModel
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech

@RunWith(AndroidJUnit4::class)
class LearnMenuTest {
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()
    private val act get() = compose.activity

    /**
     * Running the action on the menu opens the learn screen without opening the drawer. Scrolling
     * brings the row into the composed list so that a later lookup by text finds it.
     */
    private fun scrollToMenuRow(title: String) {
        act.findViewById<NavigationView>(R.id.nav_view)!!.menu.performIdentifierAction(R.id.nav_web_learn, 0)
        compose.onNode(hasScrollAction()).performScrollToNode(hasText(title))
    }

    private fun openMenuRow(title: String) {
        scrollToMenuRow(title)
        compose.onNodeWithText(title).performClick()
    }

    /**
     * Null when the NavController has no current destination. Otherwise it is compared with
     * fragment ids from the navigation graph.
     */
    private fun destination() = act.findNavController(R.id.nav_host_fragment_content_main).currentDestination?.id
    private fun title() = (act as AppCompatActivity).supportActionBar?.title
    // Robolectric may miss the apply notification of a state written on Dispatchers.IO: send it while waiting.
    private fun waitForText(text: String) = compose.waitUntil(5000) {
        Snapshot.sendApplyNotifications(); compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }

    @Test fun menuShowsItsFourSectionsAndTheirRows() {
        act.findViewById<NavigationView>(R.id.nav_view)!!.menu.performIdentifierAction(R.id.nav_web_learn, 0)
        compose.waitForIdle()
        assertEquals(act.getString(R.string.nav_web_learn), title())
        // The expected texts are built from MainMenuManager's three lists plus the section
        // headings, so a row added to those lists is checked here too. Each text is scrolled to
        // before assertExists, because rows off-screen may not be in the semantics tree.
        val all = listOf("Speaking English") + MainMenuManager.speakingMenu.map { it.title } +
            "Listen to English" + MainMenuManager.listenMenu.map { it.title } +
            "Learn English" + MainMenuManager.learnMenu.map { it.title } + "Network Share" + "VPN Gate"
        for (text in all) {
            compose.onNode(hasScrollAction()).performScrollToNode(hasText(text))
            compose.onNodeWithText(text).assertExists()
        }
    }

    @Test fun speakPracticeSpeaksTappedPhraseInRunsAndReadsOnWrapping() {
        openMenuRow("100句英文经典谚语")
        assertEquals(R.id.speakHtmlFragment, destination())
        assertEquals("100句英文经典谚语", title())
        // The view model is scoped to the activity, so it is the instance the speaking screen
        // uses. Its tts must be set by now, or the !! throws.
        val vm = ViewModelProvider(act)[MainViewModel::class.java]
        val tts = shadowOf(vm.tts!!)
        // onDone is called directly so the queue moves on to its next run, as if the engine had
        // finished. waitForIdle lets the next speak call happen before the asserts.
        val done = { vm.utterListenner.onDone("next"); compose.waitForIdle() }

        // tap-to-speak: the English run, then the Chinese run, then nothing more
        compose.onNodeWithText("Practice makes perfect. 熟能生巧。").performClick()
        // The tapped row is split into two runs, each spoken with its own locale: "Practice makes
        // perfect. " in Locale.US, then "熟能生巧。" in Locale.CHINESE.
        assertEquals("Practice makes perfect. ", tts.lastSpokenText)
        assertEquals(Locale.US, tts.currentLanguage)
        done()
        assertEquals("熟能生巧。", tts.lastSpokenText)
        assertEquals(Locale.CHINESE, tts.currentLanguage)
        done()
        assertEquals(2, tts.spokenTextList.size)

        // continuous: after the last row it reads the first one again
        compose.onAllNodes(isSelectable())[0].performClick() // the 连续朗读 radio button
        compose.onNodeWithText("Time is money. 时间就是金钱。").performClick()
        // The tapped row is at index 1. Two onDone calls finish its two runs, and in continuous
        // mode the index wraps to 0, so this list ends at index 1.
        assertEquals(1, vm.currentSpeakIndex)
        done(); done()
        assertEquals("Practice makes perfect. ", tts.lastSpokenText)
        assertEquals(0, vm.currentSpeakIndex)

        // Pause must both stop the engine and empty SpeakQueue, which is global state checked
        // directly.
        compose.onNodeWithContentDescription("pause").performClick()
        assertTrue(tts.isStopped)
        assertTrue(SpeakQueue.isEmpty())
        // Leaves the view model in speak mode 1 after the continuous mode chosen above.
        vm.setTTSSpeakMode(1)
    }

    @Test fun phraseGroupListsItsGroupsAndSpeaksAPhrase() {
        openMenuRow("口语900句")
        assertEquals(R.id.speakMenuFragment, destination())
        // Group rows show the name with its item count in parentheses. The list screen it opens is
        // titled with the bare name.
        compose.onNodeWithText("问候 (2)").assertExists()
        compose.onNodeWithText("感谢 (2)").performClick()
        assertEquals(R.id.speakListFragment, destination())
        assertEquals("感谢", title())
        compose.onNodeWithText("You're welcome. 不客气。").assertExists()
        compose.onNodeWithText("Thank you very much. 非常感谢。").performClick()
        val vm = ViewModelProvider(act)[MainViewModel::class.java]
        // The phrase list speaks the English run first, as the practice screen does.
        assertEquals("Thank you very much. ", shadowOf(vm.tts!!).lastSpokenText)
    }

    @Test fun grammarChapterIsLoadedIntoTheWebView() {
        // the row's own click, with the list's load (on Dispatchers.IO) ended before any frame
        scrollToMenuRow("英语语法手册")
        // The OnClick action is invoked from inside awaitLoad's show lambda, not through
        // performClick. The second lambda names the view model awaitLoad takes: here, the
        // activity-scoped HtmlListDetailViewModel.
        val row = compose.onNodeWithText("英语语法手册").fetchSemanticsNode()
        compose.awaitLoad(show = { row.config[SemanticsActions.OnClick].action!!() },
            viewModel = { activity, _ -> ViewModelProvider(activity)[HtmlListDetailViewModel::class.java] })
        assertEquals(R.id.htmlLocalListFragment, destination())
        // Only the first heading is waited for. Once it appears, the other headings from the same
        // load are asserted at once.
        waitForText("动词")
        compose.onNodeWithText("词类").assertExists()
        compose.onNodeWithText("句子").assertExists()
        compose.onNodeWithText("动词").performClick()
        assertEquals(R.id.htmlLocalListDetailFragment, destination())
        assertEquals("动词", title())
        val web = shadowOf(act.findViewById<WebView>(R.id.webView)!!)
        // The chapter HTML reaches the WebView through loadDataWithBaseURL, and the shadow records
        // its last call. Polling covers content that arrives after navigation.
        compose.waitUntil(5000) { web.lastLoadDataWithBaseURL?.data?.contains("动词表示动作或状态") == true }
    }
}

@RunWith(AndroidJUnit4::class)
class SpeakRulesTest {
    @Test fun groupHeadingsStartGroupsAndTheLastGroupEndsWithTheFile() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // english8000 yields two groups with counts 2 and 1. englishLove yields exactly one group
        // (single throws otherwise), and each item keeps its English and Chinese lines, each
        // ending in \n.
        EnglishSpeakManager.loadEnglishData(context, "#/menu/english8000")
        assertEquals(listOf("购物 (2)", "问路 (1)"),
            (0 until EnglishSpeakManager.getCurrentGroupListCount()).map { EnglishSpeakManager.getCurrentGroupListTitleAt(it) })
        EnglishSpeakManager.loadEnglishData(context, "#/menu/englishLove")
        assertEquals(listOf("Nice to meet you.\n很高兴认识你。\n", "May I have your number?\n能告诉我你的电话号码吗？\n"),
            EnglishSpeakManager.selectedGroupList.single().items.map { it.content })
    }

    @Test fun textSplitsIntoEnglishAndChineseRuns() {
        // The space after the period stays in the English run. The Latin letters after 。 start a
        // third run.
        assertEquals(listOf("Thank you. ", "谢谢。", "OK"), SpeakQueue.getEnglishAndChinese("Thank you. 谢谢。OK"))
        // brackets and slashes are dropped; digits and spaces stay in the current run
        assertEquals(listOf("你好 2 ", "hi"), SpeakQueue.getEnglishAndChinese("你好 (2) /hi"))
        assertEquals(listOf("take part in ", "参加"), SpeakQueue.getEnglishAndChinese("take part in 参加"))
        // Empty input gives one empty run, not an empty list.
        assertEquals(listOf(""), SpeakQueue.getEnglishAndChinese(""))
    }
}
