/*
 * Drives a browse screen over the current vocabulary through the shared EnglishEliminationManager.
 * setupData loads the vocabulary and builds its searchable list, and the row count and
 * title/content lookups read from that list. performSearch stores the trimmed query and filters by
 * its lowercase form. While the stored query is non-empty, lookups read the search result list
 * instead. Selecting a row records its index and speaks its title and content.
 */
package com.landalia.elimination.viewmodels

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.landalia.elimination.models.EnglishEliminationManager
import com.landalia.elimination.models.MySpeechManager

class EliminationBrowseViewModel : ViewModel() {
    val englishEliminationManager = EnglishEliminationManager.shared()
    /**
     * -1 means no row is selected; being Compose state, a change recomposes the list so the
     * highlight follows.
     */
    var currentSelectedIndex by mutableStateOf(-1)
    /**
     * Plain field, not Compose state; an empty value means browse mode, so lookups use the full
     * searchable list.
     */
    var searchText: String = ""

    fun setupData() {
        englishEliminationManager.loadVocabularyAtCurrentIndex()
        englishEliminationManager.makeCurrentVocabularySearchableList()
    }

    fun performSearch(text: String) {
        // Whitespace-only input trims to empty, which switches lookups back to the full list
        // without calling the filter; any earlier search result stays in the manager but is not
        // read.
        searchText = text.trim()
        if (searchText.isNotEmpty()) {
            englishEliminationManager.searchFilter(searchText.lowercase())
        }
    }

    /**
     * 是否编辑搜索框搜索，并且搜索内容不为空
     */
    private fun isSearchActiveAndValid(): Boolean {
        return searchText.isNotEmpty()
    }

    /**
     * Both branches follow the same mode as getTitleContentAt, so any index below this count is
     * valid there.
     */
    fun getCurrentRowCount(): Int {
        return if (isSearchActiveAndValid()) {
            englishEliminationManager.getCurrentVocabularySearchResultListCount()
        } else {
            EnglishEliminationManager.shared().getCurrentVocabularySearchableListCount()
        }
    }

    fun getTitleContentAt(index: Int): Pair<String, String> {
        val title: String
        val content: String

        if (isSearchActiveAndValid()) {
            title =
                englishEliminationManager.getCurrentVocabularySearchResultListTitleAt(index = index)
            content =
                englishEliminationManager.getCurrentVocabularySearchResultListContentAt(index = index)
        } else {
            title =
                englishEliminationManager.getCurrentVocabularySearchableListTitleAt(index = index)
            content =
                englishEliminationManager.getCurrentVocabularySearchableListContentAt(index = index)
        }
        return Pair(title, content)
    }

    fun handleSelected(index: Int) {
        currentSelectedIndex = index
        // Title and content are joined with two spaces, giving a short pause in the spoken text.
        var (title, content) = getTitleContentAt(index)
        MySpeechManager.shared.speakBrowseText("$title  $content")
    }

    fun pauseSpeak() {
        MySpeechManager.shared.pauseSpeak()
    }
}
