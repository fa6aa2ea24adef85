/*
 * Renders one row of the favorite word list as a swipe-to-dismiss item. The row's content is read
 * from the view model at the given index. An end-to-start swipe past half the row's width deletes
 * that index in the view model. A tap passes the index back for selection.
 */
package com.landalia.elimination.screens

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.DismissDirection
import androidx.compose.material.DismissValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.SwipeToDismiss
import androidx.compose.material.rememberDismissState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.landalia.elimination.viewmodels.EliminationMyFavoriteViewModel

class FavoriteItemContent(private val viewModel: EliminationMyFavoriteViewModel) {
    @Composable
    @ExperimentalFoundationApi
    @ExperimentalMaterialApi
    operator fun LazyItemScope.invoke(index: Int) {
        // This is read again on every composition, so the row shows whatever the view model holds
        // at this index at that moment.
        val contentItem = viewModel.getMyNewWordListContentAt(index = index)
        // A swipe that dismisses the row deletes the item; a swipe let go before that deletes
        // nothing. It returns false so the row itself never settles in a dismissed state
        val state = rememberDismissState(confirmStateChange = { value: DismissValue ->
            if (value == DismissValue.DismissedToStart) viewModel.deleteSelectedIndex(index = index)
            false
        })
        // Only end-to-start swipes are allowed, which matches the DismissedToStart check above, so
        // the row cannot be swiped the other way.
        val directions = setOf(
            DismissDirection.EndToStart
        )
        // animateItemPlacement moves the row smoothly when neighbouring items change. The 0.5
        // fractional threshold means a swipe must pass half the row's width before letting go
        // counts as a dismiss. isSelected is true only for the row whose index equals the view
        // model's selectedIndex.
        SwipeToDismiss(
            state = state,
            modifier = Modifier
                .padding(vertical = 2.dp)
                .animateItemPlacement()
            ,
            directions = directions,
            dismissThresholds = { FractionalThreshold(0.5f) },
            background = { SwipeBackground(state) },
            dismissContent = {
                MyFavoriteItemView(
                    content = contentItem,
                    index = index,
                    isSelected = (index == viewModel.selectedIndex),
                    onSelectChanged = { it -> viewModel.handleClick(index = it) }
                )
            }
        )
    }
}
