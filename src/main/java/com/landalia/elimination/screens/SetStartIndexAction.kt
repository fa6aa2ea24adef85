/*
 * Row action that forwards the index it receives to the view model's setStartIndex.
 */
package com.landalia.elimination.screens

import com.landalia.elimination.viewmodels.EliminationQAViewModel

class SetStartIndexAction(private val viewModel: EliminationQAViewModel): (Int) -> Unit {
    override fun invoke(index: Int) {
        viewModel.setStartIndex(index)
    }
}
