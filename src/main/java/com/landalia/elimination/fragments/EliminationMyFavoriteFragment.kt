/*
 * Hosts EliminationMyFavoriteScreen in the layout's Compose view and places a banner ad in the
 * layout's container. onCreateView inflates the binding without attaching it. onViewCreated sets
 * the activity title from the shared elimination manager's current vocabulary title, installs the
 * Compose content, then sets up the banner in containerCL. The fragment-scoped view model is
 * handed straight to the screen, and no data setup or lifecycle handling happens here.
 */
package com.landalia.elimination.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.landalia.commons.AdMobManager
import com.landalia.commons.setTitle
import com.landalia.elimination.models.EnglishEliminationManager
import com.landalia.elimination.screens.EliminationMyFavoriteScreen
import com.landalia.elimination.viewmodels.EliminationMyFavoriteViewModel
import com.landalia.englishdict.MainActivity
import com.landalia.englishdict.databinding.FragmentEliminationMyFavoriteBinding
import com.landalia.englishdict.theme.EnglishDictTheme

class EliminationMyFavoriteFragment : Fragment() {
    lateinit var binding: FragmentEliminationMyFavoriteBinding
    val viewModel: EliminationMyFavoriteViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentEliminationMyFavoriteBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Casting requires the host to be MainActivity; any other host throws.
        setTitle(requireActivity() as MainActivity, EnglishEliminationManager.shared().getCurrentVocabuaryTitle())

        setupUI()
        AdMobManager.setupBanner(binding.containerCL)
    }

    private fun setupUI() {
        binding.composeView.setContent {
            EnglishDictTheme {
                EliminationMyFavoriteScreen(viewModel = viewModel)
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = EliminationMyFavoriteFragment()
    }
}
