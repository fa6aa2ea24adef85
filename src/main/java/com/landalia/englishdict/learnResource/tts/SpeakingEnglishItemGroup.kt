/*
 * A titled group of phrases; add appends to items in order.
 */
package com.landalia.englishdict.learnResource.tts

class SpeakingEnglishItemGroup (val title: String) {

    val items = mutableListOf<SpeakEnglishItem>()

    fun add(item: SpeakEnglishItem) {
        items.add(item)
    }

}
