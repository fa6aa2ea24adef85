/*
 * Supplies one lazy-list item content block that leaves 80 dp of empty space at the end of a list.
 */
package com.landalia.englishdict.videos

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Singleton lambda instances that can be reused across compositions.
 */
internal object MyVideoListItems {
  internal val bottomSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(80.dp))
  }
}
