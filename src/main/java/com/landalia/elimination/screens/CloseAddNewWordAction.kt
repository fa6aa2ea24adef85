/*
 * No-argument action that asks the view model to hide the add-new-word view.
 */
package com.landalia.elimination.screens

import com.landalia.elimination.viewmodels.EliminationMyFavoriteViewModel

class CloseAddNewWordAction(private val viewModel: EliminationMyFavoriteViewModel): Function0<Unit> {
    override fun invoke() {
        viewModel.hideAddNewWordView()
    }
}
