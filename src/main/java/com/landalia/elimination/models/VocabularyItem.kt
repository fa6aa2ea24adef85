/*
 * Immutable pair of a title and a file string.
 */
package com.landalia.elimination.models

data class VocabularyItem(
    val title: String,
    val file:String)
