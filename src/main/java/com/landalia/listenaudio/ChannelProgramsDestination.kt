/*
 * Composable route body for the channel programs screen: it sets the activity title from the view
 * model's current channel title, then shows ChannelProgramsScreen with the same view model and nav
 * controller.
 */
package com.landalia.listenaudio

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.landalia.commons.setTitle as setScreenTitle
import com.landalia.englishdict.MainActivity
import kotlin.jvm.internal.Lambda

class ChannelProgramsDestination(
    private val viewModel: PodCastViewModel,
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) : Lambda<Unit>(
    4
), @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // The title is read on each call of this body, so it follows whatever currentChannelTitle
        // holds then.
        val channelTitle=viewModel.currentChannelTitle
        mainActivity.setScreenTitle(channelTitle)
        ChannelProgramsScreen(viewModel, navController)
    }
}
