/*
 * Builds the podcast main screen's list items and its play card. podCastMainItems adds one item
 * per entry of viewModel.channels, then an end spacer item; programPlayCardContent centres two
 * icon buttons that only forward to mainViewModel.
 */
package com.landalia.listenaudio

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.landalia.commons.AdMobManager
import com.landalia.commons.AdMobNativeView
import com.landalia.englishdict.viewmodels.MainViewModel

/**
 * The channel rows (an ad slot where the list holds one), then the 80 dp spacer.
 */
fun LazyListScope.podCastMainItems(viewModel: PodCastViewModel, navController: NavHostController) {
    itemsIndexed(viewModel.channels) { index, channel ->
        if (channel.isAdMobNative) {
            // With no native ad ready, a zero-height Spacer keeps the ad slot an item that takes
            // no visible space.
            if (AdMobManager.hasNativeAds()) AdMobNativeView() else Spacer(modifier = Modifier.height(0.dp))
        } else {
            // The index is the list position with ad slots counted, and it is what gets compared
            // with selectedChannelIndex; for example, with an ad at position 1, the third row has
            // index 2.
            ChannelItemView(channel.title, index, index == viewModel.selectedChannelIndex,
                ChannelSelectedLambda(viewModel, navController))
        }
    }
    item(content = PodCastMainScreenLambdas.channelsEndSpacer)
}

/**
 * Play and pause act on mainViewModel's current audio, as in StationPlayControlView.
 */
@Composable
internal fun programPlayCardContent(mainViewModel: MainViewModel) {
    Row(
        modifier = Modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(onClick = { mainViewModel.play() }, content = PodCastMainScreenLambdas.playIcon)
        Spacer(modifier = Modifier.width(8.dp))
        IconButton(onClick = { mainViewModel.pause() }, content = PodCastMainScreenLambdas.pauseIcon)
    }
}
