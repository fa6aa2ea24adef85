/*
 * Clears both input fields by setting the shared name and explain states to empty strings.
 */
package com.landalia.elimination.screens

import androidx.compose.runtime.MutableState

class ResetInputAction(
    private val name: MutableState<String>,
    private val explain: MutableState<String>
): Function0<Unit> {
    override fun invoke() {
        name.value = ""
        explain.value = ""
    }
}
