/*
 * Shows a heading-sized lazy-list line made of the IP currently held in
 * VPNGateEasyManager.selectedIP followed by a localized copy-to-paste message.
 */
package com.landalia.vpngate

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.landalia.englishdict.R

@Composable
internal fun LazyItemScope.CopiedIpNote() {
    // The resource text is joined straight onto the IP with no separator, so any spacing has to
    // come from the string itself.
    Text(text = VPNGateEasyManager.selectedIP + stringResource(R.string.vpn_copy2paste), style = MaterialTheme.typography.h6)
}
