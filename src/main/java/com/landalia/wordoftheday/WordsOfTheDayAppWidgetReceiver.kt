package com.landalia.wordoftheday

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver

/**
 * Joins WordsOfTheDayAppWidget to the home screen: the host's APPWIDGET_UPDATE comes here.
 */
class WordsOfTheDayAppWidgetReceiver : GlanceAppWidgetReceiver() {
    override val glanceAppWidget: GlanceAppWidget = WordsOfTheDayAppWidget()
}
