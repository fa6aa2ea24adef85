/*
 * Shows the song chosen on the song list: its title, an audio player once an audio URL is known,
 * and its lyrics. onViewCreated reads TingClassManager.selectedSong and has the activity-scoped
 * MainViewModel set up the song detail and fetch it for the song's link. It then composes
 * SongDetailScreen. The same audioUrlStateFlow drives both the player's visibility in Compose and,
 * while the fragment is resumed, the loadAudio call.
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.landalia.commons.AdMobManager
import com.landalia.commons.setTitle
import com.landalia.englishdict.MainActivity
import com.landalia.englishdict.databinding.FragmentTingClassSongDetailBinding
import com.landalia.englishdict.theme.EnglishDictTheme
import com.landalia.englishdict.ui.AudioView
import com.landalia.englishdict.viewmodels.MainViewModel
import kotlinx.coroutines.launch

class TingClassSongDetailFragment : Fragment() {

    lateinit var binding: FragmentTingClassSongDetailBinding

    val viewModel: MainViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTingClassSongDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(requireActivity() as MainActivity, TingClassManager.selectedSong.name)
        // setupSongDetail runs before getSongDetail, and both run on every view creation,
        // including a return to this screen.
        viewModel.setupSongDetail()
        viewModel.getSongDetail(TingClassManager.selectedSong.link)
        setupUI()
        AdMobManager.setupBanner(binding.containerCL)
    }

    private fun setupUI() {
        binding.composeView.setContent {
            EnglishDictTheme {
                SongDetailScreen()
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // A StateFlow hands each new collector its current value, so every return to
                // RESUMED calls loadAudio again with the URL already held. Equal consecutive
                // values are not re-emitted otherwise.
                viewModel.audioUrlStateFlow.collect {
                    if (it.isNotEmpty()) viewModel.loadAudio(it)
                }
            }
        }
    }

    @Composable
    fun SongDetailScreen() {
        // collectAsState with no initial value works only on a StateFlow, and this screen
        // recomposes each time the URL changes.
        val audioUrl by viewModel.audioUrlStateFlow.collectAsState()
        Surface {
            Column(modifier = Modifier.fillMaxSize()) {
                // While the URL is empty, AudioView is left out and the lyrics fill the whole
                // column.
                if (audioUrl.isNotEmpty()) AudioView(viewModel)
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 80.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    items(viewModel.songLyrics.size) { index ->
                        Text(text = viewModel.songLyrics[index], style = MaterialTheme.typography.body1)
                    }
                }
            }
        }
    }
}
