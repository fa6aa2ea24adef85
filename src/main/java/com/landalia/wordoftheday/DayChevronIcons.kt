/*
 * Defines two composable lambdas that draw a left or right chevron image at 44 dp, for use
 * wherever a `@Composable () -> Unit` slot is expected, such as stepping to the previous or next
 * day.
 */
package com.landalia.wordoftheday

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.landalia.englishdict.R

/**
 * Held as a lambda value rather than declared as a function, so it can be passed directly as a
 * slot argument.
 */
val prevDayIcon: @Composable () -> Unit = { Image(
              painter = painterResource(R.drawable.baseline_chevron_left_32),
              contentDescription = "prev",
              modifier = Modifier.size(44.dp)
          ) }

/**
 * Same as prevDayIcon, but with the right chevron.
 */
val nextDayIcon: @Composable () -> Unit = { Image(
              painter = painterResource(R.drawable.baseline_chevron_right_32),
              contentDescription = "next",
              modifier = Modifier.size(44.dp)
          ) }
