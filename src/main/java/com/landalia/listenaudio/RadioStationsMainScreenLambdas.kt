/*
 * Supplies two identical 80dp full-width spacer lambdas for placing after the last row of the
 * regions and stations lazy lists.
 */
package com.landalia.listenaudio

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object RadioStationsMainScreenLambdas {

    /**
     * The LazyItemScope receiver lets this be passed directly as the content of a lazy-list item.
     */
    val regionsEndSpacer: @Composable() (LazyItemScope.() -> Unit) = {
        Spacer(modifier = Modifier.height(80.dp).fillMaxWidth())
    }

    /**
     * Defined separately from regionsEndSpacer, so each can be changed alone.
     */
    val stationsEndSpacer: @Composable() (LazyItemScope.() -> Unit) = {
        Spacer(modifier = Modifier.height(80.dp).fillMaxWidth())
    }
}
