/*
 * No-argument callback that calls pauseSpeak on the favorite view model.
 */
package com.landalia.elimination.screens

import com.landalia.elimination.viewmodels.EliminationMyFavoriteViewModel

class PauseSpeakAction(private val viewModel: EliminationMyFavoriteViewModel): () -> Unit {
    override fun invoke() {
        viewModel.pauseSpeak()
    }
}
