package com.landalia.listenaudio

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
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
), Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    /**
     * The play screen shows the channel title, read on each composition, not a program title.
     */
    override fun invoke(`$this$composable`: AnimatedContentScope, it: NavBackStackEntry, `$composer`: Composer, `$changed`: Int) {
        if (isTraceInProgress()) {
            traceEventStart(509395201,
                `$changed`,
                -1,
                "com.landalia.listenaudio.Navigation.<anonymous>.<anonymous> (PodCastMainScreen.kt:114)")
        }
        val channelTitle=viewModel.currentChannelTitle
        mainActivity.setScreenTitle(channelTitle)
        // The constant flags 72 are passed rather than this block's $changed.
        ProgramPlayScreen(viewModel,mainViewModel, `$composer`, 64 or 8)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
