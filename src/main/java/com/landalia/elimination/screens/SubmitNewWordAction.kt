/*
 * Submits the typed name and explanation to the view model as a new word.
 */
package com.landalia.elimination.screens

import androidx.compose.runtime.MutableState

import com.landalia.elimination.viewmodels.EliminationMyFavoriteViewModel

class SubmitNewWordAction(
    private val viewModel: EliminationMyFavoriteViewModel,
    private val name: MutableState<String>,
    private val explain: MutableState<String>
): Function0<Unit> {
    override fun invoke() {
        val result = viewModel.addNewWord(name.value, explain.value)
        // The fields are cleared only on a true result, so a rejected entry stays on screen to be
        // edited.
        if (result) {
            name.value = ""
            explain.value = ""
        }
    }
}
