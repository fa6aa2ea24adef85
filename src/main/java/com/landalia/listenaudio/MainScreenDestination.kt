/*
 * Composable route body for the start screen: it sets a fixed title on the activity, then shows
 * PodCastMainScreen with the shared view model and nav controller.
 */
package com.landalia.listenaudio

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.landalia.commons.setTitle as setScreenTitle
import com.landalia.englishdict.MainActivity
import kotlin.jvm.internal.Lambda

class MainScreenDestination(private val mainActivity: MainActivity,
                            private val viewModel: PodCastViewModel,
                            private val navController: NavHostController
) : Lambda<Unit>(
    4
), @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Unlike the other destinations, this title is a constant string and does not depend on
        // the view model's state.
        mainActivity.setScreenTitle("英语听力泛听资源")
        PodCastMainScreen(viewModel,navController)
    }
}
