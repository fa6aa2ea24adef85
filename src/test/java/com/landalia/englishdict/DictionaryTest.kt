/*
 * Exercises the dictionary screens end to end: the drawer lists and their titles, folding rows,
 * search and clear, favourites, saving my words, speech, font settings, the about and privacy
 * pages, and asset parsing. Robolectric shadows stand in for toasts, text-to-speech and WebView,
 * so the tests read what was shown, spoken or loaded. EnglishDictManager is a shared object, so
 * tests that change its word list or settings put them back before their last assertion.
 */
package com.landalia.englishdict

import android.content.Context
import android.speech.tts.TextToSpeech
import android.webkit.WebView
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.navigation.NavigationView
import com.landalia.englishdict.models.EnglishDictManager
import com.landalia.englishdict.models.MyItem
import com.landalia.englishdict.viewmodels.MainViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(AndroidJUnit4::class)
class DictionaryTest {
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Fires a drawer item as if it were tapped and waits for the new list to compose.
     */
    private fun nav(id: Int) {
        compose.activityRule.scenario.onActivity {
            it.findViewById<NavigationView>(R.id.nav_view)!!.menu.performIdentifierAction(id, 0)
        }
        compose.waitForIdle()
    }

    /**
     * Uses the merged tree, so a row's text is found as one node.
     */
    private fun click(text: String) = compose.onNodeWithText(text).performClick()
    // taps the row's title, not the middle of an expanded row (where the action icons are)
    private fun row(title: String) = compose.onNodeWithText(title, useUnmergedTree = true).performClick()
    /**
     * A missing title becomes the string "null", because toString is called on a nullable value.
     */
    private fun title() = compose.activity.supportActionBar?.title.toString()

    /**
     * Each entry maps a drawer item to its title string, and a row title to text that shows only
     * while that row is expanded. The first tap expands the row and the second folds it.
     */
    @Test fun eachDrawerListShowsItsTitlesAndRowsExpandAndFold() {
        val lists = mapOf(
            R.id.nav_root to R.string.nav_root to ("graph" to "photograph 照片"),
            R.id.nav_word_morphem to R.string.nav_word_morphem to ("benefit" to "bene- 好 + fit 做"),
            R.id.nav_common_prefix to R.string.nav_common_prefix to ("re-" to "rewrite 重写"),
            R.id.nav_common_suffix to R.string.nav_common_suffix to ("-ness" to "kindness 仁慈"),
            R.id.nav_common_root to R.string.nav_common_root to ("dict" to "dictionary 词典"),
            R.id.nav_medic_prefix to R.string.nav_medic_prefix to ("gastr-" to "gastro-"),
            R.id.nav_medic_suffix to R.string.nav_medic_suffix to ("-itis" to "炎症"),
            R.id.nav_common_morphem_en to R.string.nav_common_morphem_en to ("ab-" to "away from"),
        )
        // `a to b to c` groups from the left, so ids is the (menu id, string id) pair and row is
        // the (title, expanded text) pair.
        for ((ids, row) in lists) {
            nav(ids.first)
            assertEquals(compose.activity.getString(ids.second), title())
            row(row.first)
            compose.onNodeWithText(row.second, substring = true).assertExists()
            row(row.first)
            compose.onNodeWithText(row.second, substring = true).assertDoesNotExist()
        }
    }

    /**
     * Runs on the start list without navigating. "an" matches titles that contain it, such as
     * anti-, but not ab-, and clear brings back every title.
     */
    @Test fun searchFiltersByTitleAndClearBringsTheListBack() {
        compose.onNode(hasSetTextAction()).performTextInput("an")
        compose.onNodeWithText("anti-").assertExists()
        compose.onNodeWithText("ab-").assertDoesNotExist()
        compose.onNodeWithContentDescription("clear").performClick()
        for (t in listOf("a-", "ab-", "anti-", "bene-", "graph")) compose.onNodeWithText(t).assertExists()
    }

    /**
     * An empty word list gives a toast on opening. Three favourites are added from the start list;
     * each row is expanded for its icon and then folded again.
     */
    @Test fun favouriteListsTheWordInMyWordsAndDeleteRemovesIt() {
        nav(R.id.nav_my_collect)
        assertEquals(compose.activity.getString(R.string.tipForMyWordEmpty), ShadowToast.getTextOfLatestToast())
        for (w in listOf("ab-", "anti-", "bene-")) {
            row(w)
            compose.onNodeWithContentDescription("favorite").performClick()
            assertEquals("已收藏", ShadowToast.getTextOfLatestToast())
            row(w)
        }
        // Reopened so that the screen reads the three favourites just added.
        nav(R.id.nav_my_collect)
        assertEquals(compose.activity.getString(R.string.nav_my_collect), title())
        // deleted from search results: gone from them at once, the other match stays
        compose.onNode(hasSetTextAction()).performTextInput("a")
        compose.onNodeWithText("bene-").assertDoesNotExist()
        row("ab-")
        compose.onNodeWithText("abnormal 反常的", substring = true).assertExists()
        // Rows in my words show delete in place of favorite.
        compose.onNodeWithContentDescription("favorite").assertDoesNotExist()
        compose.onNodeWithContentDescription("delete").performClick()
        compose.onNodeWithText("ab-").assertDoesNotExist()
        compose.onNodeWithText("anti-").assertExists()
        // After clearing the search, the deleted ab- stays gone from the full list.
        compose.onNodeWithContentDescription("clear").performClick()
        for (w in listOf("anti-", "bene-")) compose.onNodeWithText(w).assertExists()
        compose.onNodeWithText("ab-").assertDoesNotExist()
        for (w in listOf("anti-", "bene-")) { row(w); compose.onNodeWithContentDescription("delete").performClick() }
        assertFalse(EnglishDictManager.hasWordsInMyWordList())
    }

    /**
     * Moving to CREATED pauses and stops the activity, which writes the list. The in-memory list
     * is then emptied and restored, so the check sees only stored data. Each item's toString is
     * title, newline, content, newline.
     */
    @Test fun myWordsAreWrittenOnPauseAndRestored() {
        EnglishDictManager.addToMyWordList(MyItem("graph", "写，画\nphotograph 照片"))
        compose.activityRule.scenario.moveToState(Lifecycle.State.CREATED)
        // Run twice: once before the restore, and once after reading it so that later tests start
        // with no words.
        val clear = { EnglishDictManager.getMyWordLit().forEach { EnglishDictManager.deleteFromMyWordList(it) } }
        clear()
        EnglishDictManager.restoreMyWordList()
        val words = EnglishDictManager.getMyWordLit().map { it.toString() }
        clear()
        assertEquals(listOf("graph\n写，画\nphotograph 照片\n"), words)
    }

    @Test fun speakSendsEnglishAndChineseRunsToTtsAndStopSpeakStops() {
        val act = compose.activity
        val tts = ViewModelProvider(act)[MainViewModel::class.java].tts!!
        // The init callback is fired by hand with SUCCESS on the UI thread, so the engine counts
        // as ready before speak is tapped.
        compose.runOnUiThread { shadowOf(tts).onInitListener.onInit(TextToSpeech.SUCCESS) }
        row("bene-")
        compose.onNodeWithContentDescription("speak").performClick()
        compose.waitForIdle()
        // The entry is sent as separate runs: the meaning line, then the English word and its
        // Chinese gloss.
        assertEquals(listOf("好，善\n", "benefit ", "利益"), shadowOf(tts).spokenTextList)
        assertFalse(shadowOf(tts).isStopped)
        compose.runOnUiThread { shadowOf(act).clickMenuItem(R.id.stopSpeak) }
        assertTrue(shadowOf(tts).isStopped)
        row("bene-")
    }

    /**
     * "+"[0] sizes the titles (24 to 25, and Reset returns it to 24), while "-"[1] sizes the text.
     * The saved values reach preferences and the drawn font size of the list rows.
     */
    @Test fun fontSettingsFollowResetSaveAndSizeTheRows() {
        nav(R.id.nav_settings)
        compose.onAllNodesWithText("+")[0].performClick()
        compose.onNodeWithText("25").assertExists()
        click("Reset")
        compose.onNodeWithText("24").assertExists()
        compose.onAllNodesWithText("+")[0].performClick()
        repeat(2) { compose.onAllNodesWithText("-")[1].performClick() }
        compose.onNodeWithText("18").assertExists()
        click("Save")
        assertEquals("setting saved", ShadowToast.getTextOfLatestToast())
        val prefs = compose.activity.getSharedPreferences("settings", Context.MODE_PRIVATE)
        assertEquals(25 to 18, prefs.getInt("titleFontSize", 0) to prefs.getInt("textFontSize", 0))
        nav(R.id.nav_root)
        val layout = mutableListOf<TextLayoutResult>()
        // The GetTextLayoutResult action fills the list with the layout that was actually drawn.
        // Settings are reset before the assertion, so a failure still leaves defaults for later
        // tests.
        compose.onNodeWithText("graph").fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(layout)
        EnglishDictManager.setSettingsDefault()
        assertEquals(25.sp, layout[0].layoutInput.style.fontSize)
    }

    @Test fun aboutFillsTheVersionAndPrivacyLoadsTheRawPage() {
        nav(R.id.nav_about)
        val about = compose.activity.findViewById<TextView>(R.id.aboutMeTV)!!.text.toString()
        // The about text has its package_version placeholder replaced by the app's version text.
        assertTrue(about, about.contains("10.8 _ 47") && !about.contains("package_version"))
        nav(R.id.nav_privacy)
        val page = compose.activity.resources.openRawResource(R.raw.privacyandroid).bufferedReader().readText()
        val web = compose.activity.findViewById<WebView>(R.id.webView)!!
        assertEquals(page, shadowOf(web).lastLoadDataWithBaseURL.data)
        assertEquals(compose.activity.getString(R.string.privacy), title())
    }

    @Test fun assetFormatsParseIntoTitlesAndContents() {
        fun list(id: Int): List<Pair<String, String>> {
            // Switching the menu id fills currentWordList with that menu's entries, parsed by that
            // asset's format.
            EnglishDictManager.setCurrentMenuId(id)
            return EnglishDictManager.currentWordList.map { it.title to it.rawContent }
        }
        // tab lines: field 0 the title, the rest content lines
        assertEquals("a-" to "无，不，非\natypical 非典型的", list(R.id.nav_root)[0])
        assertEquals(listOf("photograph", "benefit", "antiwar"), list(R.id.nav_word_morphem).map { it.first })
        // blocks closed by a blank line
        assertEquals(listOf("a-" to "not, without\natypical\n", "ab-" to "away from\nabnormal\n", "bene-" to "good, well\nbenefit\n"),
            list(R.id.nav_common_morphem_en))
        assertEquals(listOf("dis-", "re-", "pre-"), list(R.id.nav_common_prefix).map { it.first })
        // an entry ends where the next "-" line starts, the last one with the file
        assertEquals(listOf("-able" to "能…的\nreadable 可读的\n", "-ness" to "性质，状态\nkindness 仁慈\n", "-ful" to "充满…的\nhopeful 有希望的\n"),
            list(R.id.nav_common_suffix))
        // numbered lines start entries; the title is the text after 、
        assertEquals(listOf("bio" to "生命\nbiology 生物学\n", "dict" to "言说\ndictionary 词典\n", "port" to "拿，运\nexport 出口\n"),
            list(R.id.nav_common_root))
        // "-" lines are suffixes, the rest prefixes; a missing alias leaves a bare newline
        assertEquals(listOf("cardi-" to "心\ncardio-", "gastr-" to "胃\ngastro-", "neur-" to "神经\n"), list(R.id.nav_medic_prefix))
        // The medic suffix list comes from the "-" lines of the same source as the prefix list.
        assertEquals(listOf("-itis" to "炎症\n", "-ectomy" to "切除术\n"), list(R.id.nav_medic_suffix))
        // switching again reads nothing twice
        assertEquals(3, list(R.id.nav_medic_prefix).size)
    }
}
