/*
 * Hosts a Compose browse screen inside a view-binding layout and adds an options menu. In
 * onViewCreated it sets the activity title from the shared elimination manager and registers
 * itself as a menu provider tied to the view lifecycle. It then asks the view model to set up its
 * data, sets the Compose content and attaches a banner to the binding's container. The menu's
 * tts_stop item pauses speech through the view model.
 */
package com.landalia.elimination.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.landalia.commons.AdMobManager
import com.landalia.commons.setTitle
import com.landalia.elimination.models.EnglishEliminationManager
import com.landalia.elimination.screens.EliminationBrowseScreen
import com.landalia.elimination.viewmodels.EliminationBrowseViewModel
import com.landalia.englishdict.MainActivity
import com.landalia.englishdict.R
import com.landalia.englishdict.databinding.FragmentEliminationBrowseBinding
import com.landalia.englishdict.theme.EnglishDictTheme

class EliminationBrowseFragment : Fragment(), MenuProvider {
    /**
     * viewModels() scopes this view model to the fragment, and the same instance is handed to the
     * Compose screen.
     */
    val viewModel: EliminationBrowseViewModel by viewModels()
    lateinit var binding: FragmentEliminationBrowseBinding

    companion object {
        @JvmStatic
        fun newInstance() = EliminationBrowseFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root view itself.
        binding = FragmentEliminationBrowseBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both casts require the host activity to be MainActivity, which also acts as the
        // MenuHost, or they throw ClassCastException.
        setTitle(requireActivity() as MainActivity, EnglishEliminationManager.shared().getCurrentVocabuaryTitle())
        (requireActivity() as MenuHost).addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)

        setupData()
        setupUI()
        AdMobManager.setupBanner(binding.containerCL)
    }
    
    private fun setupData() {
        viewModel.setupData()
    }
    
    private fun setupUI() {
        binding.composeView.setContent {
            EnglishDictTheme {
                EliminationBrowseScreen(viewModel = viewModel)
            }
        }
    }
    
    // MARK: - MenuProvider
    
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_elimination_browse, menu)
    }
    
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Returning true marks the item as handled, and false lets other menu providers or the
        // activity handle it.
        return when (menuItem.itemId) {
            R.id.tts_stop -> {
                viewModel.pauseSpeak()
                true
            }
            else -> false
        }
    }
}
