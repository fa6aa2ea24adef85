/*
 * Exit transition for navigation: the leaving screen slides out of its container toward the left
 * over 400 ms.
 */
package com.landalia.listenaudio

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry
import kotlin.jvm.internal.Lambda

object NavExitToLeft : Lambda<ExitTransition>(1),
    Function1<AnimatedContentTransitionScope<NavBackStackEntry>, ExitTransition> {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition {
        // tween(400) gives a 400 ms animation with tween's default easing, and it matches
        // NavExitToRight, so both directions take the same time.
        return scope.slideOutOfContainer(
            AnimatedContentTransitionScope.SlideDirection.Left,
            tween(400)
        )
    }
}
