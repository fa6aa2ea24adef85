/*
 * Runs a timed word-matching game. setupNewGame resets the state, restarts the countdown, asks the
 * manager to choose words split into two halves, copies them into leftList and rightList, and
 * marks every position as not deleted. Each tap sets one side's selection. Once both sides are
 * set, hasMatched asks the manager whether the pair matches. A match shows the pair in a colour
 * and, 300 ms later, hides both items, clears the selection, adds 2 points and checks for the end.
 * The game ends in success when fewer than two left items remain, or in failure when the timer
 * reaches zero first.
 */
package com.landalia.elimination.viewmodels

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.landalia.elimination.models.EnglishEliminationManager
import com.landalia.elimination.models.MyAudioClipManager
import com.landalia.elimination.models.MySpeechManager
import com.landalia.englishdict.theme.MaterialColor
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class EliminationGameViewModel : ViewModel() {
    val englishEliminationManager = EnglishEliminationManager.shared()
    val colors = listOf(
        MaterialColor.red600, MaterialColor.orange600,
        MaterialColor.brown600, MaterialColor.green600
    )
    /**
     * Countdown length in seconds, because the timer loop decrements once per 1000 ms delay.
     */
    val kMaxTimeLeft = 120

    var bGameOver by mutableStateOf(false) // 游戏是否结束
    var leftSelected by mutableStateOf(-1)
    var rightSelected by mutableStateOf(-1)
    /**
     * Picked again for each match; a plain field, read only while isMatched is true.
     */
    var matchedColor: Color = colors.random()
    var isMatched by mutableStateOf(false)
    var score by mutableStateOf(0)
    var timeLeft by mutableStateOf(0) // 剩余时间
    /**
     * Not Compose state; it is set just before bGameOver flips, so readers observing bGameOver see
     * the matching value.
     */
    var bSuccess = false // 游戏是否结束是成功还是失败
    var timerJob: Job? = null
    var leftList = mutableListOf<String>()
    /**
     * Keyed by position in leftList; items are never removed from the lists, only flagged true
     * here, so indices stay stable while pairs disappear.
     */
    var leftDeletedList = mutableStateMapOf<Int, Boolean>()
    var rightList = mutableListOf<String>()
    var rightDeletedList = mutableStateMapOf<Int, Boolean>()
    var selectedSoundType by mutableStateOf(englishEliminationManager.soundType)

    fun setUpWordList() {
        englishEliminationManager.loadVocabularyAtCurrentIndex()
        setupNewGame()
    }

    fun setupNewGame() {
        bGameOver = false
        leftSelected = -1
        rightSelected = -1
        score = 0
        timeLeft = kMaxTimeLeft
        // Cancelling before relaunching keeps a single countdown coroutine; without it two loops
        // would each decrement timeLeft every second.
        pauseTimer()
        resumeTimer()
        /* 从单词列表随机选择，并且从左右分开 */
        englishEliminationManager.chooseVocabuary()
        leftList.clear()
        leftDeletedList.clear()
        leftList.addAll(englishEliminationManager.firstHalfList)
        rightList.clear()
        rightDeletedList.clear()
        rightList.addAll(englishEliminationManager.secondHalfList)
        var i = 0
        // Both maps get keys 0 until leftList.size, all false.
        while (i < leftList.size) { // 初始化删除列表，默认都是false
            leftDeletedList[i] = false
            rightDeletedList[i] = false
            i++
        }
        MyAudioClipManager.shared.playShuffleSound()
    }

    fun setLeftSelectedIndex(index: Int) {
        leftSelected = index
        hasMatched()
    }

    fun setRightSelectedIndex(index: Int) {
        rightSelected = index
        hasMatched()
    }

    /**
     * 游戏是否结束
     */
    private fun isGameOver(): Boolean {
        // An empty map means no words were set up, which counts as over.
        if (leftDeletedList.isEmpty()) return true
        val counter = leftDeletedList.count { !it.value }
        // Over when fewer than two left items remain, e.g. 5 items with 4 deleted gives counter 1.
        return counter < 2
    }

    /**
     * 是否相匹配
     */
    private fun hasMatched() {

        // Waits until both sides have a selection; a non-match keeps both selections, so the next
        // tap on either side retries against the other.
        if (leftSelected == -1 || rightSelected == -1) return // 还没有选择待匹配的左和右单词
        val left = leftList[leftSelected]
        val right = rightList[rightSelected]

        if (englishEliminationManager.isMatch(left, right)) {
            matchedColor = colors.random()
            isMatched = true
            // Deletion waits 300 ms so the pair stays shown in matchedColor while isMatched is
            // true. The matched pair is kept, since a tap during the wait changes the selection.
            val matchedLeft = leftSelected
            val matchedRight = rightSelected
            viewModelScope.launch {
                delay(300)
                leftDeletedList[matchedLeft] = true
                rightDeletedList[matchedRight] = true
                leftSelected = -1
                rightSelected = -1
                isMatched = false
                score += 2
                checkGameOver()
            }

            MyAudioClipManager.shared.playItemBoomSound()
            // This still reads the matched indices because the launched coroutine suspends at
            // delay before clearing them.
            val pair = englishEliminationManager.getMatchedPair(leftSelected, rightSelected)
            MySpeechManager.shared.speakText(pair)
        } else {
            MyAudioClipManager.shared.playSelectSound()
        }
    }

    private fun checkGameOver() {
        if (isGameOver()) {
            // Finishing bonus: clearing 5 pairs gives 5 × 2 + 2 = 12 points before the score is
            // saved.
            score += 2
            gameOver(bSuccess = true)
        }
    }

    /**
     * 游戏结束是成功还是失败，如果成功加分
     */
    fun gameOver(bSuccess: Boolean) {
        // Cancelling the countdown stops its end-of-time path from also reporting a failure.
        pauseTimer()
        bGameOver = true
        this.bSuccess = bSuccess
        if (bSuccess) {
            MyAudioClipManager.shared.playApplauseSound()
            MySpeechManager.shared.speakSuccess()
            englishEliminationManager.addScoreToCurrentVocabulary(score) // 加分
        } else {
            MyAudioClipManager.shared.playEndSound()
            MySpeechManager.shared.speakTimeUp()
        }
    }

    /**
     * 暂停计时器
     */
    fun pauseTimer() {
        timerJob?.cancel()
    }


    /**
     * 启动或重开计时器
     */
    fun resumeTimer() {
        timerJob = viewModelScope.launch {
            while (timeLeft > 0) {
                // Warning sound plays once, on the tick where 10 seconds remain.
                if (timeLeft == 10) {
                    MyAudioClipManager.shared.playTimeNotifySound()
                }
                // The decrement comes before the delay: from 120, the display shows 119 at once
                // and reaches 0 one second before the final delay ends.
                timeLeft--
                delay(1000)
            }
            // If the board is already cleared, the success result is kept.
            if (!isGameOver()) {
                gameOver(bSuccess = false)
            }
        }
    }

    /**
     * Stored in the manager and mirrored into Compose state so the picker recomposes.
     */
    fun setSoundType(index: Int) {
        englishEliminationManager.soundType = index
        selectedSoundType = index
    }
}
