/*
 * Implements a two-level browser for online radio: a region list and a per-region station list,
 * both hosted in one NavHost with sliding transitions. Tapping a region stores its index in
 * RadioStationsViewModel, prepares that region's stations, and then navigates to the list route.
 * The list screen stacks a fixed control card above a scrolling station list. Tapping a station
 * calls setupPlayRadioStation, and an effect in the card passes the selected station's URL to
 * MainViewModel.playAudio. Both view models are shared by every composable here, so selection
 * state set on one screen is read by the other.
 */
package com.landalia.listenaudio

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable

import com.landalia.commons.setTitle
import com.landalia.englishdict.MainActivity
import com.landalia.englishdict.R
import com.landalia.englishdict.viewmodels.MainViewModel

/**
 * Route strings used both as NavHost destinations and as the navigate target in
 * RadioStationsMainScreen, so the two uses must match exactly.
 */
private const val RadioStationsMainRoute = "RadioStationsMainScreen"
private const val RadioStationsListRoute = "RadioStationsListScreen"

@Composable
fun RadioStationsNavigation(
    mainActivity: MainActivity,
    viewModel: RadioStationsViewModel,
    mainViewModel: MainViewModel,
    navController: NavHostController
) {
    // The start destination is the region list. Forward navigation slides left and back navigation
    // slides right, each over 400 ms, so pushing and popping move in opposite directions.
    NavHost(
        navController = navController,
        startDestination = RadioStationsMainRoute,
        enterTransition = {
            slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left, animationSpec = tween(400))
        },
        exitTransition = {
            slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Left, animationSpec = tween(400))
        },
        popEnterTransition = {
            slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right, animationSpec = tween(400))
        },
        popExitTransition = {
            slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right, animationSpec = tween(400))
        },
    ) {
        composable(RadioStationsMainRoute) {
            // The title is set from inside the destination's composition, so it is rewritten each
            // time this destination composes, including on return from the list screen.
            setTitle(mainActivity, "网络广播资源")
            RadioStationsMainScreen(viewModel, navController)
        }
        composable(RadioStationsListRoute) {
            // The title is taken from the view model's current region, so selectedRegionIndex must
            // already be set before navigating here.
            setTitle(mainActivity, viewModel.getCurrentRegionTitle())
            RadioStationsListScreen(viewModel, mainViewModel)
        }
    }
}

@Composable
fun RadioStationsMainScreen(viewModel: RadioStationsViewModel, navController: NavHostController) {
    Surface(modifier = Modifier.fillMaxSize()) {
        LazyColumn(modifier = Modifier.fillMaxSize(), contentPadding = PaddingValues(8.dp)) {
            // One row per region; the count is read from the view model on each composition of the
            // list.
            items(count = viewModel.getRegionCount()) { index ->
                RegionItemView(viewModel.getRegionTitleAt(index), index, index == viewModel.selectedRegionIndex) {
                    // Order matters: the index is stored first, setupRegionRadioStation then works
                    // from it, and only then does navigation happen, so the list screen finds its
                    // stations and title already prepared.
                    viewModel.selectedRegionIndex = it
                    viewModel.setupRegionRadioStation()
                    navController.navigate(RadioStationsListRoute)
                }
            }
            item {
            }
        }
    }
}

@Composable
fun RegionItemView(title: String, index: Int, isSelected: Boolean, onSelectedChanged: (Int) -> Unit) {
    // The whole 56 dp row is clickable and reports its own index rather than its title.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .clickable { onSelectedChanged(index) },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.width(8.dp))
        Text(text = title, style = MaterialTheme.typography.h5)
        // The weighted spacer takes all leftover width, pushing the chevron to the trailing edge.
        Spacer(modifier = Modifier.weight(1f))
        Image(painterResource(R.drawable.ic_baseline_chevron_right_24), "more", modifier = Modifier.size(24.dp), contentScale = ContentScale.Fit)
    }
}

@Composable
fun RadioStationsListScreen(viewModel: RadioStationsViewModel, mainViewModel: MainViewModel) {
    val defaultPadding = 8.dp
    Surface(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            StationPlayControlView(viewModel, mainViewModel)

            Spacer(modifier = Modifier.height(defaultPadding))

            // weight(1f) gives the station list all the height left after the 48 dp card, its
            // padding and the spacer, so only the list scrolls.
            RegionStationsView(viewModel, modifier = Modifier
                .weight(1f)
                .fillMaxWidth())
        }
    }
}

@Composable
fun RegionStationsView(viewModel: RadioStationsViewModel, modifier: Modifier) {
    // Positions in this list are the indices passed to setupPlayRadioStation and compared with
    // selectedRegionStationIndex.
    val list = viewModel.regionRadios
    LazyColumn(modifier = modifier, contentPadding = PaddingValues(8.dp)) {
        itemsIndexed(list) { index, item ->
            RadioStationItemView(item.fullName, index, index == viewModel.selectedRegionStationIndex) {
                // it is the tapped row's index in regionRadios.
                viewModel.setupPlayRadioStation(it)
            }
        }
        item {

        }
    }
}

@Composable
fun RadioStationItemView(title: String, index: Int, isSelected: Boolean, onSelectedChanged: (Int) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
            .clickable { onSelectedChanged(index) },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val defaultPadding = 8.dp
        Spacer(modifier = Modifier.width(defaultPadding))
        // The selected row uses the 24 drawable and the others use the 48 drawable. Both are drawn
        // at 24 dp, so only the image itself differs.
        val imageRes = if (isSelected) R.drawable.ic_baseline_radio_24 else R.drawable.ic_baseline_radio_48
        Image(painterResource(imageRes), "radio", modifier = Modifier.size(24.dp), contentScale = ContentScale.Fit)
        Spacer(modifier = Modifier.width(defaultPadding))
        Text(text = title, style = MaterialTheme.typography.h6)
    }
}

@Composable
fun StationPlayControlView(viewModel: RadioStationsViewModel, mainViewModel: MainViewModel) {
    // Start playing whenever the selected station changes
    LaunchedEffect(key1 = viewModel.selectedRegionStationIndex) {
        val url = viewModel.getSelectedRadioStationURL()
        // An empty URL skips playAudio, leaving whatever MainViewModel is already doing unchanged.
        if (url.isNotEmpty()) {
            mainViewModel.playAudio(url)
        }
    }
    Card(
        modifier = Modifier.padding(4.dp).fillMaxWidth().height(48.dp),
        backgroundColor = MaterialTheme.colors.primary,
        elevation = 2.dp
    ) {
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            val defaultPadding = 8.dp
            Spacer(modifier = Modifier.width(defaultPadding))
            // The station title is re-read on every composition of the card, so it follows the
            // current selection.
            Text(text = viewModel.getSelectedRadioStationTitle(), style = MaterialTheme.typography.h6)
            Spacer(modifier = Modifier.weight(1f))
            // Play and pause take no station argument; they act on whatever MainViewModel last
            // received through playAudio.
            Image(painterResource(R.drawable.ic_baseline_play_circle_filled_48), "play", modifier = Modifier
                .size(36.dp)
                .clickable { mainViewModel.play() }, contentScale = ContentScale.Fit)
            Spacer(modifier = Modifier.width(defaultPadding))
            Image(painterResource(R.drawable.ic_baseline_pause_circle_filled_48), "pause", modifier = Modifier
                .size(36.dp)
                .clickable { mainViewModel.pause() }, contentScale = ContentScale.Fit)
            Spacer(modifier = Modifier.width(defaultPadding))
        }
    }
}
