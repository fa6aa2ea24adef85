/*
 * Shows a localized hint from the vpn_TapToPaste string resource as plain text in a lazy list,
 * using the default text style.
 */
package com.landalia.vpngate

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.landalia.englishdict.R

@Composable
internal fun LazyItemScope.TapToCopyHint() {
    Text(text = stringResource(R.string.vpn_TapToPaste))
}
