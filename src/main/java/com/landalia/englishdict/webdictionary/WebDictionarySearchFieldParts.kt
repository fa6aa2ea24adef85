/*
 * Keeps two ready-made composable lambdas: a hint text drawn at half the opacity of the theme's
 * onBackground colour, and a Clear icon with no content description, tinted in the theme's error
 * colour.
 */
package com.landalia.englishdict.webdictionary

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("UNCHECKED_CAST")
object WebDictionarySearchFieldParts {
    /**
     * Each lambda is cast to a raw (Composer, Int) function; the suppression on the object covers
     * that unchecked cast.
     */
    internal var placeholder: (Composer, Int) -> Unit = composableLambdaInstance(-1983840683, false) @Composable { Text(text = "input english phase", color = MaterialTheme.colors.onBackground.copy(alpha = 0.5f)) } as (Composer, Int) -> Unit
    internal var clearIcon: (Composer, Int) -> Unit = composableLambdaInstance(-97304589, false) @Composable { Icon(Icons.Default.Clear, null, tint = MaterialTheme.colors.error) } as (Composer, Int) -> Unit
}
