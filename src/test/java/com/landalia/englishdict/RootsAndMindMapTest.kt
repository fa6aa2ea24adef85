/*
 * Covers the roots dictionary, web dictionary, video album, SVG mind map and word tree screens
 * through the drawer. Helpers find the fragment now on screen and shadow its WebView, so tests
 * compare the URL or data last loaded. parsingRules calls the parsers directly, without the UI.
 */
package com.landalia.englishdict

import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.navigation.NavigationView
import com.landalia.englishdict.mindmap.MyMindMapManager
import com.landalia.englishdict.rootsDict.DictSection
import com.landalia.englishdict.videos.MyVideosManager
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class RootsAndMindMapTest {
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Fires a drawer item, then waits for Compose to settle.
     */
    private fun open(item: Int) = compose.activityRule.scenario.onActivity {
        it.findViewById<NavigationView>(R.id.nav_view)!!.menu.performIdentifierAction(item, 0)
    }.also { compose.waitForIdle() }

    /**
     * Returns a value read from the primary navigation fragment of the nav host, i.e. the screen
     * now shown. onActivity runs the block before it returns, so r is set by the time it is read.
     */
    private fun <T> current(get: (Fragment) -> T): T {
        compose.waitForIdle()
        var r: T? = null
        compose.activityRule.scenario.onActivity { act ->
            r = get(act.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main)!!
                .childFragmentManager.primaryNavigationFragment!!)
        }
        return r!!
    }

    private fun webView(f: Fragment) = shadowOf(f.requireView().findViewById<WebView>(R.id.webView))
    private fun title() = current { (it.requireActivity() as AppCompatActivity).supportActionBar?.title.toString() }
    /**
     * Reads a whole asset as text, so it can be compared with the data a WebView was given.
     */
    private fun asset(path: String) = compose.activity.assets.open(path).bufferedReader().use { it.readText() }

    /**
     * Sections start folded: ab- shows only after the letter A is tapped. "Zyg" finds zyg-, so the
     * search ignores case, and clear brings back the letter headers.
     */
    @Test fun rootsDictFoldsSearchesAndClears() {
        open(R.id.nav_rootsDict)
        assertEquals(compose.activity.getString(R.string.nav_dictionary), title())
        compose.onNodeWithText("ab-").assertDoesNotExist()
        compose.onNodeWithText("A").performClick()
        compose.onNodeWithText("ab-").performClick()
        compose.onNodeWithText("离开\nabnormal 不正常的").assertExists()
        compose.onNode(hasSetTextAction()).performTextInput("Zyg")
        compose.onNodeWithText("zyg-").assertExists()
        compose.onNodeWithText("zoo-").assertDoesNotExist()
        compose.onNodeWithContentDescription("clear").performClick()
        compose.onNodeWithText("B").assertExists()
    }

    @Test fun webDictionaryLoadsTheWordInTheChosenDictionary() {
        open(R.id.nav_webDict)
        compose.onNode(hasSetTextAction()).performTextInput("hello")
        // The IME action starts the lookup, and the first dictionary's URL carries the word.
        // Picking another dictionary reloads the same word there.
        compose.onNode(hasSetTextAction()).performImeAction()
        assertEquals("https://dict.eudic.net/mdicts/en/hello#", current { webView(it).lastLoadedUrl })
        compose.onNodeWithText("必应词典").performClick()
        assertEquals("https://cn.bing.com/dict/search?q=hello", current { webView(it).lastLoadedUrl })
    }

    /**
     * The album starts folded. Tapping an episode loads its player URL for page 2 and makes the
     * episode's name the title.
     */
    @Test fun videoAlbumUnfoldsAndPlaysTheTappedVideo() {
        open(R.id.nav_video)
        compose.onNodeWithText("1-2 第2集").assertDoesNotExist()
        compose.onNodeWithText("英语词汇-词根词缀记忆法").performClick()
        compose.onNodeWithText("1-2 第2集").performClick()
        assertEquals("https://player.bilibili.com/player.html?aid=70001&page=2", current { webView(it).lastLoadedUrl })
        assertEquals("1-2 第2集", title())
    }

    @Test fun svgMindMapShowsItsAssetPage() {
        open(R.id.nav_mindmap)
        compose.onNodeWithText(compose.activity.getString(R.string.mindmap_nen_title)).performClick()
        compose.onNodeWithText(compose.activity.getString(R.string.mindmap_nen_text)).assertExists()
        compose.onNodeWithText("前缀（表强调或方向）").performClick()
        // A mind-map node loads its SVG page from the assets as data, not by URL, and becomes the
        // title.
        assertEquals(asset("svg/mm40.html"), current { webView(it).lastLoadDataWithBaseURL.data })
        assertEquals("前缀（表强调或方向）", title())
    }

    @Test fun wordRootTreeListsItsNodesAndDetailPage() {
        open(R.id.nav_word_tree_view)
        assertEquals(compose.activity.getString(R.string.nav_word_tree_view), title())
        compose.onNodeWithText("lev- 轻").performClick()
        for (t in listOf("lev- 轻", "elevate 举起", "elevator 电梯", "relieve 减轻")) compose.onNodeWithText(t).assertExists()
        // The detail button is clicked as a view, on the fragment's own layout.
        current { it.requireView().findViewById<android.view.View>(R.id.fabDetailInfo)!!.performClick() }
        assertEquals(asset("xml_html/lev.html"), current { webView(it).lastLoadDataWithBaseURL.data })
    }

    @Test fun parsingRules() {
        // roots: "***" splits title from content; short or "***"-less text is no entry
        val a = DictSection().apply { name = "a"; loadData(ApplicationProvider.getApplicationContext()) }
        assertEquals(listOf("ab-\n离开\nabnormal 不正常的", "aud-\n听\naudience 听众"), a.dictItems.map { it.toString() })
        a.addNativeAdMobs() // ad slots from the end back, every 50 entries
        assertEquals(listOf(false, false, true), a.dictItems.map { it.isNativeAdMob })
        // videos: every album's page parses; BV links give bvid and page
        MyVideosManager.parseAllVideoHtmls(ApplicationProvider.getApplicationContext())
        // Each of the 23 album pages parses into two videos.
        assertEquals(List(23) { 2 }, MyVideosManager.albums.map { it.album.size })
        // Section and item indexes start at 0, so this selects the second item of the second
        // album.
        MyVideosManager.selectedVideoSection = 1; MyVideosManager.selectedVideoItem = 1
        assertEquals("https://player.bilibili.com/player.html?bvid=BV1Wx4y1c702&page=2", MyVideosManager.getCurrentVideoURL())
        // word trees: nested words become children; a closing word returns to its parent
        MyMindMapManager.parseXml("lev.xml")
        val root = MyMindMapManager.wordTrees.single().rootNode
        assertEquals(listOf("elevate", "relieve"), root.children.map { it.text })
        assertEquals(listOf("elevator"), root.children[0].children.map { it.text })
        // The parent link goes back to the root, not to the previous sibling.
        assertEquals(root, root.children[1].parent)
    }
}
