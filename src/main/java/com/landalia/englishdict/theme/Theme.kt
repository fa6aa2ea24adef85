/*
 * Wraps composable content in MaterialTheme, picking the dark or light color palette and applying
 * the shared typography and shapes.
 */
package com.landalia.englishdict.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable

private val DarkColorPalette = darkColors(
    primary = MaterialColor.blue200,
    primaryVariant = MaterialColor.blue700,
    secondary = teal200
)

private val LightColorPalette = lightColors(
    primary = MaterialColor.blue500,
    primaryVariant = MaterialColor.blue700,
    secondary = teal200
)

@Composable
fun EnglishDictTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // Defaults to the system dark-mode setting; the two palettes share the primary variant and
    // secondary color and differ only in primary.
    val colors = if (darkTheme) {
        DarkColorPalette
    } else {
        LightColorPalette
    }

    MaterialTheme(
        colors = colors,
        typography = typography,
        shapes = shapes,
        content = content
    )
}
