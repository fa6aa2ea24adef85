/*
 * Supplies a navigation enter transition as a singleton function object, so one instance serves
 * wherever a transition-scope-to-EnterTransition lambda is expected.
 */
package com.landalia.listenaudio

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry
import kotlin.jvm.internal.Lambda

/**
 * Slides the incoming screen rightward over 400 ms, using tween's default easing.
 */
object NavEnterRightward : Lambda<EnterTransition>(
    1
), Function1<AnimatedContentTransitionScope<NavBackStackEntry>, EnterTransition> {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition {
        // Right is the direction of travel, so the incoming screen enters from the container's
        // left edge.
        return scope.slideIntoContainer(
            AnimatedContentTransitionScope.SlideDirection.Right,
            tween(400)
        )
    }
}
