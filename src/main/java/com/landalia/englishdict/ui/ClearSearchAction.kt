/*
 * Callback that clears the search by passing an empty string upward.
 */
package com.landalia.englishdict.ui

internal class ClearSearchAction(private val onSearchTextChanged: (String) -> Unit) : () -> Unit {
    override fun invoke() {
        onSearchTextChanged("")
    }
}
