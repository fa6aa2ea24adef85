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
 * Slides the incoming screen leftward over 400 ms, using tween's default easing.
 */
object NavEnterLeftward : Lambda<EnterTransition>(
    1
), Function1<AnimatedContentTransitionScope<NavBackStackEntry>, EnterTransition> {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition {
        // Left is the direction of travel, so the incoming screen enters from the container's
        // right edge.
        return scope.slideIntoContainer(
            AnimatedContentTransitionScope.SlideDirection.Left,
            tween(400)
        )
    }
}
