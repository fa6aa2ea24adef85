/*
 * Builds the podcast section's Compose UI: a NavHost that maps three route strings to destination
 * factories, plus the screens and list rows those destinations show. Each factory gets the
 * activity, the view models and, where needed, the nav controller, and returns a lambda that is
 * invoked with the composable's receiver scope and back-stack entry. The screens read their state
 * from PodCastViewModel: the channel list chooses between a spinner, an error and the programs.
 * The play screen needs currentPlayProgram to be set before it is navigated to, and it asks
 * MainViewModel to start playback.
 */
package com.landalia.listenaudio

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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.landalia.englishdict.MainActivity
import com.landalia.englishdict.R
import com.landalia.englishdict.theme.MaterialColor
import com.landalia.englishdict.viewmodels.MainViewModel

/**
 * Hosts the podcast graph with the controller passed in, so callers that navigate with that
 * controller drive this host. PodCastViewModel and MainActivity are handed to every destination,
 * which lets them share one PodCastViewModel state across screens.
 */
@Composable
fun Navigation(
    mainActivity: MainActivity,
    viewModel:PodCastViewModel,
    mainViewModel:MainViewModel,
    navController:NavHostController
) {

    // Forward navigation uses the enter and exit pair, and popping uses the popEnter and popExit
    // pair. Swapping the two pairs would reverse the slide direction of back navigation.
    NavHost(
        navController = navController,
        startDestination = PodCastMainRoute,
        enterTransition = NavEnterLeftward,
        exitTransition =  NavExitToLeft,
        popEnterTransition = NavEnterRightward,
        popExitTransition = NavExitToRight
    ){
        // The factory call builds the screen content, and the trailing (this, it) invokes it with
        // the composable scope and the NavBackStackEntry for this route.
        composable(route = PodCastMainRoute){
            MainScreenDestination(
                mainActivity,
                viewModel,
                navController
            )(this, it)
        }
        composable(route = ChannelProgramsRoute){
            ChannelProgramsDestination(
                viewModel,
                mainActivity,
                navController
            )(this, it)
        }
        // This destination gets MainViewModel instead of the nav controller, since the play screen
        // only plays audio and does not navigate onward.
        composable(route = ProgramPlayRoute){
            ProgramPlayDestination(
                viewModel,
                mainActivity,
                mainViewModel
            )(this, it)
        }
    }
}

@Composable
fun PodCastMainScreen(viewModel: PodCastViewModel,navController: NavHostController) {
    Surface(modifier = Modifier.fillMaxSize()) {
        // The rows are supplied by podCastMainItems, which adds them inside the LazyColumn's
        // list-scope lambda with 8dp of padding around the whole list.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(8.dp)
        ){
            podCastMainItems(viewModel,navController)
        }
    }
}

/**
 * Stateless row: the caller owns which index is selected and decides what a click does; the row
 * only reports its own index through onSelectedChanged.
 */
@Composable
fun ChannelItemView(
    title:String,
    index:Int,
    isSelected:Boolean,
    onSelectedChanged:(index:Int)->Unit
) {
    // The clickable modifier covers the full-width, 56dp-high row, so a tap anywhere on it selects
    // it, not just a tap on the icon.
    val modifier = Modifier.fillMaxWidth().height(56.dp).clickable {
        onSelectedChanged(index)
    }
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
        ){
        // The red play icon marks the selected row and the outline icon marks the others, so the
        // highlight follows isSelected on every recomposition.
        val icon = if (isSelected)
            painterResource(id = R.drawable.ic_play_red)
        else painterResource(id = R.drawable.ic_baseline_play_circle_outline_24)
        Image(
            modifier = Modifier.size(24.dp),
            painter = icon,
            contentDescription = "play",
            contentScale = ContentScale.Fit
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = title,
            style = MaterialTheme.typography.h5
        )
        // The weighted spacer takes all leftover width, which pins the chevron to the trailing
        // edge however long the title is.
        Spacer(modifier = Modifier.weight(1f))
        Image(
            modifier = Modifier.size(24.dp),
            painter = painterResource(id= R.drawable.ic_baseline_chevron_right_24),
            contentDescription = "more",
            contentScale = ContentScale.Fit
        )

    }
}

/**
 * Shows one of three states for the selected channel's program list, centred on the screen.
 */
@Composable
internal fun ChannelProgramsScreen(
    model: PodCastViewModel,
    controller: NavHostController
) {
    Surface(
        modifier = Modifier.fillMaxSize()
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ){
            // Branch order matters. If isLoadingChannelPrograms is true while
            // loadChannelProgramsError is also non-empty, only the spinner shows. An empty error
            // string counts as no error.
            when{
                model.isLoadingChannelPrograms->{
                    CircularProgressIndicator(
                        modifier = Modifier.size(64.dp),
                        color = MaterialColor.blue600
                    )
                }
                model.loadChannelProgramsError.isNotEmpty() ->{
                    Text(
                        text = model.loadChannelProgramsError,
                        color = MaterialTheme.colors.error,
                        style = MaterialTheme.typography.h4
                    )
                }
                else->ChannelProgramsView(model, controller)
            }
        }
    }
}

@Composable
private fun ChannelProgramsView(
    model: PodCastViewModel,
    controller: NavHostController
) {
    // Each program row is built by ChannelProgramsItemContent from the whole list plus its index;
    // itemsIndexed's item value is ignored.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(8.dp)
    ){
        val programs = model.specificChannelPrograms
        itemsIndexed(programs) { index, _ -> ChannelProgramsItemContent(programs, model, controller)(this, index) }
        // One extra trailing item is appended after the last program, with its content taken from
        // PodCastMainScreenLambdas.
        item(content = PodCastMainScreenLambdas.programsEndSpacer)
    }
}


/**
 * Two-line program row: the title sits above a line with the date, the duration and a play icon,
 * and a chevron sits on the right. Selection state and click handling belong to the caller, as in
 * ChannelItemView.
 */
@Composable
fun ProgramItemView(
    program: CRIProgramItem,
    index:Int,
    isSelected:Boolean,
    onSelectedChanged:(index:Int)->Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth().wrapContentHeight().clickable { onSelectedChanged(index) },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) lets the text column take all width not used by the chevron, so long titles
        // wrap instead of pushing the chevron off screen.
        Column(
            modifier = Modifier.weight(1f).wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ){
            Text(
                text = program.title,
                style = MaterialTheme.typography.h6
            )
            Spacer(modifier = Modifier.height(4.dp))
            Row(
                modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                verticalAlignment = Alignment.Top,
            ) {
                // Builds one label from program.date and program.duration; the play screen formats
                // the same text for its subtitle.
                val date = "日期:${program.date}   时长:${program.duration}"
                val playIcon = if (isSelected)
                    painterResource(id = R.drawable.ic_play_red)
                else painterResource(id = R.drawable.ic_baseline_play_circle_outline_24)
                Text(date)
                Spacer(modifier = Modifier.width(8.dp))
                Image(
                    modifier = Modifier.size(24.dp),
                    painter = playIcon,
                    contentDescription = "",
                )

            }
        }

        Image(
            painter = painterResource(id = R.drawable.ic_baseline_chevron_right_24),
            contentDescription ="play",
        )
    }
}

@Composable
internal fun ProgramPlayScreen(
    model: PodCastViewModel,
    mainViewModel: MainViewModel
) {
    // Throws if currentPlayProgram is null, so it must be set before navigating to this route.
    val program = model.currentPlayProgram!!
    // A constant key runs this once each time the screen enters composition; recomposition and a
    // later change of currentPlayProgram do not start playback again.
    LaunchedEffect(key1 = true, block = {
        mainViewModel.playAudio(program.source)
    })
    // Top-down layout: the title, the date line, a playback control card, and then the scrollable
    // program info.
    Surface {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = program.title,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h6
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = "日期:${program.date}   时长:${program.duration}",
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.subtitle1
            )

            Spacer(modifier = Modifier.height(8.dp))
            // The card has a fixed 64dp height, and its content comes from programPlayCardContent,
            // which is driven by mainViewModel.
            Card(
                modifier = Modifier.padding(8.dp).fillMaxWidth().height(64.dp),
                backgroundColor = MaterialTheme.colors.primary,
                elevation = 4.dp,
            ) {
                programPlayCardContent(mainViewModel)
            }

            Spacer(modifier = Modifier.height(8.dp))
            // weight(1f) gives the info column only the height left below the card, and
            // verticalScroll makes overflowing text scroll inside it. rememberScrollState keeps
            // the position across recompositions.
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()).fillMaxWidth().weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = program.info,
                    modifier = Modifier.padding(horizontal = 8.dp),
                    style = MaterialTheme.typography.body1,
                    maxLines = Int.MAX_VALUE
                )
                // Leaves 80dp of blank space after the info text at the end of the scroll.
                Spacer(modifier = Modifier.height(80.dp))
            }
        }
    }
}





/**
 * NavHost and navigate calls match destinations by these exact strings, so each route must stay
 * unique. Renaming one changes which destination those calls reach.
 */
private const val PodCastMainRoute = "PodCastMainScreen"
private const val ChannelProgramsRoute = "ChannelProgramsScreen"
private const val ProgramPlayRoute = "ProgramPlayScreen"
