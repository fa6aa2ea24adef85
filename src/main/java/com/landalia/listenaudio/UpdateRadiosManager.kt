/*
 * Exposes two fixed update endpoint strings, a version file and a station list, through a lazily
 * created shared instance; nothing here fetches them.
 */
package com.landalia.listenaudio

class UpdateRadiosManager {
    companion object {
        val shared: UpdateRadiosManager by lazy { UpdateRadiosManager() }
    }

    private val updateVersionURL = "http://www.radio-updates.example/radio/update_version.json"
    private val updateURL = "http://www.radio-updates.example/radio/radio_list_update.json"

    fun getUpdateVersionURL () : String {
        return updateVersionURL
    }

    fun getUpdateURL () : String {
        return updateURL
    }
}
