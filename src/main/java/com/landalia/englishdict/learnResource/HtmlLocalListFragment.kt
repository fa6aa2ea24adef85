/*
 * Shows a scrollable list of entries held by an activity-scoped HtmlListDetailViewModel, with a
 * Compose list hosted inside a view-binding layout. onCreateView inflates the layout, then
 * onViewCreated sets the title, starts loading the first page, installs the Compose content and
 * adds a banner. Each row reads its title and link from viewModel.listItems by index. Rows with a
 * non-empty link are tappable: they store the selection in the shared view model, then navigate to
 * the detail destination. Rows without a link show a centered heading.
 */
package com.landalia.englishdict.learnResource

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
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
import com.landalia.englishdict.databinding.FragmentHtmlLocalListBinding
import com.landalia.englishdict.theme.EnglishDictTheme
import com.landalia.englishdict.viewmodels.HtmlListDetailViewModel
import kotlinx.coroutines.launch

/**
 * 將列表的功能，用Compose實作
 *
 */
class HtmlLocalListFragment : Fragment() {



    //設定view
    lateinit var binding: FragmentHtmlLocalListBinding


    //設定viewModel
    val viewModel: HtmlListDetailViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

    }

    /**
     * binding
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // attachToRoot is false because the fragment manager adds the returned root itself.
        // binding is lateinit, so it must be assigned here before onViewCreated reads it.
        binding = FragmentHtmlLocalListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // The cast throws ClassCastException if the host activity is not MainActivity.
        setTitle(requireActivity() as MainActivity, viewModel.currentHtmlListTitle)

        setupData()

        setupUI()

        // The banner is added to the containerCL view of the inflated layout.
        AdMobManager.setupBanner(binding.containerCL)
    }

    /**
     * 取得list需要的資料
     */
    private fun setupData() {

        // Scoped to the view lifecycle, so the coroutine is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // The block runs each time the view reaches RESUMED and is cancelled when it drops
            // below. getFirstListPage is therefore called again on every return to the screen, not
            // only once.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.getFirstListPage()
            }
        }
    }

    private fun setupUI() {

        binding.composeView.setContent {

            EnglishDictTheme {
                LocalListScreen()
            }
        }
    }

    @Composable
    fun LocalListScreen() {

        // Padding values are start 8, top 4, end 8 and bottom 80 dp. The bottom is much larger
        // than the other sides.
        val contentPadding = PaddingValues(8.dp, 4.dp, 8.dp, 80.dp)

        Surface {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = contentPadding,
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // The row count comes from listItems.size, and each row reads the item at the same
                // index. Every row is followed by a 4 dp Divider, on top of the 8 dp spacing.
                items(viewModel.listItems.size) { index ->
                    LocalListItemView(index)
                    Divider(modifier = Modifier
                        .fillMaxWidth()
                        .height(4.dp))
                }
            }
        }
    }

    @Composable
    private fun LocalListItemView(index: Int) {

        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            val title = viewModel.listItems[index].title
            val link = viewModel.listItems[index].link
            // An empty link marks a non-navigable entry. For example, link "" gives isLink false,
            // so the row is plain centered text with no click handler.
            val isLink = (link.isNotEmpty())

            when (isLink){
                true -> {
                    TextButton(onClick = {
                        navigateToDetail(index)
                    }) {
                        Icon(painter = painterResource(R.drawable.baseline_text_snippet_48), contentDescription = "Info", modifier = Modifier.size(24.dp))
                        // weight(1f) lets the title take the row width left after the 24 dp icon.
                        Text(text = title, modifier = Modifier
                            .padding(4.dp)
                            .weight(1f), style = MaterialTheme.typography.h6)
                    }
                }
                false -> {
                    Text(text = title,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.h6)
                }
            }
        }
    }

    private fun navigateToDetail(index: Int) {

        // setupDetail runs before the push, so the shared activity-scoped view model already holds
        // the chosen index when the destination opens.
        viewModel.setupDetail(index)
        findNavController().pushFragment(R.id.htmlLocalListDetailFragment)
    }
}
