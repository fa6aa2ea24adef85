/*
 * Callback bound to one item that passes it to the view model's deleteMyWord each time it is
 * invoked.
 */
package com.landalia.englishdict.ui

import com.landalia.englishdict.models.IMyItem
import com.landalia.englishdict.viewmodels.MainViewModel

internal class DeleteItemAction(
    private val viewModel: MainViewModel,
    private val dictItem: IMyItem
) : () -> Unit {

    override fun invoke() {
        viewModel.deleteMyWord(dictItem)
    }

}
