package com.landalia.wordoftheday

import androidx.compose.runtime.Composable
import com.landalia.englishdict.theme.EnglishDictTheme

val wordsOfTheDayContent: @Composable () -> Unit = {
    WordsOfTheDayView()
}

/**
 * Wraps wordsOfTheDayContent in EnglishDictTheme so the view draws inside that theme.
 */
val themedWordsOfTheDayContent: @Composable () -> Unit = {
    EnglishDictTheme {
        wordsOfTheDayContent()
    }
}
