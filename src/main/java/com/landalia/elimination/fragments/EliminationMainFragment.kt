/*
 * Hosts the elimination screen: a Fragment that wraps a Compose screen in a view-binding layout
 * and tops it with a banner ad. onCreate loads audio, sets up text-to-speech and restores saved
 * scores, new words and QA start indexes. onDestroy releases audio, stops speech, saves the same
 * data plus QA new words and the vocabulary counter, and only then clears the manager. The Compose
 * screen shares the fragment's view model and nav controller.
 */
package com.landalia.elimination.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.landalia.commons.AdMobManager
import com.landalia.commons.setTitle
import com.landalia.elimination.models.EnglishEliminationManager
import com.landalia.elimination.models.MyAudioClipManager
import com.landalia.elimination.models.MySpeechManager
import com.landalia.elimination.screens.EliminationMainScreen
import com.landalia.elimination.viewmodels.EliminationMainViewModel
import com.landalia.englishdict.MainActivity
import com.landalia.englishdict.R
import com.landalia.englishdict.databinding.FragmentEliminationMainBinding
import com.landalia.englishdict.theme.EnglishDictTheme

class EliminationMainFragment : Fragment() {

    /**
     * Assigned in onCreateView, so setupUI and the banner setup in onViewCreated can read it; any
     * read before then throws.
     */
    lateinit var binding: FragmentEliminationMainBinding
    /**
     * Scoped to this fragment and handed to EliminationMainScreen, so the screen's state lasts as
     * long as the fragment.
     */
    val viewModel: EliminationMainViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Audio and speech are set up in onCreate, not per view, so they persist until onDestroy
        // releases them.
        MyAudioClipManager.shared.loadAllAudios()
        //设置TextToSpeech
        MySpeechManager.shared.setupTTS(requireContext())

        // Restored before any view exists, so the screen sees saved data on its first composition.
        EnglishEliminationManager.shared().restoreScoreDict()
        EnglishEliminationManager.shared().restoreMyNewWordList()
        EnglishEliminationManager.shared().restoreQAStartIndexDict()
    }

    override fun onDestroy() {
        super.onDestroy()
        MyAudioClipManager.shared.relaseAllAudios()
        MySpeechManager.shared.stopSpeak()
        // All saves run before EnglishEliminationManager.clear() on the last line.
        EnglishEliminationManager.shared().saveScoreDict()
        EnglishEliminationManager.shared().saveMyNewWordList()
        EnglishEliminationManager.shared().saveMyQANewWords()
        EnglishEliminationManager.shared().saveQAStartIndexDict()
        EnglishEliminationManager.shared().saveVocabularyCounter()
        EnglishEliminationManager.clear()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentEliminationMainBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val titleString = getString(R.string.nav_elimination)
        // The cast throws if the fragment is hosted by any activity other than MainActivity.
        setTitle(requireActivity() as MainActivity, titleString)
        
        // Setup Compose UI
        setupUI()
        
        AdMobManager.setupBanner(binding.containerCL)
    }

    private fun setupUI() {
        binding.composeView.setContent {
            EnglishDictTheme {
                // findNavController() is called when this content is composed, which happens after
                // the view is attached.
                EliminationMainScreen(viewModel = viewModel, navController = findNavController())
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = EliminationMainFragment()
    }
}
