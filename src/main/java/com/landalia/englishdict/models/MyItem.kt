/*
 * Entry built directly from a title and a body. The constructor properties are the storage, and
 * content is a gated view of rawContent that also writes through to it.
 */
package com.landalia.englishdict.models

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class MyItem(override var title:String, override var rawContent:String): IMyItem {

    /**
     * Private Compose state that starts collapsed; toggle flips it.
     */
    private var _isShowDetail by mutableStateOf(false)
    override var isNativeAdMob = false
    override fun toggle() {
        _isShowDetail = !_isShowDetail
    }

    override fun sholdShowDetail(): Boolean {
        return  _isShowDetail
    }


    override var content:String
        get() = if (sholdShowDetail()) {
            rawContent
        } else {
            ""
        }
        set(value) {
            rawContent = value
        }

    override fun contains(constrains:String):Boolean {
        return title.contains(constrains)
    }

    override fun toString(): String {
        return "$title\n$rawContent"
    }

    companion object
    {
        // Uses an empty title and body and marks the item only through isNativeAdMob.
        fun nativeAdMob():IMyItem
        {
            val item = MyItem("", "")
            item.isNativeAdMob = true
            return item
        }
    }
}
