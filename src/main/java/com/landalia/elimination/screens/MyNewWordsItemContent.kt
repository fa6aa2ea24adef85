/*
 * Draws a single checkable row for the new-words entry. Its title and checked state come from the
 * view model, and its action calls setMyNewWords.
 */
package com.landalia.elimination.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.landalia.elimination.viewmodels.EliminationQAViewModel

class MyNewWordsItemContent(private val viewModel: EliminationQAViewModel): @Composable (LazyItemScope) -> Unit {
    @Composable
    override operator fun invoke(scope: LazyItemScope) {
        // This composable gets no index, so the row is given a fixed 0.
        val index = 0
        CheckableTextRow(index, viewModel.getMyQANewWordTitle(), viewModel.isSelectedQANewWord, SetMyNewWordsAction(viewModel))
    }
}
