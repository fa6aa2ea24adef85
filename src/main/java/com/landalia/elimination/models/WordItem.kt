/*
 * Title and content pair. contains matches the title only, ignoring case, and toString joins the
 * title and content with a newline.
 */
package com.landalia.elimination.models

import java.io.Serializable

data class WordItem(val title: String,val content: String) : Serializable {
    fun contains(constrains:String):Boolean {
        return title.contains(constrains,true)
    }
    override fun toString(): String {
        return "$title\n$content"
    }
}
