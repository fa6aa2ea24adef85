/*
 * Backs a favorite-words screen whose list lives in the shared EnglishEliminationManager, while
 * this ViewModel keeps only Compose state: the word count, add-dialog visibility, edit mode and
 * the selected row. Adding or deleting a word goes through the manager and then re-reads the
 * count, which makes the list recompose. Tapping a row selects it and speaks that word's content
 * through MySpeechManager.
 */
package com.landalia.elimination.viewmodels

import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.landalia.elimination.models.EnglishEliminationManager
import com.landalia.elimination.models.MySpeechManager

class EliminationMyFavoriteViewModel : ViewModel() {
    /**
     * Filled in init and refreshed only after addNewWord and deleteSelectedIndex, so changes made
     * to the manager's list elsewhere show up only after one of those calls.
     */
    var count by mutableStateOf(0)

    var addNewWordVisible by mutableStateOf(false)
    var isEditModel by mutableStateOf(false)

    /**
     * -1 means no row is selected; handleClick sets it.
     */
    var selectedIndex by mutableStateOf(-1)

    val englishEliminationManager = EnglishEliminationManager.shared()

    init {
        count = englishEliminationManager.getMyNewWordListCount()
    }

    fun showAddNewWordView() {
        addNewWordVisible = true
    }

    fun hideAddNewWordView() {
        addNewWordVisible = false
    }

    fun pauseSpeak() {
        MySpeechManager.shared.pauseSpeak()
    }

    /**
     * Only length is checked, so an empty field returns false and leaves the list unchanged, but a
     * string of spaces such as " " is accepted.
     */
    fun addNewWord(name: String, explain: String): Boolean {
        if (name.length == 0) {
            return false
        }
        if (explain.length == 0) {
            return false
        }
        englishEliminationManager.addToMyWordList(name, explain)
        count = englishEliminationManager.getMyNewWordListCount()
        return true
    }

    fun getMyNewWordListContentAt(index: Int): String {
        return englishEliminationManager.getMyNewWordListContentAt(index)
    }

    /**
     * The row is selected before its content is spoken, so the highlight shows even if speaking
     * fails.
     */
    fun handleClick(index: Int) {
        selectedIndex = index
        val text =
            EnglishEliminationManager.shared().getMyNewWordListContentAt(index)
        MySpeechManager.shared.speakBrowseText(text)
    }

    fun deleteSelectedIndex(index: Int) {
        Log.d("deleteSelectedIndex", index.toString())
        englishEliminationManager.deleteFromMyNewWordList(index)
        count = englishEliminationManager.getMyNewWordListCount()
    }
}
