/*
 * Builds a Compose screen for a favorites word list: a Scaffold whose top bar flips two flags on
 * EliminationMyFavoriteViewModel, and whose body is a lazy list with an animated add-word card
 * laid over it. The view model supplies the row count and the addNewWordVisible flag, which
 * decides whether the card is shown. Click and text-change handlers are made by calling factory
 * functions such as NavigateBackAction or SubmitNewWordAction with the state they need, then
 * invoking the function they return. The word and explanation inputs are local remembered states,
 * and within this file they reach the view model together only through SubmitNewWordAction.
 */
package com.landalia.elimination.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.DismissDirection
import androidx.compose.material.DismissState
import androidx.compose.material.DismissValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TopAppBar
import androidx.compose.material.contentColorFor
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.List
import androidx.compose.material.primarySurface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.landalia.elimination.viewmodels.EliminationMyFavoriteViewModel
import com.landalia.englishdict.R
import com.landalia.englishdict.theme.MaterialColor

@Composable
fun EliminationMyFavoriteScreen(viewModel: EliminationMyFavoriteViewModel) {
    // The content lambda receives the Scaffold's inner padding as `it`, and applying it keeps the
    // main view from being laid out under the top bar.
    Scaffold(topBar = {
        MyFavoriteTopBar(viewModel)
    }, content = {
        FavoriteMainView(
            viewModel = viewModel,
            modifier = Modifier
                .padding(it)
        )
    })
}

@Composable
private fun MyFavoriteTopBar(viewModel: EliminationMyFavoriteViewModel) {
    // The context is read here, in composable scope, because onClick lambdas are not composable
    // and cannot read LocalContext.current themselves.
    val context = LocalContext.current
    TopAppBar(
        title = {
            Text("我的收藏", style = MaterialTheme.typography.h6)
        },
        navigationIcon = {
            IconButton(onClick = {
                NavigateBackAction(context)()
            }) {
                Icon(
                    imageVector = Icons.Default.ArrowBack,
                    contentDescription = "",
                    tint = Color.Unspecified
                )
            }
        },
        actions = {
            IconButton(onClick = {
                viewModel.addNewWordVisible = !viewModel.addNewWordVisible
            }) {
                Icon(
                    imageVector = Icons.Default.Add,
                    contentDescription = "",
                    tint = Color.Unspecified
                )
            }
            IconButton(onClick = {
                viewModel.isEditModel = !viewModel.isEditModel
            }) {
                Icon(
                    imageVector = Icons.Default.List,
                    contentDescription = "",
                    tint = Color.Unspecified
                )
            }
        },
        backgroundColor = MaterialTheme.colors.primarySurface
    )
}

@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
@Composable
private fun FavoriteMainView(viewModel: EliminationMyFavoriteViewModel, modifier: Modifier) {
    // Both children share this Box, and the card is declared after the list, so it is drawn on top
    // of the rows, centered at the top edge.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopCenter
    ) {
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            // items(count) passes indices 0 to count minus 1, and each index goes to the function
            // returned by FavoriteItemContent(viewModel). The with/invoke form is the same as
            // FavoriteItemContent(viewModel)(it).
            items(viewModel.count) {
                with(FavoriteItemContent(viewModel)) { invoke(it) }
            }
            // A trailing 100dp blank item adds scroll room after the last row.
            item {
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(100.dp)
                )
            }
        }

        AnimatedVisibility(visible = viewModel.addNewWordVisible) {
            AddNewWordView(viewModel)
        }
    }

}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SwipeBackground(dismissState: DismissState) {
    // Nothing to draw until the user starts swiping
    val direction = dismissState.dismissDirection ?: return
    // The colour follows where the swipe would settle: green for DismissedToEnd, red for
    // DismissedToStart, and transparent while it would snap back. animateColorAsState fades
    // between these rather than jumping.
    val color by animateColorAsState(
        when (dismissState.targetValue) {
            DismissValue.Default -> Color.Transparent
            DismissValue.DismissedToEnd -> Color.Green
            DismissValue.DismissedToStart -> Color.Red
        }
    )
    // The icon is aligned to the edge the swipe uncovers, so a right swipe (StartToEnd) puts it at
    // the start side.
    val alignment = when (direction) {
        DismissDirection.StartToEnd -> Alignment.CenterStart
        DismissDirection.EndToStart -> Alignment.CenterEnd
    }
    val icon = Icons.Default.Delete
    // The icon grows from 0.75 to full size once the swipe passes the point where it would
    // dismiss.
    val scale by animateFloatAsState(
        if (dismissState.targetValue == DismissValue.Default) 0.75f else 1f
    )

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color)
            .padding(horizontal = 20.dp),
        contentAlignment = alignment
    ) {
        // Only a swipe toward the start shows the delete icon; a swipe toward the end shows the
        // green background with no icon.
        if (dismissState.targetValue == DismissValue.DismissedToStart)
            Icon(
                icon,
                contentDescription = "Localized description",
                modifier = Modifier.scale(scale)
            )
    }
}

@Composable
fun MyFavoriteItemView(
    content: String,
    index: Int,
    isSelected: Boolean,
    onSelectChanged: (Int) -> Unit
) {
    // Keying remember on onSelectChanged and index reuses the same click lambda across
    // recompositions, and rebuilds it when either key changes. For example, a row that moves from
    // index 2 to 3 gets a lambda that reports 3.
    val clickEvent = remember(onSelectChanged, index) {
        {
            onSelectChanged(index)
        }
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable(onClick = clickEvent),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // weight(1f) gives the text the width left after the icon and the 4dp spacer, so long
        // content wraps instead of pushing the icon off the row.
        Text(
            text = content,
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.subtitle1
        )
        // The icon has no click handler of its own; taps anywhere on the row go to clickEvent. The
        // tint only signals selection, red when selected and light gray otherwise.
        Icon(
            painter = painterResource(id = R.drawable.ic_baseline_record_voice_over_24),
            contentDescription = "",
            tint = if (isSelected) Color.Red else Color.LightGray
        )
        Spacer(modifier = Modifier.width(4.dp))
    }
}

@Composable
fun AddNewWordView(viewModel: EliminationMyFavoriteViewModel) {
    // Both inputs live in this composable's remembered state, so they survive recomposition but
    // not removal. When AnimatedVisibility hides the card and later shows it again, both fields
    // start empty.
    val word = remember { mutableStateOf("") }
    val explain = remember { mutableStateOf("") }

    Card(
        contentColor = contentColorFor(backgroundColor = MaterialColor.gray800),
        backgroundColor = MaterialColor.gray800,
        modifier = Modifier
            .fillMaxWidth(0.8f)
            .wrapContentHeight()
            .offset(y = 40.dp),
        elevation = 1.dp
    ) {
        Column(modifier = Modifier.padding(8.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text("增加新词到我的词库", modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Center, fontWeight = FontWeight.Black)
            Spacer(modifier = Modifier.height(4.dp))
            Text("词 Word")

            // The MutableState object stays the same across recompositions, so this handler is
            // built once and forwards each new value to the function returned by
            // AddNewWordNameChanged(word).
            val onWordChangeAction = remember(word) {
                { value: String ->
                    AddNewWordNameChanged(word)(value)
                }
            }
            // The field displays only what word holds, so typed text appears only if the change
            // handler writes it back into word.
            TextField(
                value = word.value,
                onValueChange = onWordChangeAction,
                placeholder = {
                    Text("请输入添加新词")
                }, trailingIcon = { AddNewWordClearNameButton(word)() })
            Spacer(modifier = Modifier.height(4.dp))
            Text("义 Explain")
            val onExplainChangeAction = remember(explain) {
                { value: String ->
                    AddNewWordExplainChanged(explain)(value)
                }
            }
            TextField(
                value = explain.value,
                onValueChange = onExplainChangeAction,
                placeholder = { Text("请输入义") }, trailingIcon = { AddNewWordClearExplainButton(explain)() })

            // SpaceAround spreads the three buttons evenly, with half-size gaps at both ends.
            Row(modifier = Modifier.fillMaxWidth().wrapContentHeight(), horizontalArrangement = Arrangement.SpaceAround, verticalAlignment = Alignment.CenterVertically) {
                // Cancel hands only the view model to CloseAddNewWordAction; the word and
                // explanation states are not passed to it.
                Button(onClick = {
                    CloseAddNewWordAction(viewModel)()
                }) {
                    Text("取消")
                }
                // ResetInputAction receives only the two fields and not the view model.
                // SubmitNewWordAction below receives the view model as well.
                val onConfirmTitle = remember(word, explain) {
                    {
                        ResetInputAction(word, explain)()
                    }
                }
                Button(onClick = onConfirmTitle) {
                    Text("确定")
                }

                // This is the one button here that gives the view model and both input states to a
                // single action.
                Button(onClick = {
                    SubmitNewWordAction(viewModel, word, explain)()
                }) {
                    Text("完成")
                }
            }
        }
    }
}
