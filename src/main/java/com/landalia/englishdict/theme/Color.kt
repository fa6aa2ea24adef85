/*
 * Fixed colour constants for the app: one top-level teal value and a MaterialColor object grouping
 * shades of blue, brown, gray, green, orange and red, each built once as a Compose Color.
 */
package com.landalia.englishdict.theme

import androidx.compose.ui.graphics.Color

val teal200 = Color(0xFF03DAC5)

/** Standard Material palette values used by the theme and the screens. */
object MaterialColor {
    val blue200 = Color(0xFF90CAF9)
    val blue500 = Color(0xFF2196F3)
    val blue600 = Color(0xFF1E88E5)
    val blue700 = Color(0xFF1976D2)
    val brown600 = Color(0xFF6D4C41)
    val gray800 = Color(0xFF424242)
    val green400 = Color(0xFF66BB6A)
    val green600 = Color(0xFF43A047)
    val green700 = Color(0xFF388E3C)
    val orange400 = Color(0xFFFFA726)
    val orange600 = Color(0xFFFB8C00)
    val red500 = Color(0xFFF44336)
    val red600 = Color(0xFFE53935)
}
