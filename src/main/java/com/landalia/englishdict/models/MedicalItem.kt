/*
 * Entry whose title is stored in affix and whose body is stored in explain. The body is exposed
 * through content only after toggle sets the Compose-observed flag, while rawContent returns it
 * unconditionally.
 */
package com.landalia.englishdict.models

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class MedicalItem: IMyItem {
    private var _isShowDetail by mutableStateOf(false)
    override var isNativeAdMob = false
    override fun toggle() {
        _isShowDetail = !_isShowDetail
    }

    override fun sholdShowDetail(): Boolean {
        return  _isShowDetail
    }

    private var affix = ""
    private var explain = ""

    /**
     * Setting always stores the explanation, but reads return an empty string until the detail
     * flag is on.
     */
    override var content:String
        get() = if (sholdShowDetail()) {
            explain
        } else {
            ""
        }
        set(value) {
            explain = value
        }
    override val rawContent:String
        get() = explain
    override var title:String
        get() = affix
        set(value) {
            affix = value
        }
    /**
     * Searches the title only, case-sensitively; the explanation text is never matched.
     */
    override fun contains(constrains:String):Boolean {
        return affix.contains(constrains)
    }

    override fun toString(): String {
        return "$affix\n$explain"
    }
    companion object
    {
        // Returns an entry with empty title and text and with isNativeAdMob set.
        fun nativeAdMob():IMyItem
        {
            val item = MedicalItem()
            item.isNativeAdMob = true
            return item
        }
    }
}
