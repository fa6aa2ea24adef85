/*
 * Text paired with a tip flag and a mutable new-word flag.
 */
package com.landalia.elimination.models

data class QAMessage(val text:String, val isTip:Boolean, var isNewWord:Boolean = false)
