package com.landalia.listenaudio

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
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
), Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    /**
     * The title is set on every composition of this destination, before the screen draws.
     */
    override fun invoke(`$this$composable`: AnimatedContentScope, it: NavBackStackEntry, `$composer`: Composer, `$changed`: Int) {
        if (isTraceInProgress()) {
            traceEventStart(25406393,
                `$changed`,
                -1,
                "com.landalia.listenaudio.Navigation.<anonymous>.<anonymous> (PodCastMainScreen.kt:95)")
        }
        mainActivity.setScreenTitle("英语听力泛听资源")
        // The constant flags 72 (8 or 64) are passed rather than this block's $changed.
        PodCastMainScreen(viewModel,navController, `$composer`, 8 or 64)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
