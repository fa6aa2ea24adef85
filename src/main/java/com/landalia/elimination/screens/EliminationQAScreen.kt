/*
 * Builds a question-and-answer screen in Compose whose state all lives in EliminationQAViewModel:
 * composables read its fields (qaMessages, qaModes, rowCountOfPage, menuTitle) and send taps back
 * through its methods or by assigning its properties. A Box stacks a main view (the message list
 * above two arrow buttons) under a right-side drawer that appears while showRightDrawer is true.
 * The drawer holds one scrolling list of mode rows, a rows-per-page choice, a new-words entry and
 * range rows. Two mirrored message rows pair a round letter badge with wrapping text, and two
 * small stateless rows report taps to their caller.
 */
package com.landalia.elimination.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.landalia.elimination.models.QAMessage
import com.landalia.elimination.viewmodels.EliminationQAViewModel
import com.landalia.englishdict.theme.MaterialColor

import kotlinx.coroutines.launch

/**
 * Box draws its children in order, so the drawer, composed after MainView, lies on top and gets
 * taps first while the main view stays composed underneath.
 */
@Composable
fun EliminationQAScreen(viewModel: EliminationQAViewModel) {
    Surface {
        Box(Modifier.fillMaxSize()) {
            MainView(viewModel)

            // With default enter and exit transitions the drawer animates whenever showRightDrawer
            // changes; that only happens if the property is Compose state that triggers
            // recomposition.
            AnimatedVisibility(
                visible = viewModel.showRightDrawer,
            ) {
                RightDrawerView(viewModel)
            }
        }
    }
}

@Composable
fun MainView(viewModel: EliminationQAViewModel) {
    // The list state is remembered so the scroll position survives recomposition, and it is the
    // same object handed to the scroll step below, so that step moves this list.
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    Column(Modifier.fillMaxSize()) {
        Spacer(Modifier.height(8.dp))
        // weight(1f) gives the list all height left after the two 8 dp spacers and the button row,
        // so the buttons stay at the bottom whatever the message count.
        LazyColumn(
            state = listState,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        ) {
            val qaMessages = viewModel.qaMessages
            // The count and the content-type and item functions all use the same qaMessages value
            // read here, so each index passed in lies in 0 until qaMessages.size.
            items(qaMessages.size, contentType = QAMessageContentType(qaMessages)) { QAMessageItemContent(qaMessages)(this, it) }
            // This launch runs every time the list content is rebuilt, so it re-pins the view to
            // the last message on each change.
            coroutineScope.launch {
                // The function returned by ScrollToLastQAMessage runs with the launched coroutine
                // as receiver, and canTapLeft is written only after it returns; for example
                // currIndex 3 gives false and 4 gives true.
                ScrollToLastQAMessage(listState, viewModel)(this)
                // The left button is enabled only once the current index is at least 4.
                viewModel.canTapLeft = viewModel.currIndex >= 4
            }
        }
        Spacer(Modifier.height(8.dp))

        // Both buttons take weight(1f), so they split equally the width left after the three 8 dp
        // spacers.
        Row(
            Modifier
                .fillMaxWidth()
                .wrapContentHeight()
        ) {
            // text button row
            Spacer(Modifier.width(8.dp))
            // 按钮1: left button
            Button(
                onClick = { viewModel.tapLeftButton() },
                Modifier.weight(1f)
            ) {
                Text("<-")
            }
            Spacer(Modifier.width(8.dp))
            // 按钮2: next message
            Button(
                onClick = { viewModel.nextMessage() },
                Modifier.weight(1f)
            ) {
                Text("->")
            }
            Spacer(Modifier.width(8.dp))
        }
    }
}

/**
 * Right-aligned row with the text first and the badge at the end. The badge depends only on isTip
 * (a tip gets "?" on red, otherwise "A" on blue) and the text colour only on isNewWord, so a tip
 * that is also a new word shows both in red.
 */
@Composable
fun RightMessageView(qaMessage: QAMessage) {
    val headText: String
    val headColor: Color
    if (qaMessage.isTip) {
        headText = "?"
        headColor = MaterialColor.red500
    } else {
        headText = "A"
        headColor = MaterialColor.blue600
    }
    val textColor = if (qaMessage.isNewWord) {
        MaterialColor.red500
    } else {
        MaterialTheme.colors.onBackground
    }
    Row(
        Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top
    ) {
        Spacer(Modifier.width(8.dp))
        // weight(1f) gives the text all width left after the 24 dp badge and 16 dp of spacers;
        // with softWrap and maxLines Int.MAX_VALUE, long text wraps onto as many lines as it needs
        // instead of being cut.
        Text(
            qaMessage.text,
            Modifier
                .weight(1f)
                .wrapContentHeight(),
            color = textColor,
            textAlign = TextAlign.End,
            softWrap = true,
            maxLines = Int.MAX_VALUE
        )
        Spacer(Modifier.width(4.dp))
        // The fixed 24 dp size makes the badge square, so the CircleShape background draws a true
        // circle; TextAlign.Center centres the letter only horizontally.
        Text(
            headText,
            Modifier
                .size(24.dp) // 设置圆圈大小
                .background(
                    headColor,
                    shape = CircleShape
                ),
            textAlign = TextAlign.Center,
            fontSize = 16.sp,
        )
        Spacer(Modifier.width(4.dp))
    }
}

/**
 * Mirrors RightMessageView with the badge first, "Q" on green unless it is a tip, and text aligned
 * to the start; the outer gaps are swapped (4 dp before the badge, 8 dp after the text).
 */
@Composable
fun LeftMessageView(qaMessage: QAMessage) {
    val headText: String
    val headColor: Color
    if (qaMessage.isTip) {
        headText = "?"
        headColor = MaterialColor.red500
    } else {
        headText = "Q"
        headColor = MaterialColor.green600
    }
    val textColor = if (qaMessage.isNewWord) {
        MaterialColor.red500
    } else {
        MaterialTheme.colors.onBackground
    }
    Row(
        Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Spacer(Modifier.width(4.dp))
        Text(
            headText,
            Modifier
                .size(24.dp) // 设置圆圈大小
                .background(
                    headColor,
                    shape = CircleShape
                ),
            textAlign = TextAlign.Center,
            fontSize = 16.sp
        )
        Spacer(Modifier.width(4.dp))
        Text(
            qaMessage.text,
            Modifier
                .weight(1f)
                .wrapContentHeight(),
            color = textColor,
            softWrap = true,
            maxLines = Int.MAX_VALUE
        )
        Spacer(Modifier.width(8.dp))
    }
}

/**
 * Fills the whole screen: the left part is a transparent weighted tap target, and the right part
 * is a fixed 200 dp panel.
 */
@Composable
fun RightDrawerView(viewModel: EliminationQAViewModel) {
    Row(
        Modifier
            .fillMaxSize()
    ) {
        // tapping the area outside the drawer closes it
        Spacer(
            Modifier
                .weight(1f)
                .fillMaxHeight()
                .clickable {
                    viewModel.toggleMoreDrawer()
                }
        )
        // padding comes after background, so the blue fills the full 200 dp while only the content
        // is inset by 8 dp on each side.
        Column(
            Modifier
                .width(200.dp)
                .fillMaxHeight()
                .background(MaterialColor.blue700, MaterialTheme.shapes.small)
                .padding(horizontal = 8.dp)
        ) {
            Text(
                viewModel.menuTitle,
                style = MaterialTheme.typography.h5,
            )
            Spacer(Modifier.height(8.dp))

            // qa mode radio buttons
            // 是一个 radio button 列表
            LazyColumn(
                Modifier.fillMaxSize()
            ) {
                // The mode rows, dividers, row-count choice, new-words entry and range rows share
                // one LazyColumn, so the panel scrolls as a single list.
                val qaModes = viewModel.qaModes
                items(qaModes.size, contentType = DrawerModeContentType(qaModes)) { DrawerModeItemContent(qaModes, viewModel)(this, it) }
                item {
                    Spacer(Modifier.height(8.dp))
                    Divider(Modifier.fillMaxWidth())
                }
                item {
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Text("显示行数/页:", style = MaterialTheme.typography.h5)
                        Spacer(Modifier.height(8.dp))
                        // rowCount is read once per composition and each button compares against
                        // it, so exactly one is selected for 5, 10 or 20 and none for any other
                        // value.
                        val rowCount = viewModel.rowCountOfPage
                        Row {
                            RadioButton(
                                selected = (rowCount == 5),
                                onClick = { viewModel.rowCountOfPage = 5 }
                            )
                            Text("5行")
                            RadioButton(
                                selected = (rowCount == 10),
                                onClick = { viewModel.rowCountOfPage = 10 }
                            )
                            Text("10行")
                            RadioButton(
                                selected = (rowCount == 20),
                                onClick = { viewModel.rowCountOfPage = 20 }
                            )
                            Text("20行")
                        }
                    }
                }
                item {
                    Spacer(Modifier.height(8.dp))
                    Divider(Modifier.fillMaxWidth())
                }
                item { MyNewWordsItemContent(viewModel)(this) }
                // The number of range rows comes from getRowCountOfRange(), which is called again
                // each time this list content is built.
                items(viewModel.getRowCountOfRange()) { RangeTitleItemContent(viewModel)(this, it) }
            }
        }
    }
}

/**
 * Stateless 48 dp row: the highlight (blue600) follows isSelectedQANewWord from the caller, and a
 * tap only calls onSelectedChanged, so the caller must change the flag for the look to change.
 */
@Composable
fun MyQANewWordView(
    title: String,
    isSelectedQANewWord: Boolean,
    onSelectedChanged: () -> Unit
) {
    Row(
        Modifier
            .fillMaxWidth()
            .height(48.dp)
            .background(
                if (isSelectedQANewWord) {
                    MaterialColor.blue600
                } else {
                    MaterialTheme.colors.background
                }
            )
            .clickable { onSelectedChanged() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            title,
            style = MaterialTheme.typography.h5
        )
    }
}

/**
 * A tap reports the row's own index rather than a new checked value, so the caller decides what
 * checking means; the weighted Spacer pushes the check icon to the right edge, and the icon is
 * drawn only while isChecked is true.
 */
@Composable
fun CheckableTextRow(
    index: Int,
    text: String,
    isChecked: Boolean,
    onCheckChanged: (Int) -> Unit
) {
    Row(
        Modifier
            .fillMaxWidth()
            .height(48.dp)
            .clickable(
                onClick = {
                    onCheckChanged(index)
                }
            ),
    ) {
        Text(
            text = text,
        )
        Spacer(
            Modifier
                .weight(1f)
        )
        if (isChecked) {
            Icon(
                imageVector = Icons.Default.Check,
                contentDescription = "checked",
            )
        }
    }
}
