/*
 * Exit transition for navigation in which the leaving screen slides out of its container toward
 * the right over 400 ms.
 */
package com.landalia.listenaudio

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry
import kotlin.jvm.internal.Lambda

object NavExitToRight : Lambda<ExitTransition>(1),
    Function1<AnimatedContentTransitionScope<NavBackStackEntry>, ExitTransition> {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition {
        // This is the mirror of NavExitToLeft: the same 400 ms tween is used, and only the slide
        // direction differs.
        return scope.slideOutOfContainer(
            AnimatedContentTransitionScope.SlideDirection.Right,
            tween(400)
        )
    }
}
