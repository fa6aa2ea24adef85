/*
 * Shows the localized about title as one line of text inside a Row, stretched to the full row
 * width so that it can be centered.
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
internal fun RowScope.AboutTitleLabel() {
    // Without fillMaxWidth the Text would only be as wide as its content, and TextAlign.Center
    // would have no visible effect.
    Text(text = stringResource(R.string.vpn_about), modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Center)
}
