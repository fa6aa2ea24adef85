/*
 * Shows one detail page of an HTML resource list: a clickable source-link row, an optional audio
 * player and a WebView that renders HTML held in a view model. After inflating the binding, it
 * sets the activity title, asks the view model for the selected page, builds the Compose screen
 * and attaches a banner ad. Both view models are activity-scoped, so their state is shared with
 * other fragments of the same activity. The audio URL flow has two consumers: a coroutine passes
 * non-empty URLs to the main view model to load, and the Compose screen shows the audio view while
 * the URL is non-empty.
 */
package com.landalia.englishdict.learnResource

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.landalia.commons.AdMobManager
import com.landalia.commons.setTitle
import com.landalia.englishdict.MainActivity
import com.landalia.englishdict.databinding.FragmentHtmlImageListDetailBinding
import com.landalia.englishdict.theme.EnglishDictTheme
import com.landalia.englishdict.ui.AudioView
import com.landalia.englishdict.viewmodels.HtmlListDetailViewModel
import com.landalia.englishdict.viewmodels.MainViewModel
import kotlinx.coroutines.launch

/**
 * a html image list detail fragment.
 * show source title ( with click url ) on top, show WebView below it, plus a banner Ad
 * to show data from HtmlListDetailViewModel.detailHtmlFlow:Flow<String>
 */
class HtmlImageListDetailFragment : Fragment() {

    /**
     * Assigned in onCreateView, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentHtmlImageListDetailBinding
    val viewModel by activityViewModels<HtmlListDetailViewModel>()
    val viewModelMain by activityViewModels<MainViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentHtmlImageListDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // set title
        val title = viewModel.currentHtmlListTitle
        // The cast needs the host to be MainActivity, or it throws ClassCastException.
        setTitle(requireActivity() as MainActivity, title)

        // Requests the selected page; the screen then picks up the HTML when the flow emits.
        setupData()
        setupUI()

        AdMobManager.setupBanner(binding.containerCL)
    }

    private fun setupData() {
        viewModel.getSelectedDetailPage()
    }

    private fun navigateToSourceLink(url: String) {
        // If no app on the device handles the URI, startActivity throws ActivityNotFoundException.
        val intent = Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(url) }
        startActivity(intent)
    }

    private fun setupUI() {
        // compose view
        binding.composeView.setContent {
            EnglishDictTheme {
                HtmlListImageDetailScreen()
            }
        }

        lifecycleScope.launch {
            // Collection starts on each resume and is cancelled on pause. Since a StateFlow
            // replays its current value to a new collector, coming back to the fragment calls
            // loadAudio again with the same URL.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.audioUrlStateFlow.collect {
                    // An empty string means the page has no audio, so nothing is loaded.
                    if(it.isNotEmpty()) {
                        viewModelMain.loadAudio(it)
                    }
                }
            }
        }

    }

    /**
     * Compose UI
     */
    @Composable
    fun HtmlListImageDetailScreen() {
        val htmlState by viewModel.detailHtmlFlow.collectAsState()
        // collectAsState without an initial value only compiles for StateFlow, so both values
        // start from the flows' current state and recompose on change.
        val audioUrlState by viewModel.audioUrlStateFlow.collectAsState()

        Surface() {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                DetailSourceTitleView("数据来源:")

                if(audioUrlState.isNotEmpty())
                    AudioView(viewModelMain)

                // The factory builds the WebView once. The update block runs again whenever
                // htmlState changes and reloads the page.
                AndroidView (
                    factory = { context -> WebView(context).apply {
                        settings.javaScriptEnabled = true
                        settings.setSupportZoom(true)
                        settings.builtInZoomControls = true
                        settings.displayZoomControls = false
                        settings.setLoadWithOverviewMode(true)
                        // A plain WebViewClient keeps followed links inside this WebView instead
                        // of handing them to a browser.
                        webViewClient = WebViewClient()
                    }},
                    modifier = Modifier
                        .padding(8.dp)
                        .fillMaxWidth()
                        .weight(1f)
                    ,
                    update = { webView ->
                        if (htmlState.isNotEmpty()) webView.loadDataWithBaseURL(
                            viewModel.currentHtmlListDetail.getListBaseUrl(),
                            htmlState,
                            null,
                            null,
                            null
                        )
                    }
                )
            }
        }
    }

    /**
     * Compose UI
     */
    @Composable
    fun DetailSourceTitleView(title:String) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .clickable {
                    // The URL is read when the row is tapped, so it follows the currently selected
                    // detail.
                    navigateToSourceLink(viewModel.getCurrentDetailSourceURL())
                },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(text = title,
                textDecoration = TextDecoration.Underline,
                style = MaterialTheme.typography.h6)
            // The empty content description leaves the arrow unlabelled for screen readers.
            Icon(Icons.Default.ArrowForward, "", Modifier.padding(8.dp))
        }
    }


}
