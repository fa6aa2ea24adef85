/*
 * Draws one checkable row per range index, titled by getTitleOfRange. The row is checked when the
 * index equals selectedQAStartIndex, and a tap calls SetStartIndexAction.
 */
package com.landalia.elimination.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.landalia.elimination.viewmodels.EliminationQAViewModel

class RangeTitleItemContent(private val viewModel: EliminationQAViewModel): @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override operator fun invoke(scope: LazyItemScope, index: Int) {
        CheckableTextRow(index, viewModel.getTitleOfRange(index), viewModel.selectedQAStartIndex == index, SetStartIndexAction(viewModel))
    }
}
