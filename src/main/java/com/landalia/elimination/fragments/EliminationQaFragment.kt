/*
 * Shows the elimination question-and-answer screen as Compose content hosted inside a view-binding
 * layout, driven by an EliminationQAViewModel scoped to this fragment. Once the view exists, it
 * takes the title from the shared elimination manager, adds itself as a menu provider tied to the
 * view lifecycle, turns speech on, asks the view model for its word list and then sets the Compose
 * content. Menu actions go either to the view model or to the shared speech manager. When the
 * fragment stops, it writes progress through the shared elimination manager.
 */
package com.landalia.elimination.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.landalia.commons.setTitle
import com.landalia.elimination.models.EnglishEliminationManager
import com.landalia.elimination.models.MySpeechManager
import com.landalia.elimination.screens.EliminationQAScreen
import com.landalia.elimination.viewmodels.EliminationQAViewModel
import com.landalia.englishdict.MainActivity
import com.landalia.englishdict.R
import com.landalia.englishdict.databinding.FragmentEliminationQaBinding
import com.landalia.englishdict.theme.EnglishDictTheme

class EliminationQaFragment : Fragment(), MenuProvider {
    /**
     * Assigned in onCreateView. setupUI reads it later, so any access before the view is created
     * throws.
     */
    private lateinit var binding: FragmentEliminationQaBinding

    val viewModel: EliminationQAViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false leaves attaching the inflated root to the fragment manager, which adds the
        // returned view to the container itself.
        binding = FragmentEliminationQaBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = EnglishEliminationManager.shared().getCurrentVocabuaryTitle()
        setTitle((requireActivity() as MainActivity), title)

        (requireActivity() as MenuHost).addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)
        // Speech is forced on each time the view is created, whatever the toggle was last set to.
        MySpeechManager.shared.bSpeechOn = true
        // The view model is asked for its word list before the Compose content is set.
        setupData()
        setupUI()
    }

    private fun setupData() {
        viewModel.setUpWordList()
    }

    override fun onStop() {
        super.onStop()
        // Saved at each stop as well, since a process killed in the background never clears the
        // view model. The new-word drill is left to onCleared: saving drops the words it has
        // marked off, which would move the words still ahead of it.
        if (!EnglishEliminationManager.shared().isQADataFromNewWords) {
            EnglishEliminationManager.shared().saveMyQANewWords()
            EnglishEliminationManager.shared().saveCurrentQAStartIndex()
            EnglishEliminationManager.shared().saveQAStartIndexDict()
        }
    }

    private fun setupUI() {
        binding.composeView.setContent {
            EnglishDictTheme {
                EliminationQAScreen(viewModel)
            }
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_qa, menu)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Returning true marks the item as handled. For false, other menu providers or the
        // activity may handle it.
        return when (menuItem.itemId) {
            R.id.more -> {
                viewModel.toggleMoreDrawer()
                true
            }
            R.id.delete -> {
                viewModel.clear()
                true
            }
            R.id.speakonoff -> {
                // The flag is read after toggling, so the icon shows the new state. Only the off
                // branch pauses, which stops any speech already in progress.
                MySpeechManager.shared.toggleSpeak()
                if (MySpeechManager.shared.bSpeechOn) {
                    menuItem.setIcon(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_baseline_record_voice_over_24))
                } else {
                    menuItem.setIcon(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_baseline_voice_over_off_24))
                    MySpeechManager.shared.pauseSpeak()
                }
                true
            }
            else -> false
        }
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment. The parameters are not used.
         *
         * @return A new instance of fragment EliminationQaFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            EliminationQaFragment()
    }
}
