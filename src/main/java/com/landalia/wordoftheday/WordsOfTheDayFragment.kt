/*
 * Shows the words-of-the-day screen in a fragment: it titles the toolbar, has the activity-scoped
 * view model fetch today's words, and sets the binding's ComposeView to the themed content lambda.
 */
package com.landalia.wordoftheday

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.landalia.commons.setTitle
import com.landalia.englishdict.MainActivity
import com.landalia.englishdict.R
import com.landalia.englishdict.databinding.FragmentWordsOfTheDayBinding

class WordsOfTheDayFragment : Fragment() {

    lateinit var binding: FragmentWordsOfTheDayBinding
    // The activity's view model: WordsOfTheDayView reads the same one.
    private val viewModel: WordsOfTheDayViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentWordsOfTheDayBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(requireActivity() as MainActivity, getString(R.string.nav_wordsOfTheDay))

        viewModel.getTodayWords()
        setupUI()
    }

    private fun setupUI() {
        // The lambda is a top-level value, so every view creation passes the same instance instead
        // of building a new one.
        binding.composeView.setContent(themedWordsOfTheDayContent)
    }
}
