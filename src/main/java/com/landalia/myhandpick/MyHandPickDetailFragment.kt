/*
 * Shows one hand-picked item in detail, either as HTML in the layout's WebView or as plain text in
 * its ComposeView. The activity-scoped MyHandPickViewModel carries the choice made on the list
 * screen. onViewCreated sets the toolbar title from it, clears the old detail and starts loading
 * the new one, then builds the UI and adds a banner ad. DetailScreen reads viewModel.detail and,
 * for HTML, pushes it into the WebView.
 */
package com.landalia.myhandpick

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.landalia.commons.AdMobManager
import com.landalia.commons.setTitle
import com.landalia.englishdict.MainActivity
import com.landalia.englishdict.databinding.FragmentMyHandPickDetailBinding
import com.landalia.englishdict.theme.EnglishDictTheme

class MyHandPickDetailFragment : Fragment() {

    lateinit var binding: FragmentMyHandPickDetailBinding

    /**
     * Activity-scoped, so it is the same instance the list fragment filled through setupDetail
     * before navigating here.
     */
    val viewModel: MyHandPickViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMyHandPickDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(requireActivity() as MainActivity, viewModel.detailTitle)
        setupData()
        setupUI()
        AdMobManager.setupBanner(binding.containerCL)
    }

    private fun setupData() {
        // The previous detail is cleared so it never shows while this one loads.
        viewModel.resetDetail()
        if (viewModel.isHtmlDetail) viewModel.getDetailHtml() else viewModel.getDetailText()
    }

    private fun setupUI() {
        // A text detail is shown in the compose view, an HTML one in the WebView.
        if (!viewModel.isHtmlDetail) binding.webView.visibility = View.GONE
        binding.composeView.setContent {
            EnglishDictTheme {
                DetailScreen()
            }
        }
    }

    @Composable
    fun DetailScreen() {
        val detail = viewModel.detail
        if (viewModel.isHtmlDetail) {
            // Keyed on detail, so the WebView is loaded again only when the text changes.
            LaunchedEffect(detail) {
                // An empty detail is skipped, so the WebView is never loaded with nothing.
                if (detail.isNotEmpty()) {
                    // The manager's baseURL lets relative links and resources in the HTML resolve;
                    // the null mime type and encoding leave the WebView's defaults in place.
                    binding.webView.loadDataWithBaseURL(viewModel.myHandPickManager.baseURL, detail, null, null, null)
                }
            }
        } else {
            Surface {
                Text(text = detail, style = MaterialTheme.typography.body1, modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(8.dp))
            }
        }
    }
}
