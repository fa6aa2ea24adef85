/*
 * Holds the screen state for dictionary search, the saved word list, song lyrics, speech and audio
 * playback, as Compose state and StateFlows that the UI observes. Speech runs through SpeakQueue:
 * speakText fills the queue, speakQueue sends one piece per utterance, and each onDone callback
 * pulls the next piece, picking a US English or Chinese voice for it. When the queue drains in
 * mode 0 for a tracked item, the index advances and notifySpeakNextFlow tells the screen to speak
 * the next item. One MediaPlayer serves both loadAudio and playAudio, and onCleared releases it
 * along with the speech engine.
 */
package com.landalia.englishdict.viewmodels

import android.content.Context
import android.media.MediaPlayer
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.landalia.englishdict.learnResource.Song
import com.landalia.englishdict.learnResource.TingClassManager
import com.landalia.englishdict.learnResource.tts.EnglishSpeakManager
import com.landalia.englishdict.learnResource.tts.SpeakQueue
import com.landalia.englishdict.models.EnglishDictManager
import com.landalia.englishdict.models.IMyItem
import com.landalia.englishdict.rootsDict.RootsDictManager
import com.landalia.englishdict.videos.MyVideosManager
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow

class MainViewModel : ViewModel() {
    /**
     * Null until setupTTS runs, so every speak call before then does nothing.
     */
    var tts: TextToSpeech? = null

    var searchItem by mutableStateOf("")

    var myWordList by mutableStateOf(listOf<IMyItem>())

    var top50Songs by mutableStateOf(listOf<Song>())
    var songLyrics by mutableStateOf(listOf<String>())
    var audioUrlStateFlow = MutableStateFlow("")

    var ttsSpeakMode by mutableStateOf(EnglishSpeakManager.ttsSpeakMode)

    /**
     * -1 means the current speech is not tied to a list item, so finishing it triggers no
     * follow-up.
     */
    var currentSpeakIndex by mutableStateOf(-1)
    /**
     * Emits the index of the next item to speak, or -1 after a reset; a StateFlow skips a value
     * equal to the current one.
     */
    val notifySpeakNextFlow = MutableStateFlow(-1)
    val mediaPlayer = MediaPlayer()
    var playerStatus by mutableStateOf(PlayerStatus.NotReady)

    var currentFragmentID = 0

    fun setupTTS(context: Context) {
        // Keeps a second engine from being created on repeated calls.
        if (tts != null) {
            return
        }
        tts = TextToSpeech(context) { status ->
            if (status == TextToSpeech.SUCCESS) {
                val result = tts!!.setLanguage(Locale.US)
                // The listener is attached even when the language check fails below.
                tts?.setOnUtteranceProgressListener(utterListenner)
                if (result == TextToSpeech.LANG_NOT_SUPPORTED || result == TextToSpeech.LANG_MISSING_DATA) {
                    Toast.makeText(context, "This Language is not supported", Toast.LENGTH_LONG)
                        .show()
                }
            } else {
                Toast.makeText(context, "Initialization Failed!", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * onDone is what advances the queue, so one piece is spoken per utterance; onError does
     * nothing, so an error ends the chain.
     */
    val utterListenner = object : UtteranceProgressListener() {
        override fun onError(utteranceId: String?) {
        }

        override fun onStart(utteranceId: String?) {
        }

        override fun onDone(utteranceId: String?) {
            Log.d("TTS", "onDone $utteranceId")
            speakQueue()
        }
    }

    fun resetTTSSpeak() {
        currentSpeakIndex = -1
        notifySpeakNextFlow.value = -1
    }

    fun speakText(text: String, speakIndex: Int) {
        // Clears the old queue and engine first, so pieces from the previous text are not mixed
        // with the new ones.
        stopSpeak()
        currentSpeakIndex = speakIndex
        val listTexts = SpeakQueue.getEnglishAndChinese(text)
        listTexts.forEach {
            SpeakQueue.enQueue(it)
        }
        speakQueue()
    }

    /**
     * Example: with speakIndex 3 and mode 0, after the last piece currentSpeakIndex becomes 4 and
     * the flow emits 4; other modes leave the index as it is.
     */
    private fun speakQueue() {
        if (SpeakQueue.isEmpty()) {
            // 队列读完后，连续模式下通知朗读下一项
            if (currentSpeakIndex != -1) {
                if (ttsSpeakMode == 0) {
                    ++currentSpeakIndex
                    notifySpeakNextFlow.value = currentSpeakIndex
                }
            }
        } else {
            val textSpeak = SpeakQueue.deQueue()
            if (SpeakQueue.isChinese(textSpeak)) {
                speakChinese(textSpeak)
            } else {
                speakEnglish(textSpeak)
            }
        }
    }

    /**
     * Swaps line breaks and opening brackets for commas, so the engine reads a pause instead of
     * the symbol.
     */
    private fun speakEnglish(content: String) {
        //对特殊字符进分割，避免朗读结果不正常
        val text = content.replace("\n", ",", false)
            .replace("(", ",", false)
            .replace("（", ",", false)
            .replace("[", ",", false)
            .replace("【", ",", false)
        // The language is set on every call because the same engine also speaks Chinese.
        tts?.language = Locale.US
        // QUEUE_FLUSH drops whatever the engine holds, which is fine because order is kept by
        // SpeakQueue; every utterance uses the id "next", which onDone only logs.
        tts?.speak(text, TextToSpeech.QUEUE_FLUSH, null, "next")
    }

    private fun speakChinese(content: String) {
        tts?.language = Locale.CHINESE
        tts?.speak(content, TextToSpeech.QUEUE_FLUSH, null, "next")
    }

    fun speakText(text: String) {
        // -1 marks one-off speech, so nothing follows once it finishes.
        speakText(text, -1)
    }

    fun stopSpeak() {
        tts?.stop()
        SpeakQueue.clear()
    }

    fun searchDict(text: String): List<IMyItem> {
        val list = EnglishDictManager.searchFilter(text)
        searchItem = text
        return list
    }

    fun clearSearch() {
        searchItem = ""
        EnglishDictManager.clearSearch()
        RootsDictManager.clearSearch()
    }

    fun searchRootsDict(text: String): List<IMyItem> {
        // Only roots searches are lowercased, while the other searches pass the text as typed.
        val list = RootsDictManager.searchFilter(text.lowercase(Locale.getDefault()))
        searchItem = text
        return list
    }

    fun getMyWords() {
        myWordList = EnglishDictManager.getMyWordLit()
    }

    fun searchMyWords(text: String): List<IMyItem> {
        val list = EnglishDictManager.searchMyWordList(text)
        searchItem = text
        return list
    }

    fun deleteMyWord(item: IMyItem) {
        EnglishDictManager.deleteFromMyWordList(item)
        getMyWords()
    }

    fun setupVideoList(context: Context) {
        MyVideosManager.parseAllVideoHtmls(context)
    }

    fun loadTop50Songs() {
        viewModelScope.launch(Dispatchers.IO) {
            TingClassManager.getTop50Songs()
            // Copied into Compose state only after the fetch finishes on the IO dispatcher.
            top50Songs = TingClassManager.top50Songs
        }
    }

    fun getSongDetail(url: String) {
        viewModelScope.launch(Dispatchers.IO) {
            TingClassManager.getSongDetail(url)
            songLyrics = TingClassManager.lyrics
            audioUrlStateFlow.value = TingClassManager.audioURL
        }
    }

    /**
     * Clears the previous song's lyrics and URL, so they are not shown while the new detail loads.
     */
    fun setupSongDetail() {
        songLyrics = emptyList()
        audioUrlStateFlow.value = ""
    }

    fun setTTSSpeakMode(speakMode: Int) {
        // Stored in the shared manager too, so the choice outlasts this view model.
        EnglishSpeakManager.ttsSpeakMode = speakMode
        ttsSpeakMode = speakMode
    }

    fun loadAudio(url: String) {
        // Returns the player to Idle, the only state that accepts setDataSource. Taps are ignored
        // until the new audio is prepared.
        mediaPlayer.reset()
        playerStatus = PlayerStatus.NotReady
        mediaPlayer.setDataSource(url)
        mediaPlayer.setOnPreparedListener {
            playerStatus = PlayerStatus.Paused
        }
        mediaPlayer.setOnCompletionListener {
            playerStatus = PlayerStatus.Completed
        }
        // Seeking resumes playback, so a seek while paused also starts the audio.
        mediaPlayer.setOnSeekCompleteListener {
            it.start()
            playerStatus = PlayerStatus.Playing
        }
        mediaPlayer.prepareAsync()
    }

    /**
     * Taps in NotReady do nothing until preparation finishes.
     */
    fun togglePlayerStatus() {
        when (playerStatus) {
            PlayerStatus.Playing -> {
                mediaPlayer.pause()
                playerStatus = PlayerStatus.Paused
            }
            PlayerStatus.Paused -> {
                mediaPlayer.start()
                playerStatus = PlayerStatus.Playing
            }
            PlayerStatus.Completed -> {
                mediaPlayer.start()
                playerStatus = PlayerStatus.Playing
            }
            else -> {

            }
        }
    }

    fun playerSeekToProgress(progress: Float) {
        // Progress is a fraction of the track: a duration of 200000 ms with progress 0.25 seeks to
        // 50000 ms.
        val msec = (mediaPlayer.duration * progress).toInt()
        mediaPlayer.seekTo(msec)
    }


    override fun onCleared() {
        super.onCleared()
        // The player cannot be used after release.
        mediaPlayer.release()
        tts?.shutdown()
    }

    /**
     * Starts at once when prepared, while loadAudio waits in Paused; playerStatus is not set to
     * NotReady here.
     */
    fun playAudio(url: String) {
        mediaPlayer.reset()
        mediaPlayer.setDataSource(url)
        mediaPlayer.setOnPreparedListener {
            playerStatus = PlayerStatus.Playing
            mediaPlayer.start()
        }
        mediaPlayer.setOnCompletionListener {
            playerStatus = PlayerStatus.Completed
        }
        mediaPlayer.setOnSeekCompleteListener {
            it.start()
        }
        mediaPlayer.prepareAsync()
    }

    fun playOrPause() {
        // Goes by the player's own isPlaying and leaves playerStatus unchanged.
        if (mediaPlayer.isPlaying) {
            mediaPlayer.pause()
        } else {
            mediaPlayer.start()
        }
    }

    fun pause() {
        if (mediaPlayer.isPlaying) {
            mediaPlayer.pause()
        }
    }

    fun play() {
        if (!mediaPlayer.isPlaying) {
            mediaPlayer.start()
        }
    }

}
