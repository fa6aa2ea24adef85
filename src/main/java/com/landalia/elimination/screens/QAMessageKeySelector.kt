/*
 * Gets a list key by passing the index and its item to key.
 */
package com.landalia.elimination.screens

class QAMessageKeySelector(private val key: (index: Int, item: Any) -> Any, private val items: List<Any>): (Int) -> Any {

    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
