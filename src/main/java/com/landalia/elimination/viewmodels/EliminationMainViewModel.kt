/*
 * Exposes the shared manager's vocabulary list to a list screen: the count, the titles, whether an
 * entry is the "my.txt" favourites file, and score labels. Scores are looked up by title in
 * vocabularyScoreDict, with 0 when the title is absent. getVocabularyScoreSateAt caches the label
 * per position in scoreMap, a Compose state map, so a reset redraws it. getVocabularyScoreAt
 * returns the same label without caching.
 */
package com.landalia.elimination.viewmodels

import androidx.compose.runtime.mutableStateMapOf
import androidx.lifecycle.ViewModel
import com.landalia.elimination.models.EnglishEliminationManager

class EliminationMainViewModel : ViewModel() {
    val englishEliminationManager = EnglishEliminationManager.shared()

    /**
     * Keyed by list position; filled only through getVocabularyScoreSateAt.
     */
    val scoreMap = mutableStateMapOf<Int, String>()

    fun getVocabularyCount(): Int {
        return englishEliminationManager.vocabularyList.size
    }

    fun getVocabularyTitleAt(pos: Int): String {
        return englishEliminationManager.vocabularyList[pos].title
    }

    fun getVocabularyScoreSateAt(pos: Int) {
        val title = englishEliminationManager.vocabularyList[pos].title
        val score = englishEliminationManager.vocabularyScoreDict[title] ?: 0
        scoreMap[pos] = "成绩:${score}"
    }

    fun getVocabularyScoreAt(pos: Int): String {
        val title = englishEliminationManager.vocabularyList[pos].title
        val score = englishEliminationManager.vocabularyScoreDict[title] ?: 0
        return "成绩:${score}"
    }

    fun isMyFavoriteAt(index: Int): Boolean {
        // Favourites are recognised by file name, not by title.
        return englishEliminationManager.vocabularyList[index].file == "my.txt"
    }

    fun isCurrentMyFavorite(): Boolean {
        return englishEliminationManager.isCurrentMyFavorite()
    }

    fun setCurrentVocabularyIndex(value: Int) {
        englishEliminationManager.currentVocabularyIndex = value
    }

    /**
     * The reset applies to the manager's current vocabulary, not to section, so the refreshed
     * label shows the reset only when the current index equals section.
     */
    fun resetScoreAt(section: Int) {
        englishEliminationManager.resetScoreOfCurrentVocabulary()
        getVocabularyScoreSateAt(section)
    }

    fun isMyNewWordListEmpty(): Boolean {
        return englishEliminationManager.isMyNewWordListEmpty()
    }

    fun isMyNewWordListMoreThan30(): Boolean {
        return englishEliminationManager.isMyNewWordListMoreThan30()
    }


}
