/*
 * Playback states that the view model tracks for its MediaPlayer.
 */
package com.landalia.englishdict.viewmodels

enum class PlayerStatus {
    Playing,
    Paused,
    Completed,
    NotReady
}
