/*
 * Displays the setting1 drawable as a lazy-list item, with a fixed width, inner padding and
 * aspect-preserving scaling.
 */
package com.landalia.vpngate

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.landalia.englishdict.R

@Composable
internal fun LazyItemScope.Setting1Image() {
    // Padding comes after width, so it falls inside the 320.dp: the image gets 320 − 2×8 = 304.dp
    // of width. ContentScale.Fit scales it to that space without cropping.
    Image(painter = painterResource(R.drawable.setting1), contentDescription = "setting1", modifier = Modifier.width(320.dp).padding(8.dp), contentScale = ContentScale.Fit)
}
