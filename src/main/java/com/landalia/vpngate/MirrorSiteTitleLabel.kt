/*
 * Shows the localized mirror-site title as one line of text inside a Row, spanning the full row
 * width so that it is centered.
 */
package com.landalia.vpngate

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.landalia.englishdict.R

@Composable
internal fun RowScope.MirrorSiteTitleLabel() {
    // Without fillMaxWidth the Text would shrink to its content width, and the center alignment
    // would have no visible effect.
    Text(text = stringResource(R.string.vpn_button_vpngate_title), modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Center)
}
