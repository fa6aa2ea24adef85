/*
 * Content for an animated-visibility block. It draws RightDrawerView with the held QA view model
 * while the block is shown.
 */
package com.landalia.elimination.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

import com.landalia.elimination.viewmodels.EliminationQAViewModel

class RightDrawerAnimatedContent(private val viewModel: EliminationQAViewModel): @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override operator fun invoke(scope: AnimatedVisibilityScope) {
        RightDrawerView(viewModel)
    }
}
