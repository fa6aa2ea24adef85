/*
 * Draws the words-of-the-day screen: a header row with previous and next buttons around the date,
 * then the two day sentences, in a 16 dp padded column with 16 dp gaps. The buttons only call the
 * view model's day-change methods, and the texts read dateStr and the two content fields, so the
 * screen shows whatever day the view model holds.
 */
package com.landalia.wordoftheday

import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

/**
 * The date between the previous/next chevrons, then the day's Youdao and Shanbay sentences.
 */
@Composable
fun WordsOfTheDayView() {
    // Taken from the activity rather than from the composition's owner, so this is the instance
    // WordsOfTheDayFragment loads; the cast throws if there is no ComponentActivity.
    val viewModel: WordsOfTheDayViewModel = viewModel(LocalActivity.current as ComponentActivity)
    Surface {
        Column(
            modifier = Modifier.fillMaxSize().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = { viewModel.getPrevDayWords() }, content = prevDayIcon)
                // weight(1f) gives the date all the width left over by the two buttons, so
                // centring puts it midway between them.
                Text(text = viewModel.dateStr, modifier = Modifier.weight(1f), textAlign = TextAlign.Center, style = MaterialTheme.typography.h6)
                IconButton(onClick = { viewModel.getNextDayWords() }, content = nextDayIcon)
            }
            Text(text = viewModel.dayYouDaoContent, style = MaterialTheme.typography.body1)
            Text(text = viewModel.dayShanBayContent, style = MaterialTheme.typography.body1)
        }
    }
}
