/*
 * Entry whose title is held in word and whose body text is held in _content. Content hides that
 * text until toggle sets the Compose-observed flag, and rawContent ignores the flag.
 */
package com.landalia.englishdict.models

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class WordMorphemeItem: IMyItem {
    private var _isShowDetail by mutableStateOf(false)
    override var isNativeAdMob: Boolean = false
    override fun toggle() {
        _isShowDetail = !_isShowDetail
    }

    override fun sholdShowDetail(): Boolean {
        return  _isShowDetail
    }

    private var word = ""
    private var _content = ""

    /**
     * Gated read: after one toggle it returns _content, and after a second toggle it returns an
     * empty string again.
     */
    override var content:String
        get() = if (sholdShowDetail()) {
            _content
        } else {
            ""
        }
        set(value) {
            _content = value
        }
    override val rawContent:String
        get() = _content
    override var title:String
        get() = word
        set(value) {
            word = value
        }
    /**
     * Matches only the word, case-sensitively.
     */
    override fun contains(constrains:String):Boolean {
        return word.contains(constrains)
    }

    override fun toString(): String {
        return "$word\n$_content"
    }
    companion object
    {
        // Blank entry marked with isNativeAdMob; its title and content stay empty.
        fun nativeAdMob():IMyItem
        {
            val item = WordMorphemeItem()
            item.isNativeAdMob = true
            return item
        }
    }
}
