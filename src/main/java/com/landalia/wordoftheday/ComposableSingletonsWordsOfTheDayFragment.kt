package com.landalia.wordoftheday

import androidx.compose.runtime.Composable
import com.landalia.englishdict.theme.EnglishDictTheme

val fragmentLambda1: @Composable () -> Unit = {
    WordsOfTheDayView()
}

/**
 * Wraps fragmentLambda1 in EnglishDictTheme so the view draws inside that theme.
 */
val fragmentLambda2: @Composable () -> Unit = {
    EnglishDictTheme {
        fragmentLambda1()
    }
}
