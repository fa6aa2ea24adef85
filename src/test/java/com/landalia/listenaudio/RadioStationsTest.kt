/*
 * Tests the radio feature under Robolectric in two ways. The first test opens the web-learn screen
 * from the navigation drawer's menu, then opens the radio entry, picks a region and taps a
 * station. It then checks through ShadowMediaPlayer that the activity's MainViewModel player was
 * given that station's stream and started. The second test works on RadioStationsManager's shared
 * instance directly and clears it before and after, so its loaded list does not carry into other
 * tests.
 */
package com.landalia.listenaudio

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.navigation.NavigationView
import com.landalia.englishdict.MainActivity
import com.landalia.englishdict.R
import com.landalia.englishdict.viewmodels.MainViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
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
class RadioStationsTest {
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()

    @Test fun regionsStationsAndTapPlays() {
        lateinit var main: MainViewModel
        compose.activityRule.scenario.onActivity { act ->
            act.findViewById<NavigationView>(R.id.nav_view)!!.menu.performIdentifierAction(R.id.nav_web_learn, 0)
            // Fetched inside onActivity with the activity as owner, so this is the activity-scoped
            // MainViewModel whose mediaPlayer is checked at the end.
            main = ViewModelProvider(act)[MainViewModel::class.java]
        }
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("网络广播资源"))
        compose.onNodeWithText("网络广播资源").performClick()
        // Region labels end in their station count, so waiting up to 5 s for this one means the
        // station load has filled in the list.
        compose.waitUntil(5000) { compose.onAllNodesWithText("国家电台 2").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("北京 1").assertExists()
        // A region with no stations still gets a row here, while the second test filters such
        // regions out of its comparison.
        compose.onNodeWithText("天津 0").assertExists()

        compose.onNodeWithText("国家电台 2").performClick()
        compose.waitForIdle()
        compose.onNodeWithText("中国之声 新闻").assertExists()
        compose.onNodeWithText("请选择播放电台").assertExists()

        val url = "http://acp.meldingcloud.com/radio/cgtn.mp3"
        // Registers the stream with ShadowMediaPlayer, with a 60000 ms duration and no preparation
        // delay, so the player can take it as its data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), MediaInfo(60000, 0))
        compose.onNodeWithText("CGTN Radio English").performClick()
        compose.waitForIdle()
        // the row and the control card
        compose.onAllNodesWithText("CGTN Radio English").assertCountEquals(2)
        val player = shadowOf(main.mediaPlayer)
        assertEquals(DataSource.toDataSource(url), player.dataSource)
        // The start can wait on queued main-looper work, so this idles the looper up to 100 times,
        // 20 ms apart, while the state is not yet STARTED.
        repeat(100) { if (player.state != State.STARTED) { ShadowLooper.idleMainLooper(); Thread.sleep(20) } }
        assertEquals(State.STARTED, player.state)
    }

    @Test fun stationsGroupedByRegion() {
        RadioStationsManager.clear()
        val m = RadioStationsManager.shared()
        // The second call must not load the list again, or the ids below would repeat.
        runBlocking { m.setupRadiosAsync(); m.setupRadiosAsync() }
        // loaded once, in the asset's order; each listed region counts its own stations
        assertEquals(listOf("1", "2", "3", "4"), m.radios.map { it.radio_id })
        assertEquals(listOf("国家电台 2", "北京 1", "网络电台 1"), m.regions.filter { it.count > 0 }.map { it.displayName })
        assertEquals(listOf("中国之声", "CGTN Radio"), m.getRegionStations("中央").map { it.name })
        assertEquals(emptyList<RadioItem>(), m.getRegionStations("上海"))
        RadioStationsManager.clear()
    }
}
