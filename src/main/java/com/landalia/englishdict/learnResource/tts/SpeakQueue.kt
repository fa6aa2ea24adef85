/*
 * A first-in, first-out queue of strings to speak, plus helpers that split mixed English and
 * Chinese text into alternating runs for playback.
 */
package com.landalia.englishdict.learnResource.tts

// 双语播放
object SpeakQueue {

    val queue = mutableListOf<String>()

    /**
     * Characters getEnglishAndChinese drops entirely, full-width parentheses included.
     */
    val filterStrings = listOf("(", ")", "[", "]", "/", "（", "）")

    /**
     * Removes and returns the oldest entry, or "" when nothing is queued.
     */
    fun deQueue(): String {
        if (queue.isNullOrEmpty()) {
            return ""
        }
        return queue.removeFirst()
    }

    fun enQueue(content: String) {
        queue.add(content)
    }

    fun isEmpty() = queue.isEmpty()

    fun clear() = queue.clear()

    /**
     * Walks the text one character at a time and starts a new run whenever the script changes. A
     * Chinese character ends an English run, but only a Latin letter ends a Chinese run, so
     * spaces, digits and punctuation stay with whichever run is open. E.g. "Hello 你好, world" gives
     * ["Hello ", "你好, ", "world"]. Empty input returns [""].
     */
    fun getEnglishAndChinese(content: String): List<String> {
        val result = mutableListOf<String>()

        var preCharType = ""
        var currentEnglish = ""
        var currentChinese = ""

        content.length.let { length ->
            (0 until length).forEach { idx ->
                val char = content[idx].toString()
                if (!filterStrings.contains(char)) { // 过滤括号和斜杠
                    when (preCharType) {
                        "" -> {     // 记录首个字符是英文还是中文
                            if (isChinese(char)) {
                                currentChinese += char
                                preCharType = "chinese"
                            } else {    // english
                                currentEnglish += char
                                preCharType = "english"
                            }
                        }
                        "english" -> {  // 上一个字符英文
                            if (isChinese(char)) {
                                currentChinese += char
                                result.add(currentEnglish)
                                currentEnglish = ""
                                preCharType = "chinese"
                            } else {
                                currentEnglish += char
                            }
                        }
                        "chinese" -> {
                            if (isEnglish(char)) {
                                currentEnglish += char
                                result.add(currentChinese)
                                currentChinese = ""
                                preCharType = "english"
                            } else {
                                currentChinese += char
                            }
                        }
                        else -> {
                            // should not on here
                        }
                    }
                }
            }
        }

        // The last open run is added here; if no character was kept, preCharType is still "" and
        // the empty English run is added.
        if (preCharType == "chinese") {
            result.add(currentChinese)
        } else {
            result.add(currentEnglish)
        }

        return result.toList()
    }


    fun isChinese(content: String): Boolean {
        return Regex("[\\u4e00-\\u9fa5]+").containsMatchIn(content)
    }

    fun isEnglish(content: String): Boolean {
        return Regex("[a-zA-Z]+").containsMatchIn(content)
    }

}
