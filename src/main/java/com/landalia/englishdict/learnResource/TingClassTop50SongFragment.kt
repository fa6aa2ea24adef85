/*
 * Lists the top songs held by the activity-scoped MainViewModel and opens the detail screen for
 * the one tapped. onViewCreated titles the screen from the selected main-menu item and asks the
 * view model to load the songs each time the view is resumed. It then composes SongListScreen and
 * adds a banner to containerCL. The screen shows a spinner while top50Songs is empty, and
 * otherwise one row per song. A tap stores the song in TingClassManager.selectedSong, which
 * TingClassSongDetailFragment reads for its title and link.
 */
package com.landalia.englishdict.learnResource

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.landalia.commons.AdMobManager
import com.landalia.commons.pushFragment
import com.landalia.commons.setTitle
import com.landalia.englishdict.MainActivity
import com.landalia.englishdict.R
import com.landalia.englishdict.databinding.FragmentTingClassTop50SongBinding
import com.landalia.englishdict.theme.EnglishDictTheme
import com.landalia.englishdict.viewmodels.MainViewModel
import kotlinx.coroutines.launch

class TingClassTop50SongFragment : Fragment() {

    lateinit var binding: FragmentTingClassTop50SongBinding

    /**
     * Shared with TingClassSongDetailFragment through the activity, so both use the same
     * MainViewModel instance.
     */
    val viewModel: MainViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTingClassTop50SongBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(requireActivity() as MainActivity, MainMenuManager.selectedMenuItem.title)
        setupData()
        setupUI()
        AdMobManager.setupBanner(binding.containerCL)
    }

    private fun setupData() {
        viewLifecycleOwner.lifecycleScope.launch {
            // loadTop50Songs runs again on every return to RESUMED, such as coming back from a
            // song's detail. The coroutine is cancelled when the view lifecycle falls below that
            // state.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.loadTop50Songs()
            }
        }
    }

    private fun setupUI() {
        binding.composeView.setContent {
            EnglishDictTheme {
                SongListScreen()
            }
        }
    }

    @Composable
    fun SongListScreen() {
        Surface {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The Column centres the spinner; once songs exist, the list takes the whole area
                // instead.
                if (viewModel.top50Songs.isEmpty()) {
                    CircularProgressIndicator(modifier = Modifier.size(60.dp, 60.dp))
                } else {
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(start = 8.dp, top = 4.dp, end = 8.dp, bottom = 80.dp),
                        verticalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        items(viewModel.top50Songs.size) { index ->
                            val song = viewModel.top50Songs[index]
                            // The click lambda captures the song object itself, not its index.
                            TextButton(onClick = { navigateToDetail(song) }, modifier = Modifier.fillMaxWidth()) {
                                Icon(painterResource(R.drawable.ic_baseline_radio_24), contentDescription = "", modifier = Modifier.size(24.dp))
                                // weight(1f) gives the name the width left after the 24 dp icon.
                                Text(text = song.name, style = MaterialTheme.typography.h6, textAlign = TextAlign.Left, modifier = Modifier.weight(1f))
                            }
                        }
                    }
                }
            }
        }
    }

    private fun navigateToDetail(song: Song) {
        // selectedSong is set before the push because the detail screen reads it in its
        // onViewCreated.
        TingClassManager.selectedSong = song
        pushFragment(findNavController(), R.id.tingClassSongDetailFragment)
    }
}
