/*
 * Runs VPNGateEasyManager.loadVPNIP on the IO dispatcher in viewModelScope, which cancels the work
 * when the ViewModel is cleared.
 */
package com.landalia.vpngate

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VPNGateViewModel : ViewModel() {

    fun loadVPNIP() {
        viewModelScope.launch(Dispatchers.IO) {
            VPNGateEasyManager.loadVPNIP()
        }
    }

}
