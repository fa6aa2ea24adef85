/*
 * Lays out the home-screen widget with Glance: a full-size column on the theme's surface colour
 * with 8 dp padding, and the two sentences 8 dp apart.
 */
package com.landalia.wordoftheday

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.background
import androidx.glance.layout.Column
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.text.Text
import androidx.glance.text.TextStyle

/**
 * The widget's body: the Youdao sentence above the Shanbay one.
 */
@Composable
fun WordsOfTheDayAppWidgetView(youdao: String, shanbay: String) {
    // One style serves both texts, so both use onSurface, the colour meant to contrast with the
    // surface background.
    val style = TextStyle(color = GlanceTheme.colors.onSurface)
    Column(modifier = GlanceModifier.fillMaxSize().background(GlanceTheme.colors.surface).padding(8.dp)) {
        Text(text = youdao, style = style)
        Spacer(modifier = GlanceModifier.height(8.dp))
        Text(text = shanbay, style = style)
    }
}
