package com.landalia.englishdict

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * Button contents shared by the settings screen.
 */
object AppSettingsButtonLabels {
    // Label of the "restore default settings" button
    internal val restoreDefaultsLabel: @Composable RowScope.() -> Unit = {
        Text("\u6062\u590d\u5e94\u7528\u7f3a\u7701\u8bbe\u7f6e")
    }

    // Label of the "save settings" button
    internal val saveLabel: @Composable RowScope.() -> Unit = {
        Text("\u4fdd\u5b58\u8bbe\u7f6e Save")
    }

    /**
     * Plus label in the theme's h6 style, so the lone symbol reads larger than the text labels
     * above.
     */
    internal val plusLabel: @Composable RowScope.() -> Unit = {
        Text("+", style = MaterialTheme.typography.h6)
    }

    /**
     * Minus label; keeps the same h6 style as the plus label so the pair matches.
     */
    internal val minusLabel: @Composable RowScope.() -> Unit = {
        Text("-", style = MaterialTheme.typography.h6)
    }
}
