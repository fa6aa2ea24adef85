/*
 * Suspend callback that scrolls the lazy list to the index equal to the message count. With 5
 * messages it targets index 5, one past the last message.
 */
package com.landalia.elimination.screens

import androidx.compose.foundation.lazy.LazyListState

import com.landalia.elimination.viewmodels.EliminationQAViewModel

import kotlinx.coroutines.CoroutineScope

class ScrollToLastQAMessage(private val lazyListState: LazyListState, private val viewModel: EliminationQAViewModel): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        lazyListState.scrollToItem(viewModel.qaMessages.size)
    }
}
