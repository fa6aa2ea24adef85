/*
 * Tests EnglishEliminationManager and MySpeechManager against bundled vocabulary data: line
 * splitting per book file, word picking for the matching game, question order in each QA mode, the
 * new-words list, favourites and score storage, and text cleanup for speech. Each test starts from
 * a cleared shared manager through fresh. The book helper selects a vocabulary file by name, loads
 * it and restores its saved start index. The expected strings and counts depend on the contents of
 * those files.
 */
package com.landalia.elimination

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.landalia.elimination.models.EnglishEliminationManager
import com.landalia.elimination.models.MySpeechManager
import com.landalia.elimination.models.QAMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class EliminationRulesTest {
    private lateinit var m: EnglishEliminationManager

    /**
     * Runs before every test and is also called partway through one, to check what comes back from
     * saved data after a reset.
     */
    @Before fun fresh() {
        EnglishEliminationManager.clear()
        m = EnglishEliminationManager.shared()
    }

    private fun book(file: String) {
        // indexOfFirst gives -1 for a name not in vocabularyList, so each name used here must be
        // present.
        m.currentVocabularyIndex = m.vocabularyList.indexOfFirst { it.file == file }
        m.loadVocabularyAtCurrentIndex()
        m.restoreCurrentQAStartIndex()
    }

    /**
     * Returns the next question as a question-to-answer pair, or null when the manager has none.
     */
    private fun next() = m.getQANextQuestion()?.let { it.question to it.answer }

    @Test fun linesSplitPerBookType() {
        book("xx.txt")
        assertEquals(106, m.getCurrentVocabularyCount())
        assertEquals("apple n. " to "苹果 ", next())
        book("cz.txt")
        assertEquals("able" to "能够的", next())
        book("antonym.txt")
        assertEquals("up" to "down", next())
        // Jumping the index to 11 checks a pair further into the antonym file.
        m.currentVocabularyCurrentQuestionIndex = 11
        assertEquals("push" to "pull", next())
        book("synonym.txt")
        assertEquals(21, m.getCurrentVocabularyCount())
        assertEquals("big,large,huge,enormous" to "均表示“大的”。big 最常用；large 多指面积、数量；huge 和 enormous 指巨大的。\n", next())
        m.currentVocabularyCounter.last().count = 1 // the game takes the other 20, not a random 20 of 21
        m.chooseVocabuary()
        // A four-word line splits two and two and a three-word line one and two, so the key gets
        // half the words, rounded down.
        assertEquals("huge,enormous", m.matchDict["big,large"])
        assertEquals("unhappy,sorrowful", m.matchDict["sad"])
        m.restoreMyNewWordList()
        book("my.txt")
        assertEquals("eternity " to " 永恒", next())
    }

    @Test fun gamePicksTheLeastShownWordsAndKeepsTheirCounters() {
        book("gz.txt")
        // Word 5 is already at 1, so the other 20 at 0 are preferred; afterwards all 21 are 1, so
        // each chosen word's counter was raised.
        m.currentVocabularyCounter[5].count = 1
        m.chooseVocabuary()
        assertFalse(m.chooseWordList.contains(m.currentVocabularyList[5]))
        assertTrue(m.currentVocabularyCounter.all { it.count == 1 })
        assertEquals(m.firstHalfList.map { m.matchDict[it] }.toSet(), m.secondHalfList.toSet())
        assertTrue(m.isMatch(m.firstHalfList[0], m.matchDict[m.firstHalfList[0]]!!))
        book("cz.txt")
        // Counters are stored per book: cz starts at 0, and returning to gz brings back its 21.
        assertEquals(0, m.currentVocabularyCounter.sumOf { it.count })
        book("gz.txt")
        assertEquals(21, m.currentVocabularyCounter.sumOf { it.count })
        // a game on the new-word list leaves the book before it as it was stored
        m.restoreMyNewWordList()
        book("my.txt")
        m.chooseVocabuary()
        book("cz.txt")
        book("gz.txt")
        assertEquals(21, m.currentVocabularyCounter.sumOf { it.count })
    }

    @Test fun qaModesOrderAndWrapAround() {
        book("gz.txt")
        m.qaMode = QAMode.A2Q
        assertEquals("能力 " to "ability n. ", next())
        m.qaMode = QAMode.Q2A
        m.currentVocabularyCurrentQuestionIndex = 0
        // Q2A from index 0 reads all 21 lines in file order; this list is the reference for the
        // random mode below.
        val lines = (0 until 21).map { next()!! }
        m.qaMode = QAMode.RANDOM
        val drawn = (0 until 42).map { next()!! }
        // Draws cover two full passes, and draw i is line i mod 21 with its sides in either order.
        drawn.forEachIndexed { i, d -> val (q, a) = lines[i % 21]; assertTrue(d == q to a || d == a to q) }
        // Both orders must appear, so RANDOM does swap some pairs and not others.
        assertTrue(drawn.any { it in lines } && drawn.any { it !in lines })
        m.qaMode = QAMode.Q2A
        m.currentVocabularyCurrentQuestionIndex = 20
        assertEquals("opinion n. " to "观点 ", next())
        assertEquals("ability n. " to "能力 ", next())
        // Index 22 wraps as 22 mod 21 = 1, giving the second line.
        m.currentVocabularyCurrentQuestionIndex = 22
        assertEquals("achieve v. " to "完成，达到 ", next())
    }

    @Test fun newWordsAreMarkedInQaOrderAndUnmarked() {
        book("gz.txt")
        m.qaMode = QAMode.A2Q
        next()
        m.addCurrentQAItemToMyQANewWords()
        m.isQADataFromNewWords = true
        // A2Q is still set, yet the new-words source returns the pair English first, the reverse
        // of how it was asked.
        assertEquals("ability n. " to "能力 ", next())
        // Marking and then filtering removes the word, so the list is empty and next returns null.
        m.deleteMarkCurrentMyQANewWords()
        m.filterMyQANewWordsDeleted()
        assertEquals(0, m.getMyQANewWordsCount())
        assertNull(next())
    }

    @Test fun speechKeepsWordsThatEndLikeAMarkerAndDropsTheMarker() {
        // The n. marker is dropped but its spaces stay, while words ending in a period, such as
        // idea. and done., are kept whole.
        assertEquals("lion   ,", MySpeechManager.shared.filterNoise("lion n. ,"))
        assertEquals("Good idea. Well done.", MySpeechManager.shared.filterNoise("Good idea. Well done."))
    }

    @Test fun favouritesMoveARepeatedWordToTheTopAndScoresSurvive() {
        m.restoreMyNewWordList()
        assertEquals(36, m.getMyNewWordListCount())
        // destiny is already stored, so the count stays 36 and the entry moves to index 0 without
        // a duplicate.
        m.addToMyWordList("destiny", "fate")
        assertEquals(36, m.getMyNewWordListCount())
        assertEquals("destiny\nfate", m.myNewWordList[0])
        assertEquals(1, m.myNewWordList.count { it.startsWith("destiny") })
        // a word that begins another is a word of its own
        m.addToMyWordList("des", "prefix")
        // des is a new entry, so the count rises to 37 and it goes first, ahead of destiny.
        assertEquals(37, m.getMyNewWordListCount())
        assertEquals(listOf("des\nprefix", "destiny\nfate"), m.myNewWordList.take(2))
        // After des is removed, a score of 4 is added and both lists are saved; fresh and the
        // restore calls then show that both come back from storage.
        m.myNewWordList.removeAt(0)
        m.addScoreToCurrentVocabulary(4)
        m.saveMyNewWordList()
        m.saveScoreDict()
        fresh()
        m.restoreMyNewWordList()
        m.restoreScoreDict()
        assertEquals("destiny\nfate", m.myNewWordList[0])
        // The 4 added before the reset comes back in its labelled form.
        assertEquals("成绩:4", m.getVocabularyScoreAt(0))
    }
}
