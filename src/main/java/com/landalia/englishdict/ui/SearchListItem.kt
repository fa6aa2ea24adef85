/*
 * Renders one row of a lazy list: DictItemView draws the item at the given index with the view
 * model and favorite flag, followed by an 8 dp divider.
 */
package com.landalia.englishdict.ui

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.landalia.englishdict.models.IMyItem
import com.landalia.englishdict.viewmodels.MainViewModel

internal class SearchListItem(
    private val viewModel: MainViewModel,
    private val searchList: List<IMyItem>,
    private val isMyFavorite: Boolean,
) {
    @Composable
    fun LazyItemScope.invoke(index: Int) {
        // searchList[index] throws if the index is outside the list's bounds.
        DictItemView(
            viewModel,
            searchList[index],
            isMyFavorite
        )
        Divider(modifier = Modifier.height(8.dp))
    }
}
