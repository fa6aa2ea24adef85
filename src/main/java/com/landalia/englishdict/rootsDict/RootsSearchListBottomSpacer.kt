/*
 * Provides a lazy-list item lambda that renders only an empty Spacer 80 dp tall, giving the roots
 * search list trailing blank space.
 */
package com.landalia.englishdict.rootsDict

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

val rootsSearchListBottomSpacer: @Composable() (LazyItemScope.() -> Unit) = {
    Spacer(Modifier.height(80.dp))
}
