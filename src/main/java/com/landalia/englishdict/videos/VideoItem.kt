package com.landalia.englishdict.videos

/**
 * p is the page as text; aid or bv stays empty when absent.
 */
data class VideoItem (val p: String, val aid: String ="", val bv: String ="", val title: String)
