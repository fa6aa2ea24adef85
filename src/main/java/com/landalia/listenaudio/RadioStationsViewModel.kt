/*
 * Holds the UI state for picking a region and then a station, on top of the shared
 * RadioStationsManager. setupRadioStation resets the region and starts the background load. Once
 * selectedRegionIndex is set, setupRegionRadioStation copies that region's stations into
 * regionRadios and resets the station choice. setupPlayRadioStation then picks an index into that
 * copy, and -1 means nothing is selected.
 */
package com.landalia.listenaudio

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RadioStationsViewModel: ViewModel() {

    /**
     * Compose state, so UI reading it recomposes on change. The region accessors below index with
     * it directly and throw while it is -1.
     */
    var selectedRegionIndex by mutableStateOf(-1)

    // Those radio stations in current selected region
    var regionRadios: List<RadioItem>  = emptyList()

    var selectedRegionStationIndex by mutableStateOf(-1)

    fun setupRadioStation() {
        selectedRegionIndex = -1

        // launch returns at once, so counts and station lists can still be empty right after this
        // call.
        viewModelScope.launch(Dispatchers.IO) {
            RadioStationsManager.shared().setupRadiosAsync()
        }
    }

    fun getRegionCount(): Int {
        return RadioStationsManager.shared().regions.size
    }

    fun getRegionTitleAt(index: Int): String {
        return RadioStationsManager.shared().regions[index].displayName
    }

    fun getCurrentRegionTitle(): String {
        // Returns the raw region string, not displayName with its count.
        return RadioStationsManager.shared().regions[selectedRegionIndex].region
    }

    fun setupRegionRadioStation() {
        val regionTitle = RadioStationsManager.shared().regions[selectedRegionIndex].region
        selectedRegionStationIndex = -1

        regionRadios =  RadioStationsManager.shared().getRegionStations(regionTitle)
    }

    fun setupPlayRadioStation(index: Int) {
        selectedRegionStationIndex = index
    }

    fun getSelectedRadioStationTitle(): String {
        // -1 gives a fixed prompt string; any other value must be a valid index into regionRadios.
        return if (selectedRegionStationIndex == -1) {
            "请选择播放电台"
        } else {
            regionRadios[selectedRegionStationIndex].fullName
        }
    }

    fun getSelectedRadioStationURL(): String {
        return if (selectedRegionStationIndex == -1) {
            ""
        } else {
            regionRadios[selectedRegionStationIndex].url
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The next shared() call then builds a new manager that reloads from the asset.
        RadioStationsManager.clear()
    }
}
