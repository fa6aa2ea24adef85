/*
 * Text-change callback that writes each new string into the shared name state.
 */
package com.landalia.elimination.screens

import androidx.compose.runtime.MutableState

class AddNewWordNameChanged(private val name: MutableState<String>): Function1<String, Unit> {
    override fun invoke(it: String) {
        name.value = it
    }
}
