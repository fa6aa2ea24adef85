/*
 * Drives the podcast screens behind the learn menu's 英语听力泛听资源 row, and checks CRIChannelItem's
 * program loading. openPodcasts starts LocalSites, opens the row and returns the activity's
 * MainViewModel. The play and pause checks read that view model's MediaPlayer through its
 * Robolectric shadow. The JSON tests replace the app-wide okHttpClient with one that answers every
 * request with a fixed body. This runs loadPrograms' parsing, ad slot insertion and error handling
 * without any screen.
 */
package com.landalia.listenaudio

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.navigation.NavigationView
import com.landalia.commons.okHttpClient
import com.landalia.englishdict.MainActivity
import com.landalia.englishdict.R
import com.landalia.englishdict.awaitLoad
import com.landalia.englishdict.viewmodels.MainViewModel
import com.landalia.stubs.web.LocalSites
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo
import org.robolectric.shadows.ShadowMediaPlayer.State
import org.robolectric.shadows.util.DataSource

@RunWith(AndroidJUnit4::class)
class PodCastTest {
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()

    /** Opens the podcasts through the learn menu's row 英语听力泛听资源; returns the activity's MainViewModel. */
    private fun openPodcasts(): MainViewModel {
        LocalSites.start()
        // The activity is only reached inside onActivity, so the view model is captured in a
        // lateinit local there and returned after the row is clicked.
        lateinit var main: MainViewModel
        compose.activityRule.scenario.onActivity { act ->
            act.findViewById<NavigationView>(R.id.nav_view)!!.menu.performIdentifierAction(R.id.nav_web_learn, 0)
            main = ViewModelProvider(act)[MainViewModel::class.java]
        }
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("英语听力泛听资源"))
        compose.onNodeWithText("英语听力泛听资源").performClick()
        compose.waitForIdle()
        return main
    }

    private fun title(): String {
        var t = ""
        // toString turns a null title into "null", which then fails the title comparisons.
        compose.activityRule.scenario.onActivity { t = it.supportActionBar?.title.toString() }
        return t
    }

    private fun waitForText(text: String) =
        compose.waitUntil(5000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun awaitState(player: ShadowMediaPlayer, state: State) {
        // Polls up to 100 times, idling the main looper and sleeping 20 ms each time, about 2 s at
        // most. The assert then fails if the state was never reached.
        repeat(100) { if (player.state != state) { ShadowLooper.idleMainLooper(); Thread.sleep(20) } }
        assertEquals(state, player.state)
    }

    @Test fun channelProgramsThenPlayAndPause() {
        val main = openPodcasts()
        assertEquals("英语听力泛听资源", title())
        compose.onNodeWithText("The Beijing Hour").performClick()
        waitForText("Morning in Beijing")
        assertEquals("The Beijing Hour", title())
        compose.onNodeWithText("日期:2024-01-02   时长:00:30:00").assertExists()

        val url = "http://acp.meldingcloud.com/audio/17-101.mp3"
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), MediaInfo(60000, 0))
        compose.onNodeWithText("Morning in Beijing").performClick()
        compose.waitForIdle()
        compose.onNodeWithText("A walk through the city's morning markets.").assertExists()
        compose.onNodeWithText("日期:2024-01-01   时长:00:28:00").assertExists()
        val player = shadowOf(main.mediaPlayer)
        // Selecting a program sets its mp3 as the player's data source. The URL was registered
        // with no preparation delay, so playback can start.
        assertEquals(DataSource.toDataSource(url), player.dataSource)
        awaitState(player, State.STARTED)

        compose.onNodeWithContentDescription("pause").performClick()
        // Pause and play change the shadow's state at once, so no waiting is needed.
        assertEquals(State.PAUSED, player.state)
        compose.onNodeWithContentDescription("play").performClick()
        assertEquals(State.STARTED, player.state)
    }

    @Test fun channelTheSiteLacksShowsNetworkError() {
        openPodcasts()
        compose.onNodeWithText("China Africa Talk").performClick()
        // This channel has no program list on the site. The screen shows the error text and keeps
        // the channel's title.
        waitForText("network error")
        assertEquals("China Africa Talk", title())
    }

    @Test fun channelOpenedWhileAnotherStillLoadsListsOnlyItsOwnPrograms() {
        openPodcasts()
        // The Beijing Hour's list comes late
        okHttpClient = okHttpClient.newBuilder().addInterceptor {
            // Only URLs ending in id=17 are delayed by 1000 ms. This client is installed after
            // openPodcasts, so only channel loads started later are slowed.
            if (it.request().url.toString().endsWith("id=17")) Thread.sleep(1000); it.proceed(it.request())
        }.build()
        compose.onNodeWithText("The Beijing Hour").performClick()
        compose.waitForIdle()
        compose.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        // World Today's row, tapped with both loads ended before anything is checked
        val row = compose.onNodeWithText("World Today").fetchSemanticsNode()
        lateinit var vm: PodCastViewModel
        compose.awaitLoad(show = { row.config[SemanticsActions.OnClick].action!!() },
            viewModel = { _, screen -> ViewModelProvider(screen)[PodCastViewModel::class.java].also { vm = it } })
        // Only World Today's two programs are held, although The Beijing Hour's late answer
        // arrives during the wait.
        assertEquals(listOf("Trade Talks Resume", "Climate Summit Opens"), vm.specificChannelPrograms.map { it.title })
        waitForText("Trade Talks Resume")
        compose.onNodeWithText("Morning in Beijing").assertDoesNotExist()
    }

    /** Programs from the list JSON [body], through the app's okHttpClient. */
    private fun load(body: String): List<CRIProgramItem> {
        // Every request gets a 200 response with body as JSON, and none goes to the network. The
        // first value of loadPrograms is returned. A failing flow makes runBlocking throw, which
        // runCatching catches in the test below.
        okHttpClient = OkHttpClient.Builder().addInterceptor { chain ->
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(body.toResponseBody("application/json".toMediaType())).build()
        }.build()
        return runBlocking { CRIChannelItem(title = "t", listURL = "http://acp.meldingcloud.com/podcast/list?id=1").loadPrograms().first() }
    }

    /**
     * Builds {"data":{"programs":[...]}} with ids 1 to n and titles p1 to pn.
     */
    private fun programs(n: Int) = (1..n).joinToString(",", """{"data":{"programs":[""", "]}}") { """{"id":$it,"title":"p$it"}""" }

    @Test fun programJsonAndAdSlots() {
        val p = load("""{"data":{"programs":[{"id":7,"title":"T","info":"I","source":"http://a/x.mp3","duration":"00:01:00","date":"2024-01-01"},{}]}}""")
        // Id 7 becomes "cri_7", and the empty object gets defaults with "cri_0". The leading false
        // marks each item as a program, not an ad slot.
        assertEquals(listOf(CRIProgramItem(false, "cri_7", "T", "I", "http://a/x.mp3", "00:01:00", "2024-01-01"),
            CRIProgramItem(false, "cri_0")), p)

        // an ad slot every 20 programs, only past 40 programs
        fun ads(n: Int) = load(programs(n)).let { l -> l.indices.filter { l[it].isAdMobNative } to l.size }
        assertEquals(emptyList<Int>() to 40, ads(40))
        assertEquals(listOf(20) to 42, ads(41))
        assertEquals(listOf(20, 40) to 62, ads(60))

        // an empty answer or one without data ends the flow with an error
        for (bad in listOf("", """{"programs":[]}""", "not json")) {
            assertTrue(runCatching { load(bad) }.isFailure)
        }
    }
}
