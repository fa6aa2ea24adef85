/*
 * Shows the mind map list as Jetpack Compose content inside a view-based fragment layout. The
 * binding is created in onCreateView, and onViewCreated then sets the title, builds the Compose
 * list and attaches a banner ad. The list shows an intro accordion, then one row per
 * MyMindMapManager position, then a memory accordion. Positions marked for native ads show an ad,
 * or nothing if none is available. Tapping a title row writes the chosen index and an SVG flag
 * into MyMindMapManager, then pushes the local HTML fragment.
 */
package com.landalia.englishdict.mindmap

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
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
import com.landalia.commons.AdMobNativeView
import com.landalia.commons.pushFragment
import com.landalia.commons.setTitle
import com.landalia.englishdict.MainActivity
import com.landalia.englishdict.R
import com.landalia.englishdict.databinding.FragmentSvgMindMapListBinding
import com.landalia.englishdict.theme.EnglishDictTheme

class SvgMindMapListFragment : Fragment() {

    /**
     * Assigned only in onCreateView, so reading it earlier, for example in onCreate, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentSvgMindMapListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSvgMindMapListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws ClassCastException if this fragment is hosted by any activity other than
        // MainActivity.
        setTitle(requireActivity() as MainActivity, getString(R.string.nav_mindmap))

        setupUI()

        // Runs after setupUI, so the banner is added to containerCL once the Compose content has
        // been set.
        AdMobManager.setupBanner(binding.containerCL)
    }

    private fun setupUI() {
        // setContent embeds the Compose tree in the ComposeView from the inflated layout, and
        // EnglishDictTheme wraps the whole screen.
        binding.composeView.setContent {
            EnglishDictTheme {
                MindMapListScreen()
            }
        }
    }

    @Composable
    fun MindMapListScreen() {
        Surface {
            // Item order is fixed: one intro item, then mindMapCount rows, then one memory item.
            // spacedBy puts 4dp between every pair of neighbouring items.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(horizontal = 8.dp, vertical = 4.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                item {
                    MindMapMobileIntroAccordion()
                }

                // Ad slots are counted in mindMapCount, so index is a list position that can
                // land on an ad slot, and the same index is passed to getMindMapTitleAt and
                // navigateToDetail.
                items(MyMindMapManager.mindMapCount) { index ->
                    // Some list positions are reserved for native ads
                    if (MyMindMapManager.isMindMapAdmobNativeAt(index)) {
                        // An ad slot with no loaded native ad still emits a zero-height item, so
                        // the 4dp gaps around it remain.
                        if (AdMobManager.hasNativeAds()) {
                            AdMobNativeView()
                        } else {
                            Spacer(modifier = Modifier.height(0.dp))
                        }
                    } else {
                        // The title is read during composition, so it is looked up again whenever
                        // this row recomposes.
                        val name = MyMindMapManager.getMindMapTitleAt(index)
                        TextButton(
                            modifier = Modifier.fillMaxWidth(),
                            onClick = { navigateToDetail(index) }
                        ) {
                            Spacer(Modifier.width(4.dp))
                            Icon(
                                painter = painterResource(R.drawable.ic_baseline_account_tree_24),
                                contentDescription = ""
                            )
                            // weight(1f) makes the title take all the row width left over after
                            // the icons and spacers, which pushes the chevron to the end.
                            Text(
                                modifier = Modifier.weight(1f),
                                text = name,
                                textAlign = TextAlign.Left,
                                style = MaterialTheme.typography.h6
                            )
                            Icon(
                                painter = painterResource(R.drawable.ic_baseline_chevron_right_24),
                                contentDescription = ""
                            )
                            Spacer(Modifier.width(4.dp))
                        }
                    }
                }

                item {
                    MindMapMobileMemoryAccordion()
                }
            }
        }
    }

    private fun navigateToDetail(index: Int) {
        // The raw list position, which counts ad slots, is stored as the current index. Both
        // fields are set on the shared manager before navigation starts.
        MyMindMapManager.currentMindMapIndex = index
        MyMindMapManager.isSVGMindMap = true
        pushFragment(findNavController(), R.id.myLocalHtmlFragment)
    }
}
