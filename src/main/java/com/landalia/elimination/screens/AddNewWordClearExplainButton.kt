/*
 * Draws a clear icon button that sets the shared explain text to an empty string when tapped, and
 * draws nothing while that text is already empty.
 */
package com.landalia.elimination.screens

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

import com.landalia.englishdict.R

class AddNewWordClearExplainButton(private val explain: MutableState<String>) {
    @Composable
    operator fun invoke() {
        // Reading the state here brings the icon back as soon as explain text is typed again.
        if (explain.value.isNotEmpty()) {
            IconButton(onClick = { explain.value = "" }) {
                Icon(painter = painterResource(id = R.drawable.ic_baseline_cancel_24), contentDescription = "clear", tint = Color.Black)
            }
        }
    }
}
