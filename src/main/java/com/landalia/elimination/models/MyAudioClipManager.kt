/*
 * Loads seven short effect clips from the app's assets into one SoundPool, each under a fixed key,
 * and plays them by key through a shared, lazily created instance. loadAllAudios must run before
 * any play or release call, because soundPool is lateinit. relaseAllAudios frees the pool and
 * empties the key map, so later play calls do nothing until loading runs again. bAudioOn gates
 * every play.
 */
package com.landalia.elimination.models

import android.content.res.AssetFileDescriptor
import android.media.SoundPool
import com.landalia.englishdict.MyApplication

class MyAudioClipManager {
    companion object {
        val shared by lazy { MyAudioClipManager() }
    }
    var bAudioOn: Boolean = true
    public lateinit var soundPool: SoundPool
    val soundIdMap: HashMap<String, Int> = HashMap<String,Int>()
    fun loadAllAudios() {
        // Allows at most seven streams to sound at once, one per clip loaded below.
        soundPool = SoundPool.Builder().setMaxStreams(7).build()

        loadSound("Select", "sel.wav")
        loadSound("ItemBoom", "itemboom.wav")
        loadSound("Applause", "zhangsheng.wav")
        loadSound("Shuffle", "shuffle.wav")
        loadSound("TimeNotify", "timenotify.wav")
        loadSound("Tip", "tip.wav")
        loadSound("End", "end.wav")
    }
    private fun loadSound(soundName: String, fileName: String) {
        val afd: AssetFileDescriptor = MyApplication.context.getAssets().openFd("elimination/" + fileName);
        // Loads the clip with priority 1. The returned id is what play needs, so it is stored
        // under the short key.
        val soundId = soundPool.load(afd,1)
        soundIdMap[soundName] = soundId
    }

    fun PlayWinSound() {

    }

    fun relaseAllAudios() {
        soundPool.release()
        soundIdMap.clear()
    }

    fun playSelectSound() {
        playSound("Select")
    }
    fun playItemBoomSound() {
        playSound("ItemBoom")
    }
    fun playApplauseSound() {
        playSound("Applause")
    }
    fun playShuffleSound() {
        playSound("Shuffle")
    }
    fun playTimeNotifySound() {
        playSound("TimeNotify")
    }
    fun playTipSound() {
        playSound("Tip")
    }
    fun playEndSound() {
        playSound("End")
    }
    private fun playSound(name: String) {
        if (bAudioOn == false) {
            return;
        }
        val soundId = soundIdMap[name];
        // Unknown keys are ignored silently, as is every key after release has emptied the map.
        if (soundId == null) { return; }
        // Plays at full volume on both channels, with priority 0, no loop and normal rate.
        soundPool.play(soundId,1.0f,1.0f,0,0,1.0f)
    }
}
