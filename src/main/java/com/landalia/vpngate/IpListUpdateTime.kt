/*
 * Shows a heading-sized lazy-list line: a localized update-date label followed by
 * VPNGateEasyManager.vpnGateIPListUpdateDateTime.
 */
package com.landalia.vpngate

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.landalia.englishdict.R

@Composable
internal fun LazyItemScope.IpListUpdateTime() {
    // The value is appended with no separator, so any spacing must come from the label resource.
    Text(text = stringResource(R.string.vpn_updateDate) + VPNGateEasyManager.vpnGateIPListUpdateDateTime, style = MaterialTheme.typography.h5)
}
