/*
 * Row action that calls setMyNewWords whatever index it receives.
 */
package com.landalia.elimination.screens

import com.landalia.elimination.viewmodels.EliminationQAViewModel

class SetMyNewWordsAction(private val viewModel: EliminationQAViewModel): (Int) -> Unit {
    override fun invoke(index: Int) {
        viewModel.setMyNewWords()
    }
}
