/*
 * Gives Compose UI a date string and two word contents, loading them through a
 * WordsOfTheDayManager on the IO dispatcher. Each of the three public loaders launches a coroutine
 * that, under one shared mutex, asks the manager to load or change the day and then copies the
 * manager's date and both contents into observable state.
 */
package com.landalia.wordoftheday

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class WordsOfTheDayViewModel : ViewModel() {

    var wordsOfTheDayManager: WordsOfTheDayManager = WordsOfTheDayManager()

    /**
     * All three states stay empty strings until the first load finishes.
     */
    var dateStr by mutableStateOf("")

    var dayYouDaoContent by mutableStateOf("")

    var dayShanBayContent by mutableStateOf("")

    /**
     * Runs only inside the lock, right after a manager call, so the three values come from the
     * same day.
     */
    private fun updateStates(){
        dateStr = wordsOfTheDayManager.currentDateStr
        dayYouDaoContent = wordsOfTheDayManager.dayYouDaoContent
        dayShanBayContent = wordsOfTheDayManager.dayShanBayContent
    }

    /**
     * The manager's day and caches are changed by one load at a time.
     */
    private val loadMutex = Mutex()

    fun getTodayWords(){
        // Each call adds a coroutine in viewModelScope, which is cancelled when the ViewModel is
        // cleared; quick repeated calls wait on the mutex one after another.
        viewModelScope.launch (Dispatchers.IO) {
            loadMutex.withLock {
                wordsOfTheDayManager.getCurrentDateContent()
                updateStates()
            }
        }
    }

    fun getPrevDayWords(){
        viewModelScope.launch (Dispatchers.IO){
            loadMutex.withLock {
                wordsOfTheDayManager.prevDay()
                updateStates()
            }
        }
    }

    fun getNextDayWords(){
        viewModelScope.launch (Dispatchers.IO){
            loadMutex.withLock {
                wordsOfTheDayManager.nextDay()
                updateStates()
            }
        }
    }
}
