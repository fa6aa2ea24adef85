/*
 * Search bar, result list, expandable entry, action row, speech controls and an audio player for
 * the dictionary screens, built as stateless composables that draw from their arguments and report
 * taps through callbacks or calls on MainViewModel. SearchListView draws one entry per item
 * through SearchListItem, and each entry can expand into the action row and the item's text. Only
 * AudioView keeps its own state, the slider fraction and a drag flag, which a coroutine refreshes
 * from the view model's media player about once a second.
 */
package com.landalia.englishdict.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.RadioButton
import androidx.compose.material.Slider
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.contentColorFor
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BookmarkAdd
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.RecordVoiceOver
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import com.landalia.englishdict.models.EnglishDictManager
import com.landalia.englishdict.models.IMyItem
import com.landalia.englishdict.viewmodels.MainViewModel
import com.landalia.englishdict.viewmodels.PlayerStatus
import kotlinx.coroutines.delay

/**
 * The caller owns the query text: the field shows `searchItem` and passes each edit to
 * `onSearchTextChanged`, so it only changes once the caller feeds back a new value. The search
 * icon is the field's placeholder, so it is visible only while the text is empty.
 */
@Composable
fun DictSearchBar(
    searchItem: String,
    onSearchTextChanged: (String) -> Unit) {

    // The keyboard controller can be null, so the Done action hides the keyboard only when one is
    // available.
    val keyboardController = LocalSoftwareKeyboardController.current
    Box(modifier = Modifier.padding(8.dp),
        content = {
            OutlinedTextField(
                value = searchItem,
                onValueChange = {
                    onSearchTextChanged(it)
                },
                colors = TextFieldDefaults.textFieldColors(
                    textColor = contentColorFor(MaterialTheme.colors.background),
                    focusedIndicatorColor = Color.Green,
                    unfocusedIndicatorColor = Color.Green,
                    disabledIndicatorColor = Color.Gray,
                    errorIndicatorColor = Color.Red
                ),
                textStyle = TextStyle(
                    fontSize = 18.sp, fontWeight = FontWeight.W500
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp),
                singleLine = true,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onDone = {
                    keyboardController?.hide()
                }),
                placeholder = {
                    Icon(
                        Icons.Default.Search,
                        contentDescription = "search",
                    )
                },
                trailingIcon = {
                    IconButton(ClearSearchAction(onSearchTextChanged)) {
                        // `ClearSearchAction(onSearchTextChanged)` is called while composing, and
                        // its result becomes the button's click handler.
                        Icon(
                            Icons.Default.Clear,
                            contentDescription = "clear",
                        )
                    }
                })
        })
}

/**
 * One `SearchListItem` is built per composition from the view model, the list and the favorite
 * flag, and is shared by every row.
 */
@Composable
fun SearchListView(viewModel: MainViewModel, searchList: List<IMyItem>, isMyFavorite: Boolean = false) {
    val searchListItem = SearchListItem(viewModel, searchList, isMyFavorite)
    LazyColumn {
        // Rows are requested by index, so `searchList` must not shrink while the lazy column still
        // holds older indices.
        items(searchList.size) {
            // `with` runs `invoke` with `searchListItem` as receiver inside the lazy item scope,
            // passing the row index.
            with(searchListItem) { invoke(it) }
        }

        // Exactly one divider follows the last row, and it is drawn even when `searchList` is
        // empty.
        item {
            Divider(
                modifier = Modifier.padding(top = 8.dp, bottom = 8.dp),
            )
        }
    }
}

/**
 * A tap anywhere on the column toggles the item, and both the arrow icon and the detail block read
 * `sholdShowDetail()`. For example, after one tap on a collapsed item the arrow turns from right
 * to down and the detail slides in, provided the toggle causes a recomposition.
 */
@Composable
fun DictItemView(viewModel: MainViewModel, dictItem: IMyItem, isMyFavorite: Boolean = false) {

    val context = (LocalContext.current)
    val clipboardManager: ClipboardManager = LocalClipboardManager.current

    val imageVector =
        if (dictItem.sholdShowDetail()) Icons.Filled.KeyboardArrowDown else Icons.Filled.KeyboardArrowRight

    Column(modifier = Modifier.clickable {
        dictItem.toggle()
    }) {
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically) {
            Text(text = dictItem.title,
                modifier = Modifier.padding(8.dp),
                fontSize = EnglishDictManager.titleFontSize.sp,
                textAlign = TextAlign.Left,
                overflow = TextOverflow.Ellipsis
            )
            Icon(imageVector = imageVector,
                contentDescription = "expanddetail",
                tint = contentColorFor(backgroundColor = MaterialTheme.colors.background))
        }
        AnimatedVisibility(visible = dictItem.sholdShowDetail()) {
            Column(modifier = Modifier
                .padding(8.dp)
                .fillMaxWidth()) {
                // The four actions line up by position with `onCopy`, `onFavorite`, `onDelete` and
                // `onSpeak`, so `ShareItemAction` is what the copy button runs. All four are built
                // on every recomposition whether or not their buttons are shown.
                DictItemActionsView(isMyFavorite, ShareItemAction(dictItem, context),
                    AddToMyWordsAction(dictItem, context),
                    DeleteItemAction(viewModel, dictItem),
                    SpeakItemAction(dictItem, viewModel))

                Text(text = dictItem.content,
                    fontSize = EnglishDictManager.textFontSize.sp,
                    textAlign = TextAlign.Left)
            }
        }

    }
}

/**
 * Always three buttons; the middle one is delete when `isMyFavorite` is true and add-to-favorites
 * otherwise, so only one of `onDelete` and `onFavorite` can be reached for a given flag.
 */
@Composable
fun DictItemActionsView(
    isMyFavorite: Boolean,
    onCopy: () -> Unit,
    onFavorite: () -> Unit,
    onDelete: () -> Unit,
    onSpeak: () -> Unit) {

    Row(modifier = Modifier
        .fillMaxWidth()
        .background(MaterialTheme.colors.primaryVariant)
        .padding(8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top) {

        IconButton(onClick = onCopy) {
            Icon(
                Icons.Default.ContentCopy,
                contentDescription = "copy"
            )
        }

        if (isMyFavorite) {

            IconButton(onClick = onDelete) {
                Icon(
                    Icons.Default.Delete,
                    contentDescription = "delete"
                )
            }
        } else {
            IconButton(onClick = onFavorite) {
                Icon(
                    Icons.Default.BookmarkAdd,
                    contentDescription = "favorite"
                )
            }
        }

        IconButton(onClick = onSpeak) {
            Icon(
                Icons.Default.RecordVoiceOver,
                contentDescription = "speak"
            )
        }
    }
}

/**
 * `selectedIndex` is meant to be 0 or 1; any other value leaves both radio buttons unselected, and
 * a tap reports the fixed index of the chosen button rather than toggling.
 */
@Composable
fun TTSControllerView(selectedIndex: Int, onSpeakModeChange: (Int) -> Unit, onStopSpeak: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically) {
        RadioButton(
            selected = selectedIndex == 0,
            onClick = { onSpeakModeChange(0) })
        Text(text = "连续朗读")
        Spacer(modifier = Modifier.width(8.dp))
        RadioButton(
            selected = selectedIndex == 1,
            onClick = { onSpeakModeChange(1) })
        Text(text = "点击朗读")
        Spacer(modifier = Modifier.width(8.dp))

        // Together with the spacer above, this leaves 16 dp between the second label and the stop
        // button.
        Spacer(
            modifier = Modifier.width(8.dp)
        )

        TextButton(onClick = onStopSpeak
        ) {
            Image(
                painter = painterResource(android.R.drawable.ic_media_pause),
                contentDescription = "pause",
            )
        }
    }
}

/**
 * The icon turns red only when this row's `index` equals `currentSpeakIndex`; with index 3 and
 * current index 3 it is red, with current index −1 every row uses the primary color. A tap reports
 * this row's text and index.
 */
@Composable
fun SpeakItemView(text: String, index: Int, currentSpeakIndex: Int, onSpeakItemClick: (String, Int) -> Unit) {
    TextButton(onClick = { onSpeakItemClick(text, index) }, modifier = Modifier.fillMaxWidth()) {
        val iconColor = when (index) {
            currentSpeakIndex -> Color.Red
            else -> MaterialTheme.colors.primary
        }
        Icon(Icons.Default.PlayArrow, contentDescription = "play", tint = iconColor)
        Text(text = text,
            modifier = Modifier
                .fillMaxWidth(),
            textAlign = TextAlign.Left)
    }
}

/**
 * The slider uses its default range of 0 to 1, which matches the fraction stored in
 * `currentPosition`.
 */
@Composable
fun AudioView(viewModel: MainViewModel) {
    // playback progress as a fraction of the duration
    var currentPosition by remember { mutableStateOf(0f) }
    // true while the user drags the slider, so the poll below leaves the dragged value alone
    var isDragging by remember { mutableStateOf(false) }
    Row(modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top) {

        val playerStatus = viewModel.playerStatus
        // Play is shown for Paused and Completed, since a tap would then start playback; every
        // other status, including the initial one, shows pause.
        val iconRes = when (playerStatus) {
            PlayerStatus.Paused -> android.R.drawable.ic_media_play
            PlayerStatus.Completed -> android.R.drawable.ic_media_play
            else -> android.R.drawable.ic_media_pause
        }
        IconButton(onClick = { viewModel.togglePlayerStatus() }) {
            Icon(painterResource(iconRes), null)
        }
        // A drag updates only the local value and raises `isDragging`; the seek is sent once, when
        // the drag finishes, with the last fraction, so the player is not sought on every move.
        Slider(value = currentPosition,
           onValueChange = { isDragging = true; currentPosition = it },
           onValueChangeFinished = {
               isDragging = false
               viewModel.playerSeekToProgress(currentPosition)
           }
        )
    }
    // Keyed on `Unit`, the effect starts once when AudioView enters composition and is cancelled
    // when it leaves; the endless loop ends only by that cancellation at a `delay` call.
    LaunchedEffect(Unit) {
        // The first read waits a second, so the slider stays at 0 until then even if playback is
        // already underway.
        delay(1000)
        while (true) {
            // Poll only while a duration is known, so the ratio never divides by zero or a
            // negative duration, and not during a drag. For example, 30000 ms played of 120000 ms
            // gives 0.25.
            if (!isDragging && viewModel.mediaPlayer.duration > 0) {
                currentPosition =
                    viewModel.mediaPlayer.currentPosition * 1.0f / viewModel.mediaPlayer.duration
            }
            delay(1000)
        }
    }
}
