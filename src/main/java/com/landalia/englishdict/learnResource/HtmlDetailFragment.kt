/*
 * Shows the detail page of the list entry chosen in an activity-scoped view model, as a Compose
 * list of text items with an audio player above it when an audio URL is set. onViewCreated sets
 * the toolbar title, requests the selected page, mounts the Compose content and starts a
 * lifecycle-bound collector. The collector passes each non-empty value of audioUrlStateFlow to
 * MainViewModel.loadAudio, and the composable uses the same value only to decide whether AudioView
 * is shown.
 */
package com.landalia.englishdict.learnResource

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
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
import com.landalia.englishdict.databinding.FragmentHtmlDetailBinding
import com.landalia.englishdict.theme.EnglishDictTheme
import com.landalia.englishdict.ui.AudioView
import com.landalia.englishdict.viewmodels.HtmlListDetailViewModel
import com.landalia.englishdict.viewmodels.MainViewModel
import kotlinx.coroutines.launch

class HtmlDetailFragment : Fragment() {

    /**
     * Assigned in onCreateView, so reading it before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentHtmlDetailBinding
    /**
     * Scoped to the host activity, so the title, selected page and audio URL set by another screen
     * of that activity are visible here.
     */
    val viewModel: HtmlListDetailViewModel by activityViewModels()
    val viewModelMain: MainViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentHtmlDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * setupData runs before setupUI, so the page request is issued before the Compose content
     * first reads detailItems.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val currentHtmlListTitle = viewModel.currentHtmlListTitle
        // The cast throws ClassCastException if any activity other than MainActivity hosts this
        // fragment.
        setTitle(requireActivity() as MainActivity, currentHtmlListTitle)
        setupData()
        setupUI()
        AdMobManager.setupBanner(binding.containerCL)
    }

    private fun setupData() {
        viewModel.getSelectedDetailPage(false)
    }

    private fun setupUI() {
        binding.composeView.setContent {
            EnglishDictTheme(false) {
                HtmlListDetailScreen()
            }
        }
        lifecycleScope.launch {
            // Collection runs only while the fragment is resumed and restarts on each resume, and
            // a StateFlow replays its current value to a new collector, so the same URL reaches
            // loadAudio again after every pause and resume.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.audioUrlStateFlow.collect {
                    Log.d("HtmlDetailFragment", it)
                    // An empty string means no audio, so only that emission is skipped.
                    if (it.isEmpty()) return@collect
                    viewModelMain.loadAudio(it)
                }
            }
        }

    }

    @Composable
    fun HtmlListDetailScreen() {
        val audioUrlState by viewModel.audioUrlStateFlow.collectAsState()
        Surface {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // While detailItems has no entries, a 60 dp spinner replaces the list, so an empty
                // page also stays in this loading state.
                if (viewModel.detailItems.value.isEmpty()) {
                    CircularProgressIndicator(modifier = Modifier.size(60.dp, 60.dp))
                } else {
                    if (audioUrlState.isNotEmpty()) AudioView(viewModelMain)
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 80.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // Rows are addressed by index, and each row reads its text back from
                        // detailItems by that index.
                        items(viewModel.detailItems.value.size) { index ->
                            HtmlListDetailItemView(index)
                        }
                    }
                }
            }
        }
    }

    @Composable
    private fun HtmlListDetailItemView(index: Int) {
        Text(text = viewModel.detailItems.value[index], style = MaterialTheme.typography.body1)
    }
}
