/*
 * Question and answer pair. isTip holds only when both sides begin with "Tip:".
 */
package com.landalia.elimination.models

import java.io.Serializable

data class QAItem(val question:String, val answer:String, var isNewWord:Boolean = false) : Serializable {
    fun isTip():Boolean {
        return question.startsWith("Tip:") && answer.startsWith("Tip:")
    }
}
