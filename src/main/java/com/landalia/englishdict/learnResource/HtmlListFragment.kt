/*
 * Shows a paged list of titled items from an activity-scoped HtmlListDetailViewModel and opens the
 * detail screen for the tapped one. onViewCreated sets the toolbar title, asks for the first page
 * whenever the view is resumed, puts ListScreen into the ComposeView and adds a banner to
 * containerCL. ListScreen shows a spinner while listItems is empty. Otherwise it shows a list that
 * requests the next page once its last row is composed and hasMoreData is true. A tap records the
 * index in the view model before navigating, so the detail fragment sharing that view model can
 * read it.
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
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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
import com.landalia.englishdict.databinding.FragmentHtmlListBinding
import com.landalia.englishdict.theme.EnglishDictTheme
import com.landalia.englishdict.viewmodels.HtmlListDetailViewModel
import kotlinx.coroutines.launch

class HtmlListFragment : Fragment() {

    lateinit var binding: FragmentHtmlListBinding

    /**
     * activityViewModels gives every fragment of the host activity the same instance, which is how
     * the list and detail screens share the selection.
     */
    val viewModel: HtmlListDetailViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHtmlListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws if the host activity is not MainActivity.
        setTitle(requireActivity() as MainActivity, viewModel.currentHtmlListTitle)
        setupData()
        setupUI()
        AdMobManager.setupBanner(binding.containerCL)
    }

    private fun setupData() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The block reruns each time the view lifecycle reaches RESUMED again, for example on
            // returning from the detail screen. It is cancelled when the lifecycle drops below
            // that state.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.getFirstListPage()
            }
        }
    }

    private fun setupUI() {
        binding.composeView.setContent {
            EnglishDictTheme {
                ListScreen()
            }
        }
    }

    @Composable
    fun ListScreen() {
        Surface {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                if (viewModel.listItems.isEmpty()) {
                    CircularProgressIndicator(modifier = Modifier.size(60.dp, 60.dp))
                } else {
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(start = 8.dp, end = 8.dp, top = 4.dp, bottom = 80.dp),
                        verticalArrangement = Arrangement.spacedBy(4.dp),
                    ) {
                        items(viewModel.listItems.size) { index ->
                            TextButton(onClick = { navigateToDetail(index) }, modifier = Modifier.fillMaxWidth()) {
                                Text(
                                    text = viewModel.listItems[index].title,
                                    style = MaterialTheme.typography.subtitle1,
                                    textAlign = TextAlign.Left,
                                    modifier = Modifier.fillMaxWidth()
                                )
                            }
                            // Reaching the last row asks for the next page once per list size.
                            if (index == viewModel.listItems.lastIndex && viewModel.hasMoreData) {
                                // Take a list of 20 items. Composing row 19 runs getNextPage once,
                                // and recomposing that row while the size is still 20 does not run
                                // it again. Once the size becomes 40, row 39 starts the next
                                // request.
                                LaunchedEffect(viewModel.listItems.size) {
                                    viewModel.getNextPage()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun navigateToDetail(index: Int) {
        // setupDetail runs before the push so the detail screen reads the new selection.
        viewModel.setupDetail(index)
        findNavController().pushFragment(R.id.htmlDetailFragment)
    }
}
