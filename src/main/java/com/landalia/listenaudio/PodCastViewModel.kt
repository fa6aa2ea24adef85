/*
 * Keeps Compose-observable state for picking a podcast channel and one of its programs, backed by
 * the shared CRIPodcastManager. Callers set selectedChannelIndex before setupChannelPrograms,
 * which collects that channel's program flow on an IO coroutine into specificChannelPrograms. They
 * set selectedProgramIndex before setupProgramPlay. The loading and error fields track that
 * collection, and onCleared calls CRIPodcastManager.clear().
 */
package com.landalia.listenaudio

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class PodCastViewModel : ViewModel() {
    /**
     * -1 means no channel is selected, and currentChannelTitle then returns an empty string.
     */
    var selectedChannelIndex by mutableStateOf(-1)

    var selectedProgramIndex by mutableStateOf(-1)

    fun setupChannel() {
        selectedChannelIndex = -1
    }

    val currentChannelTitle: String
        get() {
            return if (selectedChannelIndex == -1) {
                ""
            } else {
                channels[selectedChannelIndex].title
            }
        }

    val podcastManager = CRIPodcastManager.shared()

    val channels: List<CRIChannelItem> = podcastManager.criChannels

    val specificChannelPrograms: SnapshotStateList<CRIProgramItem> = mutableStateListOf<CRIProgramItem>()

    var isLoadingChannelPrograms by mutableStateOf(false)

    var loadChannelProgramsError by mutableStateOf("")

    var currentPlayProgram : CRIProgramItem? = null
    var programsFlow: Flow<List<CRIProgramItem>>? = null
    private var loadProgramsJob: Job? = null

    fun setupChannelPrograms() {
        selectedProgramIndex = -1
        // The previous channel's load is cancelled and its programs cleared before loading, so
        // none of them remain, since collect appends rather than replaces.
        loadProgramsJob?.cancel()
        specificChannelPrograms.clear()

        isLoadingChannelPrograms = true
        loadChannelProgramsError = ""
        // selectedChannelIndex must already name a valid channel here; at -1 the list lookup
        // throws before any loading starts.
        programsFlow = podcastManager.criChannels[selectedChannelIndex].loadPrograms()

        loadProgramsJob = viewModelScope.launch(Dispatchers.IO) {
            // A failing flow ends loading with the message "network error"; each emitted list
            // clears any error and is appended.
            programsFlow?.catch {
                isLoadingChannelPrograms = false
                loadChannelProgramsError = "network error"
            }?.collect {programs ->
                isLoadingChannelPrograms = false
                loadChannelProgramsError = ""
                specificChannelPrograms.addAll(programs)
            }
        }
    }

    fun setupProgramPlay() {
        // selectedProgramIndex must point into the loaded list, which may still be empty while
        // programs are loading.
        currentPlayProgram = specificChannelPrograms[selectedProgramIndex]
    }

    fun pause() {

    }

    fun play() {

    }

    override fun onCleared() {
        super.onCleared()
        CRIPodcastManager.clear()
    }

}
