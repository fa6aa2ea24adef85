/*
 * Checks the state at launch: the action bar title, the start and current destinations of the nav
 * graph (both nav_root), the startDestination attribute id, and the first titles of the start
 * list.
 */
package com.landalia.englishdict

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.navigation.findNavController
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class MainActivityTest {
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()

    @Test fun startsOnTheMorphemeListWithPinnedIds() {
        compose.activityRule.scenario.onActivity { act ->
            assertEquals(act.getString(R.string.nav_root), (act as AppCompatActivity).supportActionBar?.title)
            val nav = act.findNavController(R.id.nav_host_fragment_content_main)
            assertEquals(R.id.nav_root, nav.graph.startDestinationId)
            assertEquals(R.id.nav_root, nav.currentDestination?.id)
            // Looking the attribute up by name in the app package must give the navigation
            // library's own id.
            assertEquals(androidx.navigation.common.R.attr.startDestination,
                act.resources.getIdentifier("startDestination", "attr", act.packageName))
        }
        for (title in listOf("a-", "ab-", "anti-", "bene-", "graph")) compose.onNodeWithText(title).assertExists()
    }
}
