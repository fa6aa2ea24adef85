/*
 * Lists the hand-picked contents and opens the detail screen for a tapped row. onViewCreated
 * titles the toolbar with the selected main-menu item, asks the activity-scoped view model to load
 * contents, then fills the ComposeView and adds a banner ad. HandPickListScreen draws one
 * clickable title and subtitle row per content item and, while hasMoreData is true, a status row
 * that starts the next load. navigateToDetail stores the chosen index in the shared view model
 * before pushing the detail fragment, which reads it back.
 */
package com.landalia.myhandpick

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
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
import com.landalia.englishdict.databinding.FragmentMyHandPickListBinding
import com.landalia.englishdict.learnResource.MainMenuManager
import com.landalia.englishdict.theme.EnglishDictTheme

class MyHandPickListFragment : Fragment() {

    lateinit var binding: FragmentMyHandPickListBinding

    /**
     * Activity-scoped, so the detail fragment gets this same instance along with the loaded
     * contents.
     */
    val viewModel: MyHandPickViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMyHandPickListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(requireActivity() as MainActivity, MainMenuManager.selectedMenuItem.title)
        viewModel.loadContents(requireContext())
        setupUI()
        AdMobManager.setupBanner(binding.containerCL)
    }

    private fun setupUI() {
        binding.composeView.setContent {
            EnglishDictTheme {
                HandPickListScreen()
            }
        }
    }

    @Composable
    fun HandPickListScreen() {
        Surface {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(start = 8.dp, top = 4.dp, end = 8.dp, bottom = 80.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // Rows are built from a count and read by index, and a click passes that index on
                // rather than the item.
                items(viewModel.contents.size) { index ->
                    val item = viewModel.contents[index]
                    Column(modifier = Modifier
                        .fillMaxWidth()
                        .clickable { navigateToDetail(index) }
                        .padding(8.dp)) {
                        Text(text = item.getTitleFirst(), style = MaterialTheme.typography.subtitle1)
                        Text(text = item.getSubTitle(), style = MaterialTheme.typography.subtitle2)
                    }
                    Divider()
                }
                // The last row asks the site for the next contents file once per list size.
                if (viewModel.hasMoreData()) {
                    item {
                        Text(text = viewModel.myHandPickManager.loadMoreStatus, textAlign = TextAlign.Center, modifier = Modifier.fillMaxWidth())
                        // If the row scrolls out and back, it is composed anew and the effect runs
                        // again at the same size. If a load adds nothing while the row stays on
                        // screen, the key is unchanged and no new call is made.
                        LaunchedEffect(viewModel.contents.size) {
                            viewModel.loadMoreContents()
                        }
                    }
                }
            }
        }
    }

    private fun navigateToDetail(index: Int) {
        // This must run before the push, because the detail fragment reads the title and the
        // detail type in its onViewCreated.
        viewModel.setupDetail(index)
        pushFragment(findNavController(), R.id.myHandPickDetailFragment)
    }
}
