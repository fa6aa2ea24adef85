/*
 * Builds a Glance home-screen widget. On each provideGlance call it first fetches the current
 * day's content on the IO dispatcher and copies the manager's two strings into its own fields. It
 * then renders those strings through WordsOfTheDayAppWidgetView inside GlanceTheme.
 */
package com.landalia.wordoftheday

import android.annotation.SuppressLint
import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.GlanceTheme
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.provideContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WordsOfTheDayAppWidget : GlanceAppWidget() {
    /**
     * Exact mode composes the content for each size the host reports.
     */
    override val sizeMode: SizeMode = SizeMode.Exact
    private val wordsOfTheDayManager = WordsOfTheDayManager()
    var dayYouDaoContent: String = ""
    var dayShanBayContent: String = ""

    @SuppressLint("RestrictedApi")
    override suspend fun provideGlance(context: Context, id: GlanceId) {
        // The fetch must finish before provideContent runs, because the view reads the fields
        // assigned here.
        withContext(Dispatchers.IO) {
            wordsOfTheDayManager.getCurrentDateContent()
            dayYouDaoContent = wordsOfTheDayManager.dayYouDaoContent
            dayShanBayContent = wordsOfTheDayManager.dayShanBayContent
        }

        provideContent {
            GlanceTheme {
                WordsOfTheDayAppWidgetView(dayYouDaoContent, dayShanBayContent)
            }
        }
    }
}
