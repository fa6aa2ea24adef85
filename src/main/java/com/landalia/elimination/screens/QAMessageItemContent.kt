/*
 * Draws each QA message as a lazy-list item, choosing the side by position and adding an 8 dp gap
 * after it.
 */
package com.landalia.elimination.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.landalia.elimination.models.QAMessage

class QAMessageItemContent(private val items: List<QAMessage>): @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // Even indexes go left and odd ones right, so 0 is left, 1 is right and 2 is left.
        if (index % 2 == 0) {
            LeftMessageView(item)
        } else {
            RightMessageView(item)
        }
        Spacer(Modifier.height(8.dp))
    }
}
