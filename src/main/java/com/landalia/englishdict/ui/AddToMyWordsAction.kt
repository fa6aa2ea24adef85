/*
 * A no-argument callback that copies a dictionary item's title and raw content into a new MyItem,
 * adds it to the word list through EnglishDictManager, then shows a short toast.
 */
package com.landalia.englishdict.ui

import android.content.Context
import android.widget.Toast
import com.landalia.englishdict.models.EnglishDictManager
import com.landalia.englishdict.models.IMyItem
import com.landalia.englishdict.models.MyItem

internal class AddToMyWordsAction(
    private val dictItem: IMyItem,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        val myItem =
            MyItem(
                dictItem.title,
                dictItem.rawContent,
            )
        EnglishDictManager.addToMyWordList(myItem)
        Toast.makeText(context, "已收藏", Toast.LENGTH_SHORT).show()
    }
}
