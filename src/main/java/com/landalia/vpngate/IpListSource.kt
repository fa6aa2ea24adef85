/*
 * Shows, as plain lazy-list text, the value of VPNGateEasyManager.ipListComeFrom.
 */
package com.landalia.vpngate

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Composable
internal fun LazyItemScope.IpListSource() {
    Text(text = VPNGateEasyManager.ipListComeFrom)
}
