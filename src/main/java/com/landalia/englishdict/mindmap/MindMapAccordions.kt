/*
 * Provides two collapsible text sections for the mind-map screen, each passing a fixed pair of
 * string resources to one private accordion. The accordion keeps its open state in remembered
 * Compose state and toggles it when the header row is tapped. It shows the body text only while
 * open.
 */
package com.landalia.englishdict.mindmap

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.landalia.englishdict.R

@Composable
fun MindMapMobileIntroAccordion() = MindMapAccordion(R.string.mindmap_nen_title, R.string.mindmap_nen_text)

@Composable
fun MindMapMobileMemoryAccordion() = MindMapAccordion(R.string.mindmap_memory_title, R.string.mindmap_memory_text)

/**
 * A header row that folds/unfolds a short text; starts folded.
 */
@Composable
private fun MindMapAccordion(@StringRes title: Int, @StringRes text: Int) {
    // remember keeps the state only while this call stays in the composition. Leaving it, or
    // recreating the activity, folds the section again.
    var expanded by remember { mutableStateOf(false) }
    Column(Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth().clickable { expanded = !expanded }.padding(8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = stringResource(title), style = MaterialTheme.typography.h6)
            // The arrow points down while the section is open and right while it is folded.
            Icon(if (expanded) Icons.Filled.KeyboardArrowDown else Icons.Filled.KeyboardArrowRight, "expand or not")
        }
        if (expanded) Text(text = stringResource(text), modifier = Modifier.padding(8.dp))
    }
}
