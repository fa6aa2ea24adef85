/*
 * Row action that passes the received index to the view model's setQAMode.
 */
package com.landalia.elimination.screens

import com.landalia.elimination.viewmodels.EliminationQAViewModel

class SetQAModeAction(private val viewModel: EliminationQAViewModel): (Int) -> Unit {
    override fun invoke(index: Int) {
        viewModel.setQAMode(index)
    }
}
