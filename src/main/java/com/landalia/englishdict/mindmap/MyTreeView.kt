/*
 * Holds a mind map's name and file; nativeAdMob makes an empty entry flagged isNativeAdMob.
 */
package com.landalia.englishdict.mindmap

data class MyTreeView(val name: String, val file: String, var isNativeAdMob: Boolean = false) {
    fun nativeAdMob(): MyTreeView {
        return MyTreeView("", "", true)
    }
}
