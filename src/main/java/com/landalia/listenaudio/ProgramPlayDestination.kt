/*
 * Composable route body for the playback screen: it titles the activity with the current channel
 * title, then shows ProgramPlayScreen with the podcast view model and the main view model.
 */
package com.landalia.listenaudio

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.landalia.commons.setTitle as setScreenTitle
import com.landalia.englishdict.MainActivity
import com.landalia.englishdict.viewmodels.MainViewModel
import kotlin.jvm.internal.Lambda

class ProgramPlayDestination(private val viewModel: PodCastViewModel,
                             private val mainActivity: MainActivity,
                             private val mainViewModel: MainViewModel
) : Lambda<Unit>(
    4
), @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // The title shown is the channel's title, not the selected program's, so it matches the
        // title on the channel programs screen.
        val channelTitle=viewModel.currentChannelTitle
        mainActivity.setScreenTitle(channelTitle)
        ProgramPlayScreen(viewModel,mainViewModel)
    }
}
