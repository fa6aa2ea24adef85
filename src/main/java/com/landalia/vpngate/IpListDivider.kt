/*
 * Draws a full-width horizontal divider as an item of a lazy list, so that the list's entries are
 * visually separated.
 */
package com.landalia.vpngate

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.IpListDivider() {
    // The height modifier fixes the divider's vertical size at 2.dp across the whole item width.
    Divider(modifier = Modifier.fillMaxWidth().height(2.dp))
}
