/*
 * No-argument callback that asks the favorite view model to show its add-new-word view.
 */
package com.landalia.elimination.screens

import com.landalia.elimination.viewmodels.EliminationMyFavoriteViewModel

class ShowAddNewWordAction(private val viewModel: EliminationMyFavoriteViewModel): () -> Unit {
    override fun invoke() {
        viewModel.showAddNewWordView()
    }
}
