/*
 * Callback that hands the item's title and raw content, with the context, to the shared shareText
 * helper.
 */
package com.landalia.englishdict.ui

import android.content.Context
import com.landalia.commons.shareText
import com.landalia.englishdict.models.IMyItem

internal class ShareItemAction(
    private val dictItem: IMyItem,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        shareText(context, dictItem.title, dictItem.rawContent)
    }

}
