/*
 * Lists the groups of the speaking material chosen in the main menu and opens the group the user
 * taps. onViewCreated titles the screen from MainMenuManager.selectedMenuItem and has
 * EnglishSpeakManager load the data for that item's tag. It then builds the list from
 * EnglishSpeakManager's group count and titles. A tap stores the group index in
 * EnglishSpeakManager before navigating, so the state passed between screens lives in these shared
 * objects, not in navigation arguments.
 */
package com.landalia.englishdict.learnResource

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.landalia.commons.AdMobManager
import com.landalia.commons.pushFragment
import com.landalia.commons.setTitle
import com.landalia.englishdict.MainActivity
import com.landalia.englishdict.R
import com.landalia.englishdict.databinding.FragmentSpeakMenuBinding
import com.landalia.englishdict.learnResource.tts.EnglishSpeakManager
import com.landalia.englishdict.theme.EnglishDictTheme

class SpeakMenuFragment : Fragment() {

    lateinit var binding: FragmentSpeakMenuBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSpeakMenuBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws if the host activity is not MainActivity.
        setTitle(requireActivity() as MainActivity, MainMenuManager.selectedMenuItem.title)
        // The book is loaded before setupUI, because the list reads EnglishSpeakManager.
        setupData()
        setupUI()
        AdMobManager.setupBanner(binding.containerCL)
    }

    private fun setupData() {
        // Runs once per view creation, with the tag of the menu item chosen before this screen
        // opened.
        EnglishSpeakManager.loadEnglishData(requireContext(), MainMenuManager.selectedMenuItem.tag)
    }

    private fun setupUI() {
        binding.composeView.setContent {
            EnglishDictTheme {
                SpeakMenuScreen()
            }
        }
    }

    @Composable
    fun SpeakMenuScreen() {
        Surface {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(start = 8.dp, top = 4.dp, end = 8.dp, bottom = 80.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // The row count is read when the list is composed, and rows are indexed from 0 up
                // to that count. The same index is used for the title lookup and for
                // navigateToGroup.
                items(EnglishSpeakManager.getCurrentGroupListCount()) { index ->
                    TextButton(
                        onClick = { navigateToGroup(index) },
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        // weight(1f) gives the title the row's free width, pushing the chevron to
                        // the right edge.
                        Text(text = EnglishSpeakManager.getCurrentGroupListTitleAt(index), style = MaterialTheme.typography.h6, textAlign = TextAlign.Left, modifier = Modifier.weight(1f))
                        Icon(painter = painterResource(id = R.drawable.ic_baseline_chevron_right_24), contentDescription = "", modifier = Modifier.size(24.dp))
                    }
                }
            }
        }
    }

    private fun navigateToGroup(index: Int) {
        // SpeakListFragment reads the group through selectedGroupIndex.
        EnglishSpeakManager.selectedGroupIndex = index
        pushFragment(findNavController(), R.id.speakListFragment)
    }
}
