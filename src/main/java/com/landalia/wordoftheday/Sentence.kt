/*
 * Holds one dated sentence with its content and its translation.
 */
package com.landalia.wordoftheday

data class Sentence(
    val date: String,
    val content: String,
    val translation: String
)
