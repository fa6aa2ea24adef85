/*
 * Holds one radio station's fields; fullName joins name and desc with a single space.
 */
package com.landalia.listenaudio

data class RadioItem(val radio_id: String,
                     val region: String,
                     val name: String,
                     val url: String,
                     val desc: String) {
    val fullName: String get() {
        return name + " " + desc
    }
}
