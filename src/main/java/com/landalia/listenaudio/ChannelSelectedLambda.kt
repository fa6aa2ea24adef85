/*
 * Handles a channel tap by storing the index, calling setupChannelPrograms, then navigating to
 * "ChannelProgramsScreen", in that order.
 */
package com.landalia.listenaudio

import androidx.navigation.NavHostController
import kotlin.jvm.internal.Lambda

class ChannelSelectedLambda(private val viewModel:PodCastViewModel,
                              private val navController: NavHostController
) : Lambda<Unit>(
    1
), Function1<Int, Unit> {
    override fun invoke(index: Int) {
        // The index is stored before setup runs and before the route is opened.
        viewModel.selectedChannelIndex = index
        viewModel.setupChannelPrograms()
        navController.navigate("ChannelProgramsScreen")
    }
}
