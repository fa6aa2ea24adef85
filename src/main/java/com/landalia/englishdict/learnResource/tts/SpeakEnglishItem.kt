/*
 * Holds one phrase; getContentForHtml turns its line breaks into <br> tags.
 */
package com.landalia.englishdict.learnResource.tts

class SpeakEnglishItem(val content: String) {

    fun getContentForHtml() = content.replace("\n", "<br>")

}
