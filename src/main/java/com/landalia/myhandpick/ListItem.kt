package com.landalia.myhandpick

data class ListItem(
    val title: String,
    val link: String,
    val image: String = "",
) {
    // The title holds the heading on its first line and the subtitle on its last line.
    fun getTitleFirst(): String {
        return title.split("\n").firstOrNull() ?: ""
    }

    fun getSubTitle(): String {
        return title.split("\n").lastOrNull() ?: ""
    }
}
