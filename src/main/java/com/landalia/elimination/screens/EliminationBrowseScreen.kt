/*
 * Shows a search field above a scrolling list of title and content rows. One remembered text state
 * is shared: SearchView writes it as the user types, and BrowseListView reads it, hands the query
 * to the view model, then builds one row per result it reports. Tapping a row sends that row's
 * index to the view model's handleSelected, and the row whose index equals currentSelectedIndex
 * draws its icon in red.
 */
package com.landalia.elimination.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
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
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.contentColorFor
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import com.landalia.elimination.viewmodels.EliminationBrowseViewModel
import com.landalia.englishdict.R

@Composable
fun EliminationBrowseScreen(viewModel: EliminationBrowseViewModel) {
    // Kept across recompositions and passed to both children, so each edit in SearchView
    // recomposes BrowseListView with the new query.
    val textState = remember { mutableStateOf(TextFieldValue("")) }
    Surface() {
        Column(modifier = Modifier.fillMaxSize()) {
            SearchView(textState)
            BrowseListView(model = viewModel, searchInput = textState)
        }
    }
}

@Composable
private fun SearchView(state: MutableState<TextFieldValue>) {
    TextField(
        value = state.value,
        onValueChange = { value -> state.value = value },
        modifier = Modifier
            .fillMaxWidth(),
        textStyle = MaterialTheme.typography.subtitle1,

        leadingIcon = {
            Icon(
                Icons.Default.Search,
                contentDescription = "",
                modifier = Modifier
                    .padding(15.dp)
                    .size(24.dp)
            )
        },
        trailingIcon = {
            if (state.value != TextFieldValue("")) {
                // Shown only while the state differs from an empty TextFieldValue; tapping it
                // resets the state, which hides the button and reruns the search with an empty
                // query.
                IconButton(
                    onClick = {
                        state.value =
                            TextFieldValue("")
                    }
                ) {
                    Icon(
                        Icons.Default.Close,
                        contentDescription = "",
                        modifier = Modifier
                            .padding(15.dp)
                            .size(24.dp)
                    )
                }
            }
        },
        singleLine = true,
        shape = RectangleShape, // The TextField has rounded corners top left and right by default
        colors = TextFieldDefaults.textFieldColors(
            textColor = contentColorFor(MaterialTheme.colors.background),
            focusedIndicatorColor = Color.Green,
            unfocusedIndicatorColor = Color.Green,
            disabledIndicatorColor = Color.Gray,
            errorIndicatorColor = Color.Red,
        )
    )
}

@Composable
private fun BrowseListView(model: EliminationBrowseViewModel, searchInput: MutableState<TextFieldValue>) {
    // Runs during composition, so it repeats on every recomposition of this function with the
    // current text; it must come before getCurrentRowCount so the count and rows describe the same
    // query.
    model.performSearch(searchInput.value.text)

    // Read once per composition; items then passes indexes 0 up to count minus one to
    // getTitleContentAt.
    val count = model.getCurrentRowCount()
    LazyColumn(modifier = Modifier.fillMaxWidth()) {
        items(count) { number ->
            val pair = model.getTitleContentAt(number)
            val title = pair.first
            val content = pair.second
            BrowseItemView(
                title,
                content,
                index = number,
                isSelected = number == model.currentSelectedIndex,
                onSelectChanged = { index ->
                    model.handleSelected(index)
                })
        }
        // Extra empty space after the last row so it can scroll clear of the bottom edge.
        item {
            Spacer(Modifier.height(100.dp))
        }
    }
}

@Composable
internal fun BrowseItemView(title: String, content: String, index: Int, isSelected: Boolean, onSelectChanged: (Int) -> Unit) {
    // The whole column is the click target and reports the index it was given, not a position the
    // view model looks up again.
    Column(modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .padding(8.dp, 0.dp)
        .clickable { onSelectChanged(index) }) {
        Row(modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()) {
            // Weight 1 gives the title all width not taken by the icon and the 4dp spacer, pushing
            // both to the right edge.
            Text(title, modifier = Modifier.weight(1f), style = MaterialTheme.typography.h6)
            Icon(
                painter = painterResource(R.drawable.ic_baseline_record_voice_over_24),
                "",
                tint = if (isSelected) Color.Red else Color.LightGray
            )
            Spacer(Modifier.width(4.dp))
        }
       Text(content)
    }
}
