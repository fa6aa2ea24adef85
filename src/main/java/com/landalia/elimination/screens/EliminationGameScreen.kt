/*
 * Draws a two-column word-matching game whose state all lives in EliminationGameViewModel.
 * EliminationGameScreen layers a game-over card over the main view, and the main view stacks a
 * score and time bar, the two word lists and a control bar. Each list row reads the model's
 * selected index, match flag and deleted map to choose its background and whether it appears at
 * all. Taps on a row go back to the model through setLeftSelectedIndex or setRightSelectedIndex.
 * The bottom bar restarts through setupNewGame and picks a sound mode by integer code.
 */
package com.landalia.elimination.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.landalia.elimination.viewmodels.EliminationGameViewModel
import com.landalia.englishdict.R
import com.landalia.englishdict.theme.MaterialColor

@Composable
fun EliminationGameScreen(
    viewModel: EliminationGameViewModel
) {
    Surface(

    ) {
        // The Box centers its children and draws them in order, so the game-over card appears on
        // top of the middle of the game view rather than replacing it.
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            MainGameView(viewModel)
            // The card is composed only while bGameOver is true, with AnimatedVisibility's default
            // fade and expand on entry and exit.
            AnimatedVisibility(visible = viewModel.bGameOver) {
                GameOverView(viewModel)
            }
        }
    }
}

@Composable
private fun GameOverView(model: EliminationGameViewModel) {
    // bSuccess picks the card: true gives the orange card with the all-levels message, and false
    // gives the green card with only "Game Over".
    if(model.bSuccess) {
        Card(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth(0.6f),
            backgroundColor = MaterialColor.orange400
        ) {
            Text(text = "Game Over,\nYou Passed All Levels", style = MaterialTheme.typography.h4)
        }
    }
    else{
        Card(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth(0.6f),
            backgroundColor = MaterialColor.green400
        ) {
            Text(text = "Game Over", style = MaterialTheme.typography.h4)
        }

    }
}

@Composable
private fun MainGameView(model: EliminationGameViewModel) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TopView(model)
        // weight(1f) gives the game area all the height left after the two fixed 44.dp bars.
        GameView(model,Modifier.weight(1f))
        BottomView(model)
    }
}

@Composable
private fun TopView(model: EliminationGameViewModel) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
            .background(MaterialColor.green600)
            .padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = stringResource(R.string.score))
        Text(text = model.score.toString())
        // This spacer and the next share the spare width equally, so the tip label sits between
        // the score group and the time group.
        Spacer(modifier = Modifier.weight(1f))
        Text(text = stringResource(R.string.tip))
        Spacer(modifier = Modifier.weight(1f))
        Text(text = stringResource(R.string.timeLeft))
        Text(text = model.timeLeft.toString())
    }
}

@Composable
private fun BottomView(model: EliminationGameViewModel) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
            .background(MaterialColor.green700)
            .padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically

    ) {
        // The whole restart happens in the model, and this bar only forwards the click.
        Button(
            onClick = {model.setupNewGame()}
        ) {
            Text(text = "New Game")
        }
        Spacer(modifier = Modifier.weight(1f))
        Text(text = stringResource(R.string.sound))
        // Sound modes are integer codes: 0 sound, 1 speak, 2 silent. Each radio button is shown
        // selected only when selectedSoundType equals its code, and a click passes that code to
        // setSoundType.
        RadioButton(
            selected = (model.selectedSoundType == 0),
            onClick = {model.setSoundType(0)}
        )
        Text(text = stringResource(R.string.speak))
        RadioButton(
            selected = (model.selectedSoundType == 1),
            onClick = {model.setSoundType(1)}
        )
        Text(text = stringResource(R.string.silent))
        RadioButton(
            selected = (model.selectedSoundType == 2),
            onClick = {model.setSoundType(2)}
        )

    }
}


@Composable
private fun GameView(model: EliminationGameViewModel, modifier: Modifier) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top

    ) {
        // Both lists take weight 1f, so they split the width equally on either side of the 1.dp
        // divider.
        LeftGameView(model,Modifier.weight(1f))
        Divider(
            modifier = Modifier
                .width(1.dp)
                .fillMaxHeight()
                .background(MaterialTheme.colors.secondary)
        )
        RightGameView(model,Modifier.weight(1f))
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LeftGameView(viewModel: EliminationGameViewModel,modifier: Modifier){
    val list = viewModel.leftList
    LazyColumn(
        modifier = modifier.fillMaxWidth(),
        contentPadding = PaddingValues(8.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ){
        // The index passed to each row is its position in leftList, and that same number is used
        // to look up leftSelected and leftDeletedList.
        itemsIndexed(list){index,item->
            LeftItemView(viewModel,item,index,Modifier.animateItemPlacement())
        }
    }
}

@Composable
private fun LeftItemView(model: EliminationGameViewModel,text:String,index: Int,modifier: Modifier){
    // A selected row shows matchedColor when isMatched is set and otherwise primary at 40% alpha,
    // and every other row uses the background color. For example, with leftSelected = 2 and
    // isMatched false, only row 2 is tinted with translucent primary.
    val color = if(model.leftSelected==index){
        if(model.isMatched) model.matchedColor
        else MaterialTheme.colors.primary.copy(alpha = 0.4f)
    }
    else{
        MaterialTheme.colors.background
    }

        // indexes missing from the map count as deleted
        val bShow = !model.leftDeletedList.getOrDefault(index,true)
        // A deleted row emits nothing but keeps its list slot, so the indexes of later rows still
        // line up with the model's lists and maps.
        if(bShow)
        Text(text = text,
            modifier = modifier
                .padding(4.dp)
                .fillMaxWidth()
                .wrapContentHeight()
                .background(color)
                .clickable { model.setLeftSelectedIndex(index) },
            style = MaterialTheme.typography.h6
        )

}


@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun RightGameView(model: EliminationGameViewModel,modifier: Modifier) {
    val list = model.rightList
    LazyColumn(
        modifier = modifier.fillMaxWidth(),
        contentPadding = PaddingValues(8.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ){
        // The key is the row's index, so each row's identity is its position, and that position is
        // what links it to rightSelected and rightDeletedList.
        itemsIndexed(list, key = {index,_->index}){index,item ->
            RightItemView(model,item,index,Modifier.animateItemPlacement())
        }
    }
}

@Composable
private fun RightItemView(model:EliminationGameViewModel,text:String,index:Int,modifier: Modifier){
    // The color rules are the same as on the left side but read rightSelected, so a match tints
    // the selected row in both columns at once.
    val color = if(model.rightSelected==index){
        if(model.isMatched) model.matchedColor
        else MaterialTheme.colors.primary.copy(alpha = 0.4f)
    }
    else{
        MaterialTheme.colors.background
    }
    // As on the left, the row shows only when rightDeletedList holds false for this index, and an
    // index absent from the map is hidden.
    val bShow = !model.rightDeletedList.getOrDefault(index,true)
    if(bShow)
        Text(text = text,
            modifier = modifier
                .padding(4.dp)
                .fillMaxWidth()
                .wrapContentHeight()
                .background(color)
                .clickable { model.setRightSelectedIndex(index) },
            style = MaterialTheme.typography.h6)

}
