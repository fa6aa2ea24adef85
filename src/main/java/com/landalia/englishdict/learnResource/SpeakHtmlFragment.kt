/*
 * Shows a screen that reads aloud a list of text items loaded for the currently selected menu
 * entry. When the view is created, it loads and parses that entry's file through
 * EnglishSpeakManager, then builds a Compose UI whose controller and item rows pass speech
 * requests to MainViewModel. While the view is resumed, each index emitted by notifySpeakNextFlow
 * is wrapped to the list size and spoken, so playback moves from item to item. Speech is stopped
 * when the fragment is destroyed.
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
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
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
import com.landalia.englishdict.databinding.FragmentSpeakHtmlBinding
import com.landalia.englishdict.learnResource.tts.EnglishSpeakManager
import com.landalia.englishdict.theme.EnglishDictTheme
import com.landalia.englishdict.ui.SpeakItemView
import com.landalia.englishdict.ui.TTSControllerView
import com.landalia.englishdict.viewmodels.MainViewModel
import kotlinx.coroutines.launch

class SpeakHtmlFragment : Fragment() {

    /**
     * Set in onCreateView; reading this lateinit property before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentSpeakHtmlBinding

    /**
     * Scoped to the hosting activity, so the speech state outlives this fragment's view and is
     * shared with any fragment using activityViewModels in the same activity.
     */
    val viewModel: MainViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSpeakHtmlBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(requireActivity() as MainActivity, MainMenuManager.selectedMenuItem.title)
        // setupData must run before setupUI, because both the collector and the list read the
        // count and contents that loadAndParse fills.
        setupData()
        setupUI()
        AdMobManager.setupBanner(binding.containerCL)
    }

    private fun setupData() {
        val fileName = MainMenuManager.selectedMenuItem.getFileName()
        EnglishSpeakManager.loadAndParse(requireContext(), fileName)
    }

    private fun setupUI() {
        // 重置 tts 状态
        viewModel.resetTTSSpeak()

        // 播放下一条speak信息
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts each time the view reaches RESUMED and is cancelled when it drops
            // below that state, so no next item is spoken while the screen is paused.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(state = Lifecycle.State.RESUMED) {
                viewModel.notifySpeakNextFlow.collect { curIndex ->
                    if (curIndex < 0) {
                        return@collect
                    }
                    val totalCount = EnglishSpeakManager.getHtmlListCount()
                    // Wraps the index so playback loops back to the start; for example, with 5
                    // items, index 7 speaks item 2.
                    val textIndex = curIndex % totalCount
                    val item = EnglishSpeakManager.getHtmlListContentAt(textIndex)
                    viewModel.speakText(item, textIndex)
                }
            }
        }

        binding.composeView.setContent {
            EnglishDictTheme {
                SpeakListScreen()
            }
        }
    }

    @Composable
    fun SpeakListScreen() {
        Surface {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // TTS Controller
                TTSControllerView(
                    selectedIndex = viewModel.ttsSpeakMode,
                    onSpeakModeChange = { newMode -> viewModel.setTTSSpeakMode(newMode) },
                    onStopSpeak = { viewModel.stopSpeak() }
                )

                // Speak List
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(start = 8.dp, top = 4.dp, end = 8.dp, bottom = 80.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    // Each row gets currentSpeakIndex together with its own index, and a tap
                    // speaks that row's text at that index.
                    items(EnglishSpeakManager.getHtmlListCount()) { index ->
                        SpeakItemView(
                            text = EnglishSpeakManager.getHtmlListContentAt(index),
                            index = index,
                            currentSpeakIndex = viewModel.currentSpeakIndex,
                            onSpeakItemClick = { text, idx ->
                                viewModel.speakText(text, idx)
                            }
                        )
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // Speech is stopped here because the activity-scoped view model lives longer than this
        // fragment.
        viewModel.stopSpeak()
        super.onDestroy()
    }

}
