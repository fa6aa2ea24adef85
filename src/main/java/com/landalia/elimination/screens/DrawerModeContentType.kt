package com.landalia.elimination.screens

/**
 * Every valid index yields null; an out-of-range index throws instead.
 */
class DrawerModeContentType(private val items: List<*>): (Int) -> Any? {
    // No content type; the lookup still checks that the index exists.
    override fun invoke(index: Int): Nothing? {
        items[index]
        return null
    }
}
