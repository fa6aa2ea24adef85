/*
 * Text-change callback that replaces the shared explain state with each new string.
 */
package com.landalia.elimination.screens

import androidx.compose.runtime.MutableState

class AddNewWordExplainChanged(private val explain: MutableState<String>): Function1<String, Unit> {
    override fun invoke(it: String) {
        explain.value = it
    }
}
