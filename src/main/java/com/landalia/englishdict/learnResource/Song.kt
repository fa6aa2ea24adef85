/*
 * Song pairs a display name with a link string.
 */
package com.landalia.englishdict.learnResource

data class Song (
        val name:String,
        val link:String
)
