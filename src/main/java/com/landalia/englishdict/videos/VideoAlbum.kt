/*
 * Holds one album's title, the asset file listing its videos, and the parsed items. A fold flag
 * kept in Compose state starts folded, so readers recompose when it toggles.
 */
package com.landalia.englishdict.videos

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class VideoAlbum (val title: String, val file: String) {
    private var folded: MutableState<Boolean> = mutableStateOf(true)
    var isFolded: Boolean
        get() = folded.value
        set(value) {
            folded.value = value
        }

    var album = mutableListOf<VideoItem>()
    fun toggleFold() {
        isFolded = !isFolded
    }
}
