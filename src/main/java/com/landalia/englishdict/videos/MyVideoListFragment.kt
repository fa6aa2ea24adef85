/*
 * Shows the user's videos as a list of foldable sections. The fragment inflates a layout that
 * holds a ComposeView and asks the activity-scoped MainViewModel to set up the video list. It then
 * renders a LazyColumn whose headers, titles and fold flags all come from MyVideosManager. Tapping
 * a header toggles that section's fold flag. Tapping a video stores its section and index in
 * MyVideosManager, then pushes the play fragment. A banner ad is attached to the layout's
 * container after the UI is set.
 */
package com.landalia.englishdict.videos

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.landalia.commons.AdMobManager
import com.landalia.commons.pushFragment
import com.landalia.commons.setTitle
import com.landalia.englishdict.MainActivity
import com.landalia.englishdict.R
import com.landalia.englishdict.databinding.FragmentMyVideoListBinding
import com.landalia.englishdict.theme.EnglishDictTheme
import com.landalia.englishdict.viewmodels.MainViewModel

class MyVideoListFragment : Fragment() {
    /**
     * Assigned in onCreateView, so reading it earlier throws because it is lateinit.
     */
    lateinit var binding: FragmentMyVideoListBinding

    /**
     * activityViewModels gives the same instance the host activity and its other fragments get.
     */
    private val viewModel: MainViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentMyVideoListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val title = getString(R.string.nav_video)
        // The cast needs MainActivity as host; any other activity throws ClassCastException here.
        setTitle(requireActivity() as MainActivity, title)

        // Runs on every view creation, so coming back to this screen calls setupVideoList again
        // before the list is composed.
        viewModel.setupVideoList(requireContext())
        setupUI()

        AdMobManager.setupBanner(binding.containerCL)
    }

    private fun setupUI() {
        binding.composeView.setContent {
            EnglishDictTheme {
                VideoListScreen()
            }
        }
    }

    @Composable
    fun VideoListScreen() {
        Surface {
            LazyColumn(
                Modifier.fillMaxSize(),
                contentPadding = PaddingValues(8.dp)
            ) {
                // Each section adds one header item and, only when unfolded, one row per video.
                // For example, with two sections where section 0 is folded and section 1 has 3
                // videos, the list holds header 0, header 1, three video rows and the bottom
                // spacer: 6 items.
                for (i in 0 until MyVideosManager.videoSectionCount) {
                    item {
                        SectionHeaderView(i)
                        Spacer(modifier = Modifier.height(8.dp))
                    }
                    // Folded sections show only their header
                    if (!MyVideosManager.isVideoSectionFoldAt(i)){
                        val videoCount = MyVideosManager.getVideoCountOfSection(i)
                        // j runs from 0 to videoCount minus 1; a count of zero adds no rows.
                        items(videoCount){ j ->
                            VideoItemView(i, j)
                            Spacer(modifier = Modifier.height(4.dp))
                        }
                    }
                }
                // Added once, after every section, so the last rows are not flush with the bottom
                // edge.
                item(content = MyVideoListItems.bottomSpacer)
            }
        }
    }

    @Composable
    fun VideoItemView(section: Int, index: Int) {
        TextButton(
            onClick = { navigateToPlayVideo(section, index) },
            Modifier.fillMaxWidth()
        ) {
            Spacer(modifier = Modifier.width(4.dp))
            Icon(
                painter = painterResource(id = R.drawable.ic_baseline_play_circle_outline_24),
                contentDescription = "",
                modifier = Modifier.size(16.dp)
            )
            // The weight takes all width left over by the fixed-size icons and spacers, which
            // keeps the chevron at the right edge.
            Text(
                text = MyVideosManager.getVideoTitleOfSectionAt(section, index),
                Modifier.weight(1f),
                textAlign = TextAlign.Left,
                style = MaterialTheme.typography.subtitle1,
            )
            Icon(
                painter = painterResource(id = R.drawable.ic_baseline_chevron_right_24),
                contentDescription = "",
                modifier = Modifier.size(16.dp)
            )
            Spacer(modifier = Modifier.width(4.dp))
        }
    }

    private fun navigateToPlayVideo(section: Int, index: Int) {
        // Both fields are set before navigating, so the selection is in MyVideosManager by the
        // time the play fragment is pushed.
        MyVideosManager.selectedVideoSection = section
        MyVideosManager.selectedVideoItem = index
        findNavController().pushFragment(R.id.myVideoPlayFragment)
    }

    @Composable
    fun SectionHeaderView(index: Int) {
        val title = MyVideosManager.getVideoSectionTitleAt(index)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // The same fold flag decides both the header arrow and whether the section's
                    // video rows are emitted in VideoListScreen.
                    MyVideosManager.toggleVideoSectionFoldAt(index)
                },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(modifier = Modifier.width(4.dp))
            Icon(
                painter = painterResource(id = R.drawable.ic_baseline_playlist_play_24),
                contentDescription = "play list"
            )
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.h6,
            )
            // A right arrow marks a folded section and a down arrow an open one.
            Icon(
                imageVector = if (MyVideosManager.isVideoSectionFoldAt(index)) Icons.Default.KeyboardArrowRight else Icons.Default.KeyboardArrowDown,
                contentDescription = "fold"
            )
            Spacer(modifier = Modifier.width(4.dp))
        }
    }
}
