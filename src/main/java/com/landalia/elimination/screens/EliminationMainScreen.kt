/*
 * Draws a scrolling list of vocabulary cards, one per vocabulary index that the view model
 * reports, and routes taps on each card's four rows to navigation or a score reset. Every tap goes
 * through navigateTo, which first stores the tapped index in the view model. It then either pushes
 * a fragment on the NavController or resets that index's score. The eliminate and QA paths check
 * the favourite word list first and show a long Toast instead of navigating when the list is too
 * small. SectionView builds each card from the four row composables, which share a 44dp height and
 * a padded 24dp leading image.
 */
package com.landalia.elimination.screens

import android.widget.Toast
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.landalia.commons.pushFragment
import com.landalia.elimination.viewmodels.EliminationMainViewModel
import com.landalia.englishdict.MyApplication
import com.landalia.englishdict.R

@Composable
fun EliminationMainScreen(viewModel: EliminationMainViewModel, navController: NavController) {
    Surface {
        LazyColumn(
            contentPadding = PaddingValues(8.dp, 4.dp, 8.dp, 80.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            modifier = Modifier.fillMaxSize()
        ) {
            // items(count) yields indices 0 until count, and each index doubles as the section
            // number passed back on every tap from that card.
            items(viewModel.getVocabularyCount()) { section ->
                val title = viewModel.getVocabularyTitleAt(section)
                // Its return value is ignored, and the score is read from scoreMap only after this
                // call. The !! below throws a NullPointerException if scoreMap has no entry for
                // this index.
                viewModel.getVocabularyScoreSateAt(section)
                val score = viewModel.scoreMap[section]
                val isMyFavorite = viewModel.isMyFavoriteAt(section)
                SectionView(
                    section = section,
                    title = title,
                    score = score!!,
                    isMyFavorite = isMyFavorite,
                    onItemClick = { clickedSection, row -> navigateTo(clickedSection, row, viewModel, navController) })
            }

        }
    }
}

/**
 * The limits apply only when the current vocabulary is the favourites list, and an empty list is
 * reported before the size limit. For example, 0 words shows tipForMyWordEmpty, 12 words shows
 * tipForMyWordNoMore30, and any other list navigates directly.
 */
private fun selectedEliminate(
    section: Int,
    viewModel: EliminationMainViewModel,
    navController: NavController
) {
    // The context comes from the application rather than LocalContext, because this function runs
    // in a click handler outside composition.
    val context = MyApplication.getContext()
    if (viewModel.isCurrentMyFavorite()) {
        if (viewModel.isMyNewWordListEmpty()) {
            Toast.makeText(context, R.string.tipForMyWordEmpty, Toast.LENGTH_LONG).show()
            return
        }
        if (!viewModel.isMyNewWordListMoreThan30()) {
            Toast.makeText(context, R.string.tipForMyWordNoMore30, Toast.LENGTH_LONG).show()
            return
        }
    }
    navController.pushFragment(R.id.eliminationGameFragment)
}

/**
 * Unlike eliminate, QA has no minimum size for the favourites list; it only needs the list to be
 * non-empty.
 */
private fun selectedQA(viewModel: EliminationMainViewModel, navController: NavController) {
    if (viewModel.isCurrentMyFavorite() && viewModel.isMyNewWordListEmpty()) {
        Toast.makeText(MyApplication.getContext(), R.string.tipForMyWordEmpty, Toast.LENGTH_LONG).show()
        return
    }
    navController.pushFragment(R.id.eliminationQaFragment)
}

private fun selectedMyFavorite(navController: NavController) {
    navController.pushFragment(R.id.eliminationMyFavoriteFragment)
}

private fun selectedBrowse(navController: NavController) {
    navController.pushFragment(R.id.eliminationBrowseFragment)
}

// row: 0 = eliminate, 1 = QA, 2 = browse, 3 = reset score
private fun navigateTo(section: Int, row: Int, viewModel: EliminationMainViewModel, navController: NavController) {
    // The index is set before the when, so view-model checks in the selected functions read the
    // tapped card and not the previously selected one.
    viewModel.setCurrentVocabularyIndex(section)
    when(row) {
        0 -> selectedEliminate(section, viewModel, navController)
        1 -> selectedQA(viewModel, navController)
        // The favourites card opens its own fragment for the browse row; every other card opens
        // the shared browse fragment.
        2 -> if (viewModel.isMyFavoriteAt(section)) selectedMyFavorite(navController) else selectedBrowse(navController)
        // Reset stays on this screen. Row values outside 0 to 3 match no branch and do nothing
        // beyond the index update above.
        3 -> viewModel.resetScoreAt(section)
    }
}

/**
 * Shows the title, then four rows separated by dividers. Each row gets its own clickable modifier
 * that reports the section and a fixed row code, 0 to 3 in top-to-bottom order, matching the codes
 * navigateTo handles.
 */
@Composable
fun SectionView(
    section: Int,
    title: String,
    score: String,
    isMyFavorite: Boolean = false,
    onItemClick: (Int, Int) -> Unit
) {
    Card(modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight()) {
        Column(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = title,
                modifier = Modifier
                    .fillMaxWidth(),
                style = MaterialTheme.typography.h6,
                textAlign = TextAlign.Center
            )
            Divider()
            val matchModifier = Modifier.clickable {
                onItemClick(section, 0)
            }
            MatchRowView(score, matchModifier)
            Divider()
            val qaModifier = Modifier.clickable {
                onItemClick(section, 1)
            }
            QARowView(qaModifier)
            Divider()
            val browseModifier = Modifier.clickable {
                onItemClick(section, 2)
            }
            BrowseRowView(isMyFavorite, browseModifier)
            Divider()
            val resetModifier = Modifier.clickable {
                onItemClick(section, 3)
            }
            ResetRowView(resetModifier)
        }
    }
}

/**
 * The row height is applied after the caller's clickable modifier, so the whole 44dp row is the
 * tap target.
 */
@Composable
fun MatchRowView(score: String, modifier: Modifier) {
    val title = LocalContext.current.getString(R.string.rowEliminate)
    Row(
        modifier = modifier
            .height(44.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = R.drawable.match),
            contentDescription = null,
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .size(24.dp)
        )
        Text(text = title)
        // The weighted spacer takes all leftover width, pushing the score and arrow to the card's
        // right edge.
        Spacer(Modifier.weight(1.0f))
        Text(text =score )
        Icon(Icons.Default.KeyboardArrowRight, contentDescription = null)
    }
}

@Composable
fun QARowView(modifier: Modifier) {
    val title = LocalContext.current.getString(R.string.rowQA)
    Row(
        modifier = modifier
            .height(44.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = R.drawable.qa),
            contentDescription = null,
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .size(24.dp)
        )
        Text(text = title)
        Spacer(Modifier.weight(1.0f))
        Icon(Icons.Default.KeyboardArrowRight, contentDescription = null)
    }
}

@Composable
fun BrowseRowView(isMyFavorite: Boolean, modifier: Modifier) {
    // Swaps the label for the favourites card, matching navigateTo's choice of the favourites
    // fragment for that card's browse row.
    val titleId = if (isMyFavorite) R.string.rowBrowse2 else R.string.rowBrowse
    val title = LocalContext.current.getString(titleId)

    Row(
        modifier = modifier
            .height(44.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = R.drawable.browse),
            contentDescription = null,
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .size(24.dp)
        )
        Text(text = title)
        Spacer(Modifier.weight(1.0f))
        Icon(Icons.Default.KeyboardArrowRight, contentDescription = null)
    }
}

/**
 * Unlike the other rows, this one has no trailing arrow because tapping it does not open another
 * screen. It wraps its content width, and its icon is tinted red.
 */
@Composable
fun ResetRowView(modifier: Modifier) {
    val title = LocalContext.current.getString(R.string.rowReset)
    Row(
        modifier = modifier
            .height(44.dp)
            .wrapContentWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = R.drawable.reset),
            contentDescription = null,
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .size(24.dp),
            colorFilter = ColorFilter.tint(Color.Red)
        )
        Text(text = title)
    }
}
