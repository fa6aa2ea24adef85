/*
 * Speaks text aloud with Android TextToSpeech, switching the locale between US English and Chinese
 * for each segment. SpeakQueue splits text into segments and queues them. speakQueue takes one
 * segment, cleans it with filterNoise and speaks it with QUEUE_FLUSH. The listener's onDone then
 * pulls the next one, so segments play one after another. setupTTS must run first. stopSpeak
 * clears the queue and shuts the engine down, while pauseSpeak only stops and clears. bSpeechOn
 * gates speakText and the success and time-up phrases, but not speakBrowseText.
 */
package com.landalia.elimination.models

import android.content.Context
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.util.Log
import android.widget.Toast
import com.landalia.englishdict.learnResource.tts.SpeakQueue
import java.util.Locale

class MySpeechManager {
    companion object {
        val shared by lazy { MySpeechManager() }
    }
    /**
     * Starts false, so speakText, speakSuccess and speakTimeUp stay silent until toggleSpeak is
     * called.
     */
    var bSpeechOn: Boolean = false
    var tts: TextToSpeech? = null
    val successSpeaks:List<String> = listOf("Well done","Good job","congratulations","you are awesome","you are rocks")
    val timeUpSpeaks:List<String> = listOf("time up, try again","come on, you can do it! go and get it! let them know who you are!","come on!go!you can!","Come on,you are the best!")
    val filterNoises:List<String> = listOf("n.", " n ", " pron ", " prep ", " num " , " v " , "v." , " adv " , "ad." , " adj " , " int ", " phr.", " art " , "a." , "vi." , "vt." ,"adj." , "adv.")
    // Speaks the next queued segment once the current one finishes
    val utterListenner = object : UtteranceProgressListener() {
        override fun onStart(utteranceId: String?) {
        }

        override fun onDone(utteranceId: String?) {
            Log.d("TTS", "onDone $utteranceId")
            speakQueue()
        }

        override fun onError(utteranceId: String?) {

        }
    }
    /**
     * Replaces each marker with a space, ignoring case and in list order: "n. book" becomes "
     * book". A marker that begins with a letter is taken only where no Latin letter or digit
     * comes before it, so "idea." keeps its "a.".
     */
    fun filterNoise(content: String): String {
        var str = content
        filterNoises.forEach {
            val start = if (it.first().isLetter()) "\\b" else ""
            str = str.replace(Regex(start + Regex.escape(it), RegexOption.IGNORE_CASE), " ")
        }
        return str
    }
    fun getSuccessText():String {
        return successSpeaks.random()
    }
    fun getTimeUpText():String {
        return timeUpSpeaks.random()
    }
    fun setupTTS(context: Context) {
        // Returns early while an engine exists, so repeated calls keep the first engine. After
        // stopSpeak sets it to null, the next call builds a fresh one.
        if (tts != null) { return }
        tts = TextToSpeech(context) { status ->
            if (status ==  TextToSpeech.SUCCESS){
                val result = tts!!.setLanguage(Locale.US);
                // The listener is attached only when initialization succeeds, so after a failure
                // onDone never chains queued segments.
                tts?.setOnUtteranceProgressListener(utterListenner)
                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED){
                    Toast.makeText(context,"This Language is not supported", Toast.LENGTH_LONG).show();
                }
            }else {
                Toast.makeText(context,"Initialization Failed!", Toast.LENGTH_LONG).show()
            }
        }
    }
    fun speakText(text:String) {
        if (bSpeechOn == false) { return }
        SpeakQueue.getEnglishAndChinese(text).forEach {
            SpeakQueue.enQueue(it)
        }
        // Calling speakQueue while a segment is playing cuts that segment off, because each speak
        // uses QUEUE_FLUSH.
        speakQueue()
    }
    /**
     * Same as speakText, but it ignores bSpeechOn, so it speaks even when speech is toggled off.
     */
    fun speakBrowseText(text:String) {
        SpeakQueue.getEnglishAndChinese(text).forEach {
            SpeakQueue.enQueue(it)
        }
        speakQueue()
    }
    private fun speakEnglishContent(content: String) {
        // Newlines and opening brackets, both ASCII and full-width, become commas. For example,
        // "apple (fruit)" becomes "apple ,fruit)" before noise filtering.
        var str = filterNoise(content.replace("\n", ",")
            .replace("(",",").replace("（",",").replace("[",",").replace("【",","))
        tts?.setLanguage(Locale.US)
        // Every segment uses the same utterance id "next", and onDone calls speakQueue whatever
        // the id is.
        tts?.speak(str, TextToSpeech.QUEUE_FLUSH, null, "next");
    }
    private fun speakChineseContent(content: String) {
        var str = filterNoise(content)
        // The locale is set again before each segment, because the English path changes the same
        // engine's language.
        tts?.setLanguage(Locale.CHINESE)
        tts?.speak(str, TextToSpeech.QUEUE_FLUSH, null, "next");
    }

    fun stopSpeak() {
        tts?.stop()
        SpeakQueue.clear()
        // Unlike pauseSpeak, this shuts the engine down and drops it, so nothing speaks until
        // setupTTS runs again.
        tts?.shutdown()
        tts = null
    }
    fun pauseSpeak() {
        tts?.stop()
        SpeakQueue.clear()
    }
    fun speakSuccess() {
        if (bSpeechOn == false) { return }
        // Phrases bypass SpeakQueue, so when a phrase finishes, onDone still goes on to dequeue
        // anything left in the queue.
        speakEnglishContent(getSuccessText())
    }
    fun speakTimeUp() {
        if (bSpeechOn == false) { return }
        speakEnglishContent(getTimeUpText())
    }
    /**
     * Speaks at most one segment per call, and the rest wait for onDone.
     */
    private fun speakQueue() {
        if (SpeakQueue.isEmpty()) {
            return
        }
        val content = SpeakQueue.deQueue()
        if (SpeakQueue.isChinese(content)) {
            speakChineseContent(content)
        }else {
            speakEnglishContent(content)
        }
    }
    fun toggleSpeak() {
        bSpeechOn = !bSpeechOn
    }
}
