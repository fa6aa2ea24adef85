package com.landalia.englishdict

import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.test.ext.junit.rules.ActivityScenarioRule
import kotlinx.coroutines.job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking

/**
 * Opens a screen (or goes back to one) by [show] and lets the load that it starts on its own thread
 * end before anything is drawn, checked or tapped: no frame runs between the two. [viewModel] gives
 * the view model whose viewModelScope runs that load, from the activity or the screen's fragment.
 */
fun AndroidComposeTestRule<ActivityScenarioRule<MainActivity>, MainActivity>.awaitLoad(
    show: (MainActivity) -> Unit, viewModel: (MainActivity, Fragment) -> ViewModel) {
    lateinit var loading: ViewModel
    activityRule.scenario.onActivity { act ->
        show(act)
        val host = act.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main)!!.childFragmentManager
        host.executePendingTransactions()
        loading = viewModel(act, host.primaryNavigationFragment!!)
    }
    runBlocking { loading.viewModelScope.coroutineContext.job.children.toList().joinAll() }
    waitForIdle()
}
