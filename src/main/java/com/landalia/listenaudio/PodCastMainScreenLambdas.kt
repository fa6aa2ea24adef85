package com.landalia.listenaudio

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.landalia.englishdict.R

/**
 * These composable lambdas are object properties, so each is created once and every caller gets
 * the same instance.
 */
object PodCastMainScreenLambdas {
    /**
     * A full-width 80dp spacer for a lazy-list item. programsEndSpacer is identical.
     */
    val channelsEndSpacer: @Composable() (LazyItemScope.() -> Unit) = {
        Spacer(modifier = Modifier.height(80.dp).fillMaxWidth())
    }

    val programsEndSpacer: @Composable() (LazyItemScope.() -> Unit) = {
        Spacer(modifier = Modifier.height(80.dp).fillMaxWidth())
    }

    /**
     * The play icon. pauseIcon is the matching pause icon, each with its own content description.
     */
    val playIcon: @Composable() (() -> Unit) = {
        Image(painter = painterResource(id = R.drawable.ic_baseline_play_circle_filled_48),
            contentDescription = "play")
    }

    val pauseIcon: @Composable() (() -> Unit) = {
        Image(painter = painterResource(id = R.drawable.ic_baseline_pause_circle_filled_48),
            contentDescription = "pause")
    }
}
