/*
 * Drives the word-game screens through Robolectric and the Compose test rule. Each test opens the
 * screen from the drawer, taps rows by their shown text and advances the paused main looper so
 * that delayed steps run. It then checks three things: the text on screen, the shared
 * EnglishEliminationManager and the shadowed speech engine. The private helpers wrap those
 * repeated steps. The manager is read directly after UI actions, so its lists and indexes show
 * what the screens changed.
 */
package com.landalia.elimination

import android.os.Looper
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.lifecycle.Lifecycle
import androidx.navigation.findNavController
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.navigation.NavigationView
import com.landalia.elimination.models.EnglishEliminationManager
import com.landalia.elimination.models.MySpeechManager
import com.landalia.englishdict.MainActivity
import com.landalia.englishdict.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import kotlinx.coroutines.Dispatchers

@OptIn(ExperimentalTestApi::class)
@RunWith(AndroidJUnit4::class)
class EliminationTest {
    // Composition effects run on the main looper, as on a device; the test default runs them
    // unconfined, which starts the Q&A list's scroll inside its own item calculation.
    @get:Rule val compose = createAndroidComposeRule(MainActivity::class.java, Dispatchers.Main)

    /**
     * Fires the drawer item as if it were tapped, then waits for Compose to settle so the first
     * screen's rows exist before any lookup.
     */
    private fun open() {
        compose.activityRule.scenario.onActivity {
            it.findViewById<NavigationView>(R.id.nav_view)!!.menu.performIdentifierAction(R.id.nav_elimination, 0)
        }
        compose.waitForIdle()
    }

    /**
     * Moves Robolectric's paused main looper forward by ms of fake time, which runs posted delays
     * such as game timer ticks or the pause after a pair. Compose then settles. Without this call,
     * delayed steps never run and their results never appear.
     */
    private fun idle(ms: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        compose.waitForIdle()
    }

    /**
     * Triggers a toolbar action by its id, so no visible menu button has to be found first.
     */
    private fun menu(id: Int) {
        compose.activityRule.scenario.onActivity {
            it.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(id, 0)
        }
        compose.waitForIdle()
    }

    /**
     * index chooses between rows that share a text, e.g. the main list shows "消消乐" more than once
     * and other tests pass 1 or the last index.
     */
    private fun row(text: String, index: Int = 0) = compose.onAllNodesWithText(text)[index].performClick()

    // the favourites top bar's icon buttons: back, add, edit
    private fun barButton(i: Int) = compose.onAllNodes(hasContentDescription("") and hasClickAction() and !hasText("", substring = true))[i]

    /**
     * Null when nothing has been spoken since the shadow's last text was cleared, which the Q&A
     * test relies on.
     */
    private fun spoken() = shadowOf(MySpeechManager.shared.tts).lastSpokenText

    /**
     * Plays one round: a wrong pair leaves the score at 0, a right pair shows 2, and after the
     * rest of the pairs the final screen and 40 are expected. The score then shows on the main
     * list until it is cleared.
     */
    @Test fun cardsGameScoreAndReset() {
        open()
        compose.onNodeWithText("小学英语单词").assertExists()
        compose.onAllNodesWithText("成绩:0")[0].assertExists()
        row("消消乐")
        compose.waitForIdle()
        val m = EnglishEliminationManager.shared()
        // Copies the left column's starting order, so the loop below walks the same words even if
        // the manager's list changes during play.
        val lefts = m.firstHalfList.toList()
        assertEquals(20, lefts.size)
        compose.onAllNodes(isSelectable())[1].performClick() // sound choice: speech
        // The right column is the second scrollable list; its rows can be off screen, so each tap
        // scrolls to its target first.
        val rightColumn = compose.onAllNodes(hasScrollToIndexAction())[1]
        // Selects a left word, scrolls to and taps a right word, and can tap another left word
        // before the 300 ms idle lets the pair's result settle.
        fun tap(left: String, right: String, nextLeft: String? = null) {
            compose.onNodeWithText(left).performClick()
            rightColumn.performScrollToNode(hasText(right))
            compose.onNodeWithText(right).performClick()
            nextLeft?.let { compose.onNodeWithText(it).performClick() } // while the pair still shows
            idle(300)
        }
        // Pairs lefts[0] with the match of lefts[1], so the pair is wrong.
        tap(lefts[0], m.matchDict[lefts[1]]!!)
        compose.onNodeWithText("0").assertExists()
        // A right pair: lefts[0] leaves the board, while lefts[1], tapped during the pair's
        // display, stays.
        tap(lefts[0], m.matchDict[lefts[0]]!!, nextLeft = lefts[1])
        compose.onNodeWithText("2").assertExists()
        compose.onNodeWithText(lefts[0]).assertDoesNotExist()
        compose.onNodeWithText(lefts[1]).assertExists()
        // Speech is the sound choice, so the spoken text holds the first token of the matched left
        // word.
        assertTrue(spoken()!!.contains(lefts[0].substringBefore(" ")))
        // Matches lefts[1] through lefts[18]; subList's end index is exclusive.
        for (left in lefts.subList(1, 19)) tap(left, m.matchDict[left]!!)
        compose.onNodeWithText("Game Over,\nYou Passed All Levels").assertExists()
        compose.onNodeWithText("40").assertExists()

        // Back returns to the main list, whose row shows the round's score.
        compose.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.waitForIdle()
        compose.onNodeWithText("成绩:40").assertExists()
        row("成绩清零")
        compose.onNodeWithText("成绩:40").assertDoesNotExist()
        compose.onAllNodesWithText("成绩:0")[0].assertExists()
    }

    /**
     * The second "消消乐" row starts a timed game. The countdown runs on looper time, so idle drives
     * it without real waiting: 100 s leave the game running and 21 s more end it.
     */
    @Test fun timerEndsGameAndNewGameRestarts() {
        open()
        row("消消乐", 1)
        idle(100_000)
        compose.onNodeWithText("Game Over").assertDoesNotExist()
        idle(21_000)
        compose.onNodeWithText("Game Over").assertExists()
        compose.onNodeWithText("New Game").performClick()
        compose.waitForIdle()
        compose.onNodeWithText("Game Over").assertDoesNotExist()
        compose.onNodeWithText("119").assertExists()
    }

    /**
     * Walks the Q&A screen: each "->" reveals the next step, and "<-" adds the word to the word
     * book, whose count then reads 1 in the more menu. A->Q mode, the range choice, delete and
     * speech off follow, and the saved state is checked after the screen stops.
     */
    @Test fun qaNextMarkModeAndRange() {
        open()
        row("问答")
        compose.onNodeWithText("小学英语单词开始序号:1)").assertExists()
        row("->")
        compose.onNodeWithText("apple n. ").assertExists()
        assertTrue(spoken()!!.contains("apple"))
        row("->")
        compose.onNodeWithText("苹果 ").assertExists()
        row("<-")
        menu(R.id.more)
        compose.onNodeWithText("我的生词本(1)").assertExists()
        row("A->Q")
        row("1-106")
        menu(R.id.more)
        row("->")
        assertEquals(2, compose.onAllNodesWithText("苹果 ").fetchSemanticsNodes().size)
        menu(R.id.delete)
        compose.onNodeWithText("苹果 ").assertDoesNotExist()
        // The last spoken text is cleared after speech is switched off, so the null check below
        // shows that the next step spoke nothing.
        menu(R.id.speakonoff)
        shadowOf(MySpeechManager.shared.tts).clearLastSpokenText()
        row("->")
        compose.onNodeWithText("apple n. ").assertExists()
        assertNull(spoken())
        // the marked word and the start index are stored once the screen stops, as before a process is killed
        compose.activityRule.scenario.moveToState(Lifecycle.State.CREATED)
        // A cleared manager and a fresh shared() leave only what the three restore calls read
        // back, so the final pair checks the stored values, not the ones in memory.
        EnglishEliminationManager.clear()
        EnglishEliminationManager.shared().run {
            restoreMyQANewWords(); restoreQAStartIndexDict(); restoreCurrentQAStartIndex()
            assertEquals(1 to 1, getMyQANewWordsCount() to currentVocabularyCurrentQuestionIndex)
        }
    }

    /**
     * Typing "APP" still leaves the apple row, so the filter matches regardless of case, while
     * banana drops out.
     */
    @Test fun browseSearchesAndSpeaks() {
        open()
        row("浏览")
        compose.onNodeWithText("banana n. 香蕉").assertExists()
        compose.onNode(hasSetTextAction()).performTextInput("APP")
        compose.onNodeWithText("banana n. 香蕉").assertDoesNotExist()
        row("apple n. 苹果")
        assertTrue(spoken()!!.contains("apple"))
        menu(R.id.tts_stop)
        assertTrue(shadowOf(MySpeechManager.shared.tts).isStopped)
        // leaving the word books shuts their speech engine down
        val engine = MySpeechManager.shared.tts
        compose.activityRule.scenario.onActivity {
            it.findViewById<NavigationView>(R.id.nav_view)!!.menu.performIdentifierAction(R.id.nav_root, 0)
        }
        compose.waitForIdle()
        assertTrue(shadowOf(engine).isShutdown)
    }

    /**
     * The word-book row sits low on the main list, so the list is scrolled to it before the tap.
     */
    @Test fun favouritesAddSpeakDeleteAndBack() {
        open()
        compose.onAllNodes(hasScrollToIndexAction())[0].performScrollToNode(hasText("浏览/编辑"))
        row("浏览/编辑")
        compose.onNodeWithText("eternity \n 永恒").assertExists()
        row("fantastic \n 奇异的")
        assertTrue(spoken()!!.contains("fantastic"))
        // a swipe let go before half the row settles back and deletes nothing
        compose.onNodeWithText("fantastic \n 奇异的").performTouchInput { swipeLeft(centerX, centerX - width / 5f, 2000) }
        idle(1000)
        compose.onNodeWithText("fantastic \n 奇异的").assertExists()
        // A full swipe passes the halfway point, so the row is deleted.
        compose.onNodeWithText("eternity \n 永恒").performTouchInput { swipeLeft() }
        idle(1000)
        compose.onNodeWithText("eternity \n 永恒").assertDoesNotExist()
        barButton(1).performClick()
        // The first text field takes the word and the second its meaning.
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("zebra")
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("斑马")
        row("完成")
        val m = EnglishEliminationManager.shared()
        // A new word is stored as "word\nmeaning" at the front of the list, ahead of older
        // entries.
        assertEquals(listOf("zebra\n斑马", "fantastic \n 奇异的"), m.myNewWordList.take(2))
        compose.onNodeWithText("zebra\n斑马").assertExists()
        // Back from the word book returns to the main fragment without finishing the activity.
        barButton(0).performClick()
        compose.waitForIdle()
        compose.activityRule.scenario.onActivity {
            assertEquals(R.id.eliminationMainFragment, it.findNavController(R.id.nav_host_fragment_content_main).currentDestination?.id)
            assertFalse(it.isFinishing)
        }
        // Trims the word book to exactly 30 words; the toast shows that a game needs more than 30.
        m.myNewWordList.subList(30, m.myNewWordList.size).clear()
        compose.onAllNodes(hasScrollToIndexAction())[0].performScrollToNode(hasText("浏览/编辑"))
        // The last "消消乐" node is the game for the word book, below the word-book row.
        compose.onAllNodesWithText("消消乐").let { it[it.fetchSemanticsNodes().size - 1] }.performClick()
        assertEquals("生词本超过30个单词才能玩", ShadowToast.getTextOfLatestToast())
    }
}
