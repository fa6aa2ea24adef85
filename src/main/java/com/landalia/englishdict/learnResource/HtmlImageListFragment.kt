/*
 * Shows a scrollable list of entries from a view model shared across the activity, each row with a
 * thumbnail, a title and a subtitle, and opens a detail screen when a row is tapped. onCreateView
 * inflates the binding, then onViewCreated sets the title, starts loading the first page, puts the
 * Compose content into the binding's compose view and adds a banner. The composables read
 * viewModel.listItems by index and show a spinner while the list is empty. A tap stores the chosen
 * index in the shared view model before navigating, so the detail screen reads it from the same
 * instance.
 */
package com.landalia.englishdict.learnResource

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.google.accompanist.coil.rememberCoilPainter
import com.landalia.commons.AdMobManager
import com.landalia.commons.pushFragment
import com.landalia.commons.setTitle
import com.landalia.englishdict.MainActivity
import com.landalia.englishdict.R
import com.landalia.englishdict.databinding.FragmentHtmlImageListBinding
import com.landalia.englishdict.theme.EnglishDictTheme
import com.landalia.englishdict.viewmodels.HtmlListDetailViewModel
import kotlinx.coroutines.launch

class HtmlImageListFragment : Fragment() {

    /**
     * Assigned in onCreateView, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentHtmlImageListBinding
    /**
     * Scoped to the host activity, so other fragments of that activity get the same instance and
     * see the state set here.
     */
    val viewModel: HtmlListDetailViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    // Retrieve Data
    private fun setupData()
    {
        // Tied to the view's lifecycle, so the coroutine is cancelled when the view is destroyed.
        // repeatOnLifecycle runs the block each time the view reaches RESUMED and cancels it on
        // pause, so getFirstListPage runs again on every return to this screen.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.getFirstListPage()
            }
        }
    }

    // UI
    private fun setupUI() {
        // Needs binding to be inflated already, which is why setupUI is called from onViewCreated
        // and not from onCreate.
        binding.composeView.setContent {
            EnglishDictTheme {
                ImageListScreen()
            }
        }
    }

    @Composable
    fun ImageListScreen() {
        Surface() {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The spinner shows whenever the list has no items, so an empty result also leaves
                // the spinner on screen.
                if(viewModel.listItems.isEmpty()) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(60.dp, 60.dp)
                    )
                } else {
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize(),
                        contentPadding = PaddingValues(start = 8.dp, end = 8.dp, top = 4.dp, bottom = 80.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // Rows are created by count only, and each row fetches its own data and
                        // image URL from the view model by position.
                        items(viewModel.listItems.size) { index ->
                            ImageListItemView(index)
                        }
                    }
                }
            }
        }
    }

    @Composable
    internal fun ImageListItemView(index: Int) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .clickable {
                    navigateToDetail(index)
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The painter loads the URL through Coil, and FillWidth scales the image to the 100dp
            // width while keeping its aspect ratio.
            Image(
                painter = rememberCoilPainter(request = viewModel.getImageUrlAt(index)),
                contentDescription = "Image",
                contentScale = ContentScale.FillWidth,
                modifier = Modifier
                    .width(100.dp)
                    .padding(horizontal = 8.dp),
            )

            // weight(1F) gives the text column all of the row width left after the 100dp image.
            Column (
                modifier = Modifier.weight(1F),
            ) {
                val simpleTitle = viewModel.listItems[index].getSimpleTitle()
                val subTitle = viewModel.listItems[index].getSubTitle()
                Text(
                    text = simpleTitle,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.subtitle1,
                    maxLines = 2,
                )
                Text(
                    text = subTitle,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.subtitle2,
                    maxLines = 3,
                )
            }
        }
    }

    private fun navigateToDetail(index: Int) {
        // Must run before the navigation call so the detail screen finds the selected entry
        // already set up in the shared view model.
        viewModel.setupDetail(index)
        findNavController().pushFragment(R.id.htmlImageListDetailFragment)
    }

    /**
     * Shows a centred, underlined title with an arrow, and tapping anywhere in the row opens url
     * outside the app.
     */
    @Composable
    internal fun ListSourceTitleView(title: String, url: String) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .clickable {
                    navigateToSourceLink(url)
                },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {

            Text(
                text = title,
                textDecoration = TextDecoration.Underline,
                style = MaterialTheme.typography.h6,
            )

            Icon(imageVector = Icons.Default.ArrowForward, contentDescription = "", modifier = Modifier
                .padding(8.dp))
        }
    }

    private fun navigateToSourceLink(url: String) {
        // ACTION_VIEW lets the system choose an app for the parsed URI, and startActivity throws
        // ActivityNotFoundException if no app can handle it.
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        startActivity(intent)
    }

    override fun onCreateView (
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHtmlImageListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws ClassCastException if this fragment is hosted by any activity other than
        // MainActivity.
        setTitle(requireActivity() as MainActivity, viewModel.currentHtmlListTitle)
        // Loading is started before the UI is composed, and the spinner covers the time until
        // items arrive.
        setupData()
        setupUI()
        AdMobManager.setupBanner(binding.containerCL)
    }
}
