/*
 * Callback that passes the item's raw content, not its title, to the view model's speakText.
 */
package com.landalia.englishdict.ui

import com.landalia.englishdict.models.IMyItem
import com.landalia.englishdict.viewmodels.MainViewModel

internal class SpeakItemAction(
    private val dictItem: IMyItem,
    private val viewModel: MainViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.speakText(dictItem.rawContent)
    }

}
