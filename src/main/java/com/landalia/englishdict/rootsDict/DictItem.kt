/*
 * Holds one dictionary entry, a title plus body text, whose visible body depends on a
 * Compose-observed detail flag. The content getter returns the stored text only while that flag is
 * set, and toggle flips the flag. The companion factory builds ad placeholder entries as
 * MorphemeItem instances rather than DictItem.
 */
package com.landalia.englishdict.rootsDict

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.landalia.englishdict.models.IMyItem
import com.landalia.englishdict.models.MorphemeItem

class DictItem(override var title: String, var _content: String): IMyItem {

    companion object {
        fun nativeAdMob() : IMyItem {
            val item = MorphemeItem()
            item.isNativeAdMob = true
            return item
        }

    }

    /**
     * Compose state, so composables that read content or sholdShowDetail recompose when toggle
     * flips it.
     */
    private var _isShowDetail by mutableStateOf(false)

    private var _isNativeAdMob : Boolean = false

    override var content: String
        get() {
            // A collapsed item reports an empty body, and so does rawContent, since it reads this
            // getter; toString uses _content directly.
            return if (_isShowDetail) {
                _content
            } else {
                ""
            }
        }
        set(value) {
            _content = value
        }

    override val rawContent: String
        get() = this.content

    override var isNativeAdMob: Boolean
        get() = _isNativeAdMob
        set(value) { _isNativeAdMob = value }

    override fun toggle() {
        _isShowDetail = !_isShowDetail
    }

    override fun sholdShowDetail(): Boolean {
        return _isShowDetail
    }

    override fun contains(constrains: String): Boolean {
        // Case-sensitive substring match on the title only; the body is not searched.
        return title.contains(constrains)
    }

    override fun toString(): String {
        return title + "\n" + _content
    }
}
