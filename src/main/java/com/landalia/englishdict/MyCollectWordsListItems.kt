/*
 * Stores a composable lambda that draws an empty Spacer 80 dp tall; because its receiver is
 * LazyItemScope, it runs only as lazy list item content.
 */
package com.landalia.englishdict

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object MyCollectWordsListItems {
    // Bottom spacing item of the list
    internal val bottomSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(80.dp))
    }
}
