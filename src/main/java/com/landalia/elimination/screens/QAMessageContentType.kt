package com.landalia.elimination.screens

/**
 * Returns null for every valid index; an out-of-range index throws instead.
 */
class QAMessageContentType(private val items: List<*>): (Int) -> Any? {
    // No content type; the lookup still checks that the index exists.
    override fun invoke(index: Int): Nothing? {
        items[index]
        return null
    }
}
