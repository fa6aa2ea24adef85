/*
 * Shows the current speak group as a scrollable list under a text-to-speech control bar, and
 * drives continuous playback through it. The fragment shares MainViewModel with its host activity:
 * item taps and the control bar call into it, while a collector on notifySpeakNextFlow turns each
 * emitted count into an item index and asks the view model to speak that item. Item texts and the
 * item count come from EnglishSpeakManager's current group, both for the list and for advancing.
 * Speech is stopped when the fragment is destroyed.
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
import com.landalia.englishdict.databinding.FragmentSpeakListBinding
import com.landalia.englishdict.learnResource.tts.EnglishSpeakManager
import com.landalia.englishdict.theme.EnglishDictTheme
import com.landalia.englishdict.ui.SpeakItemView
import com.landalia.englishdict.ui.TTSControllerView
import com.landalia.englishdict.viewmodels.MainViewModel
import kotlinx.coroutines.launch

class SpeakListFragment : Fragment() {

  /**
   * Scoped to the host activity, so speak state outlives this fragment and is shared with anything
   * else using the same activity.
   */
  val viewModel: MainViewModel by activityViewModels()

  /**
   * Assigned in onCreateView; reading it earlier throws because it is lateinit.
   */
  lateinit var binding: FragmentSpeakListBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    binding = FragmentSpeakListBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val title = EnglishSpeakManager.getCurrentGroupTitle()
    // The host must be MainActivity, or this cast throws.
    setTitle(requireActivity() as MainActivity, title)

    setupUI()

    // Setup Banner Ad
    AdMobManager.setupBanner(binding.containerCL)
  }

  private fun setupUI() {
    // Runs before the collector below is launched.
    viewModel.resetTTSSpeak()

    viewLifecycleOwner.lifecycleScope.launch {
      // Collection runs only while the view is resumed; it is cancelled on pause and restarted on
      // resume.
      viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        viewModel.notifySpeakNextFlow.collect { speakCount ->
          if (speakCount < 0) return@collect

          // Wrap around to the first item after the last one
          val itemIndex = speakCount % EnglishSpeakManager.getCurrentGroupItemsCount()
          // Negative counts are ignored above. With 5 items, count 7 gives index 7 % 5 = 2.
          val itemContent = EnglishSpeakManager.getCurrentItemContentAt(itemIndex)
          viewModel.speakText(itemContent, itemIndex)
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
      Column(modifier = Modifier.fillMaxSize()) {
        // The bar's selected mode mirrors the view model's mode, and changes go back through
        // setTTSSpeakMode.
        TTSControllerView(
          selectedIndex = viewModel.ttsSpeakMode,
          onSpeakModeChange = { viewModel.setTTSSpeakMode(it) },
          onStopSpeak = { viewModel.stopSpeak() }
        )

        LazyColumn(
          modifier = Modifier.fillMaxSize(),
          contentPadding = PaddingValues(start = 8.dp, top = 4.dp, end = 8.dp, bottom = 80.dp),
          verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
          // Each item gets currentSpeakIndex so it can compare it with its own index, and a tap
          // speaks that item directly.
          items(EnglishSpeakManager.getCurrentGroupItemsCount()) { index ->
            SpeakItemView(
              text = EnglishSpeakManager.getCurrentItemContentAt(index),
              index = index,
              currentSpeakIndex = viewModel.currentSpeakIndex,
              onSpeakItemClick = { text, itemIndex -> viewModel.speakText(text, itemIndex) },
            )
          }
        }
      }
    }
  }

  override fun onDestroy() {
    // The view model lives on with the activity, so speech would otherwise continue after this
    // fragment is gone.
    viewModel.stopSpeak()
    super.onDestroy()
  }
}
