/*
 * Hosts the elimination game's Compose screen inside an inflated layout and keeps its countdown in
 * step with the fragment lifecycle. onCreateView inflates the binding without attaching it.
 * onViewCreated then sets the activity title from the shared elimination manager, has the view
 * model set up the word list, and only after that installs the Compose content. The view model is
 * scoped to this fragment, so it survives configuration changes but not the fragment itself.
 * onPause stops its timer.
 */
package com.landalia.elimination.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.landalia.commons.setTitle
import com.landalia.elimination.models.EnglishEliminationManager
import com.landalia.elimination.screens.EliminationGameScreen
import com.landalia.elimination.viewmodels.EliminationGameViewModel
import com.landalia.englishdict.MainActivity
import com.landalia.englishdict.databinding.FragmentEliminationGameBinding
import com.landalia.englishdict.theme.EnglishDictTheme

class EliminationGameFragment : Fragment() {
    /**
     * Assigned in onCreateView; touching it before then throws.
     */
    lateinit var binding: FragmentEliminationGameBinding
    val viewModel: EliminationGameViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentEliminationGameBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast fails with ClassCastException if the fragment is hosted by any other activity.
        setTitle(requireActivity() as MainActivity, EnglishEliminationManager.shared().getCurrentVocabuaryTitle())

        setupData()
        setupUI()
    }

    private fun setupData() {
        viewModel.setUpWordList()
    }

    private fun setupUI() {
        binding.composeView.setContent {
            EnglishDictTheme {
                EliminationGameScreen(viewModel = viewModel)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        viewModel.pauseTimer()
    }

    override fun onResume() {
        super.onResume()
        // The countdown started by setUpWordList is cancelled first, as setupNewGame does, so one
        // job runs; a finished game keeps its timer stopped.
        viewModel.pauseTimer()
        if (!viewModel.bGameOver) {
            viewModel.resumeTimer()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = EliminationGameFragment()
    }
}
