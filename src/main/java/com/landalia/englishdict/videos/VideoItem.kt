package com.landalia.englishdict.videos

/**
 * page is the page number as text; aid or bv stays empty when absent.
 */
data class VideoItem (val page: String, val aid: String ="", val bv: String ="", val title: String)
