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
     * A full-width 80dp spacer for a lazy-list item. lambda2 is identical.
     */
    val lambda1: @Composable() (LazyItemScope.() -> Unit) = {
        Spacer(modifier = Modifier.height(80.dp).fillMaxWidth())
    }

    val lambda2: @Composable() (LazyItemScope.() -> Unit) = {
        Spacer(modifier = Modifier.height(80.dp).fillMaxWidth())
    }

    /**
     * The play icon. lambda4 is the matching pause icon, each with its own content description.
     */
    val lambda3: @Composable() (() -> Unit) = {
        Image(painter = painterResource(id = R.drawable.ic_baseline_play_circle_filled_48),
            contentDescription = "play")
    }

    val lambda4: @Composable() (() -> Unit) = {
        Image(painter = painterResource(id = R.drawable.ic_baseline_pause_circle_filled_48),
            contentDescription = "pause")
    }
}
