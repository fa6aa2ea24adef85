/*
 * Draws one lazy-list row per drawer mode item. The row is checked when its index equals the view
 * model's selected QA mode index, and a tap goes to SetQAModeAction.
 */
package com.landalia.elimination.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.landalia.elimination.viewmodels.EliminationQAViewModel

class DrawerModeItemContent(private val items: List<*>, private val viewModel: EliminationQAViewModel): @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override operator fun invoke(scope: LazyItemScope, index: Int) {
        // Items must be strings, or this cast throws.
        val item = items[index] as String
        CheckableTextRow(index, item, viewModel.selectedQAModeIndex == index, SetQAModeAction(viewModel))
    }
}
