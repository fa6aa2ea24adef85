/*
 * Drives MainActivity through the learn menu's web-backed rows and checks the HTML parsers
 * directly. Before each LearnWebTest, LocalSites is started and a 300 ms delay is added to the
 * app-wide okHttpClient. The tests then check list paging, detail text or WebView HTML, audio
 * preparation and seeking, and external links. Audio goes through MainViewModel's MediaPlayer,
 * whose Robolectric shadow must first be given each URL's MediaInfo by audioAt.
 * LearnWebParsersTest feeds HTML strings to LearnAWord51VOA, TransWordsChinaDaily, AudioChinaDaily
 * and TingClassManager, and checks the parsed fields, URL joining and page counting.
 */
package com.landalia.englishdict.learnResource

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.navigation.NavigationView
import com.landalia.commons.okHttpClient
import com.landalia.englishdict.MainActivity
import com.landalia.englishdict.R
import com.landalia.englishdict.learnResource.html.AudioChinaDaily
import com.landalia.englishdict.learnResource.html.LearnAWord51VOA
import com.landalia.englishdict.learnResource.html.TransWordsChinaDaily
import com.landalia.englishdict.viewmodels.HtmlListDetailViewModel
import com.landalia.englishdict.viewmodels.MainViewModel
import com.landalia.englishdict.viewmodels.PlayerStatus
import com.landalia.myhandpick.MyHandPickManager
import com.landalia.stubs.web.LocalSites
import java.util.concurrent.TimeUnit
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo
import org.robolectric.shadows.util.DataSource

@RunWith(AndroidJUnit4::class)
class LearnWebTest {
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()
    private val act get() = compose.activity

    /**
     * okHttpClient is a mutable global, so this wrapping applies to every request the app makes
     * during the test. Single tests stack further interceptors on top of it.
     */
    @Before fun startSites() {
        LocalSites.start()
        // A network-like delay: a state written on Dispatchers.IO while a screen is first composed
        // can be missed by Compose (it skips changes to states not yet read in composition).
        okHttpClient = okHttpClient.newBuilder().addInterceptor { Thread.sleep(300); it.proceed(it.request()) }.build()
    }

    private fun openMenuRow(title: String) {
        act.findViewById<NavigationView>(R.id.nav_view)!!.menu.performIdentifierAction(R.id.nav_web_learn, 0)
        compose.onNode(hasScrollAction()).performScrollToNode(hasText(title))
        compose.onNodeWithText(title).performClick()
    }

    private fun destination() = act.findNavController(R.id.nav_host_fragment_content_main).currentDestination?.id
    private fun title() = (act as AppCompatActivity).supportActionBar?.title
    // Robolectric may miss the apply notification of a state written on Dispatchers.IO: send it while waiting.
    private fun waitFor(condition: () -> Boolean) = compose.waitUntil(5000) { Snapshot.sendApplyNotifications(); condition() }
    private fun waitForText(text: String, substring: Boolean = false) =
        waitFor { compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }
    /**
     * Searches the view tree depth-first from the decor view and returns the first WebView that is
     * shown, or null. The hand-pick test relies on the null to show that a text entry has no
     * visible WebView.
     */
    private fun webView(v: View = act.window.decorView): WebView? = when (v) {
        is WebView -> v.takeIf { it.isShown }
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { webView(v.getChildAt(it)) }
        else -> null
    }
    /**
     * Null until a shown WebView has had loadDataWithBaseURL called on it.
     */
    private fun webData() = webView()?.let { shadowOf(it).lastLoadDataWithBaseURL }

    /**
     * Matches any node that defines a SetProgress action, which the audio slider does.
     */
    private val audioSlider = SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress)
    /**
     * Registers the URL with ShadowMediaPlayer so that preparing it succeeds. MediaInfo(60000, 0)
     * gives a 60 000 ms duration and no preparation delay.
     */
    private fun audioAt(url: String) = ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), MediaInfo(60000, 0))
    private fun assertAudioPrepared(url: String) {
        // read through the activity on each turn, which drains the main looper: the audio URL's collector runs there
        val vm = { ViewModelProvider(act)[MainViewModel::class.java] }
        // Paused is the status after preparation, before playback. The data source is checked only
        // after that status is reached.
        waitFor { vm().playerStatus == PlayerStatus.Paused }
        assertEquals(DataSource.toDataSource(url), shadowOf(vm().mediaPlayer).dataSource)
    }

    @Test fun voaListPagesOnAndDetailShowsParagraphsWithAudio() {
        audioAt("http://www.51voa.com/mp3/abandon.mp3")
        openMenuRow("美国之音英语教学 学个词 Learn A Word")
        assertEquals(R.id.htmlListFragment, destination())
        assertEquals("美国之音英语教学 学个词 Learn A Word", title())
        waitForText("Learn A Word: benefit")
        waitForText("Learn A Word: candid") // page 2, asked for when the end of page 1 shows
        compose.onNodeWithText("Learn A Word: abandon").performClick()
        assertEquals(R.id.htmlDetailFragment, destination())
        waitForText("To abandon means to leave something behind.")
        compose.onNodeWithText("abandon 意思是放弃。").assertExists()
        assertAudioPrepared("http://www.51voa.com/mp3/abandon.mp3")
        compose.onNode(audioSlider).assertExists()
        // the next article has no mp3: the previous one's is not offered
        act.onBackPressedDispatcher.onBackPressed()
        compose.onNodeWithText("Learn A Word: candid").performClick()
        // Read right after the click: the flow must already be empty, so abandon's mp3 URL is not
        // carried into the new detail page while it loads.
        assertEquals("", ViewModelProvider(act)[HtmlListDetailViewModel::class.java].audioUrlStateFlow.value)
        waitForText("Candid means honest.", substring = true)
        // With no audio URL the slider is not composed at all.
        compose.onNode(audioSlider).assertDoesNotExist()
    }

    @Test fun chinaDailyListOpensTheArticleWithAudioAndItsSourceLink() {
        audioAt("https://language.chinadaily.com.cn/mp3/audio1.mp3")
        openMenuRow("听力新闻")
        assertEquals(R.id.htmlImageListFragment, destination())
        waitForText("Listening: a city of bikes")
        // the cover image is asked of the stand-in
        val asked = mutableListOf<String>()
        waitFor {
            // Takes every recorded request with a zero timeout, so nothing blocks, and adds Host
            // plus path strings to asked. Requests taken on earlier polls stay in the list.
            generateSequence { LocalSites.server!!.takeRequest(0, TimeUnit.SECONDS) }.forEach { asked += it.getHeader("Host") + it.path }
            "language.chinadaily.com.cn/img/audio1.jpg" in asked
        }
        compose.onNodeWithText("听力：自行车之城").performClick()
        assertEquals(R.id.htmlImageListDetailFragment, destination())
        waitFor { webData() != null }
        // The article HTML is loaded with the list page as its base URL, so relative links in it
        // resolve against that section.
        assertEquals("https://language.chinadaily.com.cn/audio_cd/", webData()!!.baseUrl)
        assertTrue(webData()!!.data.contains("<p>Many people ride bikes to work.</p>"))
        assertAudioPrepared("https://language.chinadaily.com.cn/mp3/audio1.mp3")
        compose.onNodeWithText("数据来源:").performClick()
        // Robolectric records the ACTION_VIEW intent that the source label starts, instead of
        // launching anything.
        val intent = shadowOf(act).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://language.chinadaily.com.cn/a/audio1.html", intent.dataString)
    }

    @Test fun songListOpensLyricsAndAudio() {
        audioAt("http://www.tingclass.net/mp3/song1.mp3")
        openMenuRow("听歌学英语")
        assertEquals(R.id.tingClassTop50SongFragment, destination())
        waitForText("Take Me Home")
        compose.onNodeWithText("Yesterday Once More").performClick()
        assertEquals(R.id.tingClassSongDetailFragment, destination())
        assertEquals("Yesterday Once More", title())
        waitForText("I'd listen to the radio")
        compose.onNodeWithText("当我年轻时，我常听收音机").assertExists()
        assertAudioPrepared("http://www.tingclass.net/mp3/song1.mp3")
        // a drag held past the slider's one-second poll seeks where it is let go
        val vm = { ViewModelProvider(act)[MainViewModel::class.java] }
        // The drag ends at the centre. dragged is read while the finger is still down, as a
        // fraction of the slider.
        compose.onNode(audioSlider).performTouchInput { down(percentOffset(0.2f, 0.5f)); moveTo(percentOffset(0.35f, 0.5f)); moveTo(center) }
        val dragged = compose.onNode(audioSlider).fetchSemanticsNode().config[SemanticsProperties.ProgressBarRangeInfo].current
        // The mouse clock passes the one-second poll while the finger is held, so a poll that
        // overwrote the slider would change where it is let go.
        compose.mainClock.advanceTimeBy(1500)
        compose.onNode(audioSlider).performTouchInput { up() }
        waitFor { shadowOf(vm().mediaPlayer).state == ShadowMediaPlayer.State.STARTED }
        // With dragged near 0.5, the expected position is about 30 000 ms of the 60 000 ms track,
        // within 1000 ms.
        assertEquals(dragged * 60000, vm().mediaPlayer.currentPosition.toFloat(), 1000f)
        // the next song's audio, still preparing, takes no tap
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://www.tingclass.net/mp3/song2.mp3"), MediaInfo(60000, -1))
        act.onBackPressedDispatcher.onBackPressed()
        compose.onNodeWithText("Take Me Home").performClick()
        waitFor { shadowOf(vm().mediaPlayer).dataSource == DataSource.toDataSource("http://www.tingclass.net/mp3/song2.mp3") }
        assertEquals(PlayerStatus.NotReady, vm().playerStatus)
    }

    @Test fun handPickListLoadsMoreAndShowsHtmlAndTextDetails() {
        // a page the site lacks comes as an error page, as web servers answer
        okHttpClient = okHttpClient.newBuilder().addInterceptor { chain ->
            chain.proceed(chain.request()).let { if (it.code != 404) it else it.newBuilder().body("<html>Not Found</html>".toResponseBody()).build() }
        }.build()
        openMenuRow("推荐英语学习资料")
        assertEquals(R.id.myHandPickListFragment, destination())
        compose.onNodeWithText("适合初学者的网站").assertExists()
        waitForText("英语语法入门") // contents2.json from the site
        // The loading label must be gone once the second contents file has filled the list.
        compose.onNodeWithText("正在努力加载...").assertDoesNotExist()
        waitForText(MyHandPickManager.error) // contents3.json is missing from the site
        compose.onNodeWithText("英语语法入门").performClick()
        assertEquals(R.id.myHandPickDetailFragment, destination())
        waitFor { webData() != null }
        // An HTML entry is rendered into the WebView through loadDataWithBaseURL.
        assertTrue(webData()!!.data.contains("A noun names a person"))
        act.onBackPressedDispatcher.onBackPressed()
        compose.onNodeWithText("背单词的方法").performClick()
        waitForText("Learn ten new words every day.", substring = true)
        // A plain-text entry shows as Compose text, with no shown WebView left.
        assertEquals(null, webView())
    }
}

@RunWith(AndroidJUnit4::class)
class LearnWebParsersTest {
    @Test fun linkListKeepsItemsWithTextAndHrefAndJoinsRelativeLinks() {
        val voa = LearnAWord51VOA()
        // Only li links inside div.list are kept. "A" stays, "B" is dropped for its empty href,
        // the blank-text link is dropped, and the link outside the div is ignored.
        voa.parseListPage("""<div class="list"><ul><li><a href="a.html">A</a></li><li><a href="">B</a></li>
            <li><a href="c.html"> </a></li></ul></div><a href="x.html">outside</a>""")
        assertEquals(listOf("A"), voa.listItems.map { it.title })
        // One parsed page with items leaves currentPage at 2.
        assertEquals(2, voa.currentPage)
        assertEquals("https://www.51voa.com/a.html", voa.getDetailPageURL("a.html"))
        assertEquals("http://other.example/b.html", voa.getDetailPageURL("http://other.example/b.html"))
        assertEquals("https://www.51voa.com/Learn_A_Word_10.html", voa.getNextListUrl(10))
        // Page 10 has a list URL, and page 11 gives an empty string.
        assertEquals("", voa.getNextListUrl(11))
    }

    @Test fun detailSplitsParagraphsAndPicksTheFirstMp3() {
        val voa = LearnAWord51VOA()
        // The first link ending in .mp3 wins, and x.wav is skipped. Only the first div.content is
        // split: text separated by <p> and <br> becomes separate items, and the blank paragraph is
        // dropped.
        voa.parseDetailPage("""<a href="x.wav">w</a><a href="/a.mp3">1</a><a href="/b.mp3">2</a>
            <div class="content"><p>One.</p>Two.<br>Three.<p> </p></div><div class="content"><p>Other</p></div>""")
        assertEquals("/a.mp3", voa.audioURL)
        assertEquals(listOf("One.", "Two.", "Three."), voa.detailItems)
        // A page with no mp3 link sets audioURL back to empty instead of keeping the previous one.
        voa.parseDetailPage("<div class=\"content\"><p>No audio</p></div>")
        assertEquals("", voa.audioURL)
    }

    @Test fun imageListReadsCoverLinkAndTitlesAndCountsOnlyFilledPages() {
        val words = TransWordsChinaDaily()
        // Protocol-relative //h.example URLs get an https: prefix. The first and second <p> become
        // the title and subtitle. The div.gy_box link is not made an item.
        words.parseListImagePage("""<div class="gy_box"><a href="x.html">X</a></div>
            <div class="busBox1"><a href="//h.example/a.html"><img src="//h.example/a.jpg"></a><p>Title</p><p>Sub</p></div>""")
        val item = words.listItems.single()
        assertEquals("https://h.example/a.html", item.link)
        assertEquals("https://h.example/a.jpg", item.image)
        assertEquals("Title" to "Sub", item.getSimpleTitle() to item.getSubTitle())
        assertEquals(2, words.currentPage)
        // A page with no items leaves currentPage at 2.
        words.parseListImagePage("<p>nothing</p>")
        assertEquals(2, words.currentPage)
    }

    @Test fun imageDetailKeepsTheArticleAndTakesTheAudioSource() {
        val audio = AudioChinaDaily()
        // Within content_left, the share div and the script are removed, and the style attribute
        // is reduced to its value, "color:red" to "red". The audio src gets https:.
        audio.parseDetailImagePage("""<div class="content_left"><p style="color:red">Text</p><div class="share">s</div>
            <script>x()</script><audio src="//h.example/a.mp3"></audio></div>""")
        assertEquals("https://h.example/a.mp3", audio.audioURL)
        assertEquals("<p style=\"red\">Text</p>", audio.detailHtml.trim())
        assertTrue(audio.getWrapDetailHtml().contains("<p style=\"red\">Text</p>"))
        // Page 1 is the section root, and later pages use page_N.html.
        assertEquals("https://language.chinadaily.com.cn/audio_cd/", audio.getNextListUrl(1))
        assertEquals("https://language.chinadaily.com.cn/audio_cd/page_2.html", audio.getNextListUrl(2))
    }

    @Test fun songPagesKeepHtmlLinksAndSplitLyricLines() {
        // Only links inside div#arti_alone that end in .html become songs. The .htm link and the
        // link outside the div are left out.
        TingClassManager.parseTop50Songs("""<div id="arti_alone"><p><a href="http://t.example/1.html">One</a></p>
            <p><a href="http://t.example/more.htm">More</a></p></div><p><a href="http://t.example/2.html">Out</a></p>""")
        assertEquals(listOf(Song("One", "http://t.example/1.html")), TingClassManager.top50Songs)
        // The mp3 div's text is trimmed into audioURL. Each <p> in div.arti-con is split at <br>
        // into lyric lines.
        TingClassManager.parseDetailSong("""<div id="mp3"> http://t.example/1.mp3 </div>
            <div class="arti-con"><p>La la<br>Lo lo</p><p>啦啦</p></div>""")
        assertEquals("http://t.example/1.mp3", TingClassManager.audioURL)
        assertEquals(listOf("La la", "Lo lo", "啦啦"), TingClassManager.lyrics)
        TingClassManager.parseDetailSong("<p>no lyrics</p>")
        // Without div.arti-con the lyrics are replaced by an empty list.
        assertEquals(emptyList<String>(), TingClassManager.lyrics)
        // TingClassManager holds this list as shared state, so it is emptied for later tests.
        TingClassManager.top50Songs = listOf()
    }
}
