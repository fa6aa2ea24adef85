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

class ChannelProgramsDestination(
    private val viewModel: PodCastViewModel,
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) : Lambda<Unit>(
    4
), Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    /**
     * The title comes from currentChannelTitle each time this destination composes. It is not
     * stored in the back stack entry.
     */
    override fun invoke(`$this$composable`: AnimatedContentScope, it: NavBackStackEntry, `$composer`: Composer, `$changed`: Int) {
        if (isTraceInProgress()) {
            traceEventStart(-672837534,
                `$changed`,
                -1,
                "com.landalia.listenaudio.Navigation.<anonymous>.<anonymous> (PodCastMainScreen.kt:104)")
        }
        val channelTitle=viewModel.currentChannelTitle
        mainActivity.setScreenTitle(channelTitle)
        // The constant flags 72 are passed rather than this block's $changed.
        ChannelProgramsScreen(viewModel, navController, `$composer`, 64 or 8)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
