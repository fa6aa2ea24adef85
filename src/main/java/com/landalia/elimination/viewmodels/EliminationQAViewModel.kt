/*
 * Drives a question-and-answer drill shown as a message list. Each nextMessage call alternates: it
 * takes a question from the shared EnglishEliminationManager and holds it in currentQAItem, then
 * on the next call it appends that item's answer and clears it. Messages therefore arrive in pairs
 * (question and answer, or two tips), and the trimming and favorite marking rely on this pairing.
 * The drawer state (QA mode, favorites toggle, 100-word start range) is written straight back to
 * the manager, and onCleared saves it.
 */
package com.landalia.elimination.viewmodels

import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import com.landalia.elimination.models.EnglishEliminationManager
import com.landalia.elimination.models.MySpeechManager
import com.landalia.elimination.models.QAItem
import com.landalia.elimination.models.QAMessage
import com.landalia.elimination.models.QAMode
import com.landalia.englishdict.MyApplication
import com.landalia.englishdict.R

class EliminationQAViewModel : ViewModel() {
    val maxCount = 1000
    val maxRowsPerSection = 100

    val englishEliminationManager = EnglishEliminationManager.shared()
    val menuTitle = "菜单(Menu)"
    val qaModes = listOf("Q->A", "A->Q", "随机")
    var selectedQAModeIndex by mutableStateOf(englishEliminationManager.qaMode.ordinal)
    var isSelectedQANewWord by mutableStateOf(englishEliminationManager.isQADataFromNewWords)
    /**
     * The starting row comes from the saved question index, e.g. index 257 / 100 = row 2.
     */
    var selectedQAStartIndex by mutableStateOf(englishEliminationManager.currentVocabularyCurrentQuestionIndex / maxRowsPerSection)

    var qaMessages: SnapshotStateList<QAMessage> = mutableStateListOf()
    /**
     * A non-null value means a question is shown and its answer has not been added yet.
     * nextMessage branches on this.
     */
    var currentQAItem: QAItem? = null

    var showRightDrawer by mutableStateOf(false)
    var currIndex = 0
    var canTapLeft = false
    var rowCountOfPage by mutableStateOf(10)

    fun clear() {
        qaMessages.clear()
    }

    fun nextMessage() {
        if (currentQAItem == null) {
            val item = EnglishEliminationManager.shared().getQANextQuestion()
            currentQAItem = item
            if (item != null) {
                qaMessages.add(QAMessage(item.question, item.isTip(), item.isNewWord))
            } else {
                // currentQAItem stays null here, so every later call asks the manager again and
                // adds another tip pair if nothing is left.
                addTipMessageForOver()
            }
        } else {
            currentQAItem?.let {
                qaMessages.add(QAMessage(it.answer, it.isTip(), it.isNewWord))
            }
            currentQAItem = null
        }
        // Trim the oldest question/answer pair once the history grows too long
        if (qaMessages.size % 2 == 0 && qaMessages.size > maxCount) {
            // The even-size check runs only after a pair is complete, e.g. 1002 messages drop to
            // 1000.
            qaMessages.removeFirst()
            qaMessages.removeFirst()
        }

        // When speech is on, whatever was appended last is spoken, whether a question, an answer
        // or a tip.
        if (!MySpeechManager.shared.bSpeechOn) return
        qaMessages.lastOrNull()?.let {
            MySpeechManager.shared.speakText(it.text)
        }
    }

    fun tapLeftButton() {
        // In favorites mode the button unmarks the current word; otherwise it adds the word to
        // favorites. Either way the shown pair is then re-flagged.
        if (englishEliminationManager.isQADataFromNewWords) {
            englishEliminationManager.deleteMarkCurrentMyQANewWords()
            setCurrentNewWord(false)
        } else {
            englishEliminationManager.addCurrentQAItemToMyQANewWords()
            setCurrentNewWord(true)
        }
    }

    /**
     * If an answer is pending, nextMessage adds it first, so the last two messages are the current
     * pair. This may also speak it. Needs at least two messages, or removeLast throws. A tip pair
     * is removed here and not added back.
     */
    private fun setCurrentNewWord(isNewWord: Boolean) {
        if (currentQAItem != null) {
            nextMessage()
        }
        val answer = qaMessages.removeLast()
        val question = qaMessages.removeLast()
        if (question.isTip) return
        qaMessages.add(question.copy(isNewWord = isNewWord))
        qaMessages.add(answer.copy(isNewWord = isNewWord))
    }

    fun toggleMoreDrawer() {
        showRightDrawer = !showRightDrawer
    }

    /**
     * Each tip helper adds exactly two tip messages, which keeps the list in pairs.
     */
    fun addTipMessageForOver() {
        val info = EnglishEliminationManager.shared().getCurrentTipInfo()
        qaMessages.add(QAMessage(info, true, false))
        qaMessages.add(QAMessage("没有更多单词了，请在右侧滑出菜单中选择或退出选择单词本。", true, false))
    }

    fun addTipMessageForNew() {
        val info = EnglishEliminationManager.shared().getCurrentTipInfo()
        qaMessages.add(QAMessage(info, true, false))
        qaMessages.add(QAMessage("请点击屏幕下方按钮，继续问题和答案......", true, false))
    }

    fun addTipMessageForNewWords() {
        val info = EnglishEliminationManager.shared().getCurrentNewWordsTipInfo()
        qaMessages.add(QAMessage(info, true, false))
        qaMessages.add(QAMessage("请点击屏幕下方按钮，继续问题和答案......", true, false))
    }

    /**
     * The history is reset before the vocabulary source and start index are restored. The tip pair
     * then waits for the first nextMessage call.
     */
    fun setUpWordList() {
        currentQAItem = null
        qaMessages.clear()
        englishEliminationManager.restoreMyQANewWords()
        englishEliminationManager.isQADataFromNewWords = false
        englishEliminationManager.loadVocabularyAtCurrentIndex()
        englishEliminationManager.restoreCurrentQAStartIndex()
        addTipMessageForNew()
    }

    /**
     * Indices follow the order of qaModes; any other index falls back to Q2A.
     */
    fun toQAModel(index: Int): QAMode {
        return when (index) {
            0 -> QAMode.Q2A
            1 -> QAMode.A2Q
            2 -> QAMode.RANDOM
            else -> QAMode.Q2A
        }
    }

    fun setQAMode(row: Int) {
        // The raw row is stored, so an out-of-range row shows that index while the mode is Q2A.
        selectedQAModeIndex = row
        englishEliminationManager.qaMode = toQAModel(row)
    }

    fun getMyQANewWordTitle(): String {
        val myQANewWordsCount = englishEliminationManager.getMyQANewWordsCount()
        return MyApplication.context.getString(R.string.MyFavorite) + "(" +
                myQANewWordsCount + ")"
    }

    fun setMyNewWords() {
        // Turning favorites on restarts them at question 0 and filters out deleted words. Turning
        // it off leaves the favorites index as it is.
        isSelectedQANewWord = !isSelectedQANewWord
        englishEliminationManager.isQADataFromNewWords = isSelectedQANewWord
        if (isSelectedQANewWord) {
            englishEliminationManager.currentNewWordsCurrentQuestionIndex = 0
            englishEliminationManager.filterMyQANewWordsDeleted()
        }
    }

    /**
     * Integer division drops the remainder, so 250 words give 2 rows. getTitleOfRange folds the
     * remainder into the last row. Fewer than 100 words still give one row.
     */
    fun getRowCountOfRange(): Int {
        val current = englishEliminationManager.getCurrentVocabularyCount()
        val per = maxRowsPerSection
        return maxOf(current / per, 1)
    }

    /**
     * Picking a range always leaves favorites mode, e.g. row 2 starts at question 200.
     */
    fun setStartIndex(row: Int) {
        isSelectedQANewWord = false
        englishEliminationManager.isQADataFromNewWords = false
        selectedQAStartIndex = row
        englishEliminationManager.currentVocabularyCurrentQuestionIndex = row * maxRowsPerSection
    }

    /**
     * With 350 words, max is 2, so the rows read "1-100", "100-200" and "200-350". With 250 words,
     * row 1 (the last) reads "100-250".
     */
    fun getTitleOfRange(row: Int): String {
        val current = englishEliminationManager.getCurrentVocabularyCount()
        val per = maxRowsPerSection
        val max = maxOf(current / per - 1, 0)
        // Row 0 is checked first; when it is the only row it ends at the count, e.g. "1-150".
        return when (row) {
            0 -> "1-${if (max == 0) current else per}"
            max -> "${row * per}-${current}"
            else -> "${row * per}-${(row + 1) * per}"
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The saves run through the shared manager, so they outlive this ViewModel.
        Log.d("onCleared", "************")
        // Favorites and the start index are saved when this ViewModel is cleared, and outside the
        // new-word drill also when the screen stops.
        EnglishEliminationManager.shared().saveMyQANewWords()
        EnglishEliminationManager.shared().saveCurrentQAStartIndex()
    }
}
