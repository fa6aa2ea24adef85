package com.landalia.englishdict.learnResource.html

/**
 * Holds one list entry whose title may span lines: the first line is the short title and the last
 * line the subtitle, so a one-line title serves as both.
 */
data class HtmlListItem(val title: String, val link: String, val image: String = "") {

    fun getSimpleTitle(): String {
        val parts: List<String> = title.split("\n")
        return parts.firstOrNull() ?: ""
    }

    fun getSubTitle(): String {
        val parts: List<String> = title.split("\n")
        return parts.lastOrNull() ?: ""
    }

    fun getImageURL(): String {
        return image
    }
}
