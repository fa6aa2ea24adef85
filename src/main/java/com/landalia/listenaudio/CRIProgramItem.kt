/*
 * Holds one program entry, with an ad-slot flag, and converts it to a RadioItem for shared
 * display.
 */
package com.landalia.listenaudio

data class CRIProgramItem(
    val isAdMobNative:Boolean = false,

    val id:String = "",
    val title: String = "",
    val info: String = "",
    val source: String = "",
    val duration: String = "",
    val date: String = ""
) {
    /**
     * Only id, title, source, date and duration are carried over; date and duration are joined
     * after a newline, e.g. "Mon" and "12:30" give "\nMon 12:30".
     */
    fun toRadioItem() : RadioItem {
        return RadioItem("$id",
            "CRI",
            title,
            source,
            "\n$date $duration"
        )
    }
}
