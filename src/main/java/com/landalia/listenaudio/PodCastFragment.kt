/*
 * Hosts the podcast section in a fragment whose view-binding layout holds a ComposeView and a
 * container for a banner ad. onViewCreated first has the fragment-scoped view model set up its
 * channel, then fills the ComposeView with the Navigation graph inside EnglishDictTheme, and only
 * then attaches the banner.
 */
package com.landalia.listenaudio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.compose.rememberNavController
import com.landalia.commons.AdMobManager
import com.landalia.englishdict.MainActivity
import com.landalia.englishdict.databinding.FragmentPodCastBinding
import com.landalia.englishdict.theme.EnglishDictTheme
import com.landalia.englishdict.viewmodels.MainViewModel

class PodCastFragment : Fragment() {

    /**
     * Assigned in onCreateView; as a lateinit property it throws if read before then.
     */
    lateinit var binding: FragmentPodCastBinding
    private val viewModel: PodCastViewModel by viewModels()
    /**
     * Shared with the activity: its MediaPlayer plays the programs.
     */
    private val mainViewModel: MainViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPodCastBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewCreated runs on every view creation, including a return from the back stack, so
        // the channel setup is repeated then.
        viewModel.setupChannel()
        setupUI()
        AdMobManager.setupBanner(binding.containerCL)
    }

    private fun setupUI() {
        // The screens set the toolbar title themselves.
        val activity = requireActivity() as MainActivity
        binding.composeView.setContent {
            EnglishDictTheme {
                // rememberNavController keeps one controller across recompositions of this
                // content; a newly created view gets a new controller.
                Navigation(activity, viewModel, mainViewModel, rememberNavController())
            }
        }
    }
}
