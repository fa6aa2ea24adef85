/*
 * Shows the HTML page selected on the list screen in a zoomable WebView. It shares the
 * activity-scoped HtmlListDetailViewModel and asks it for the selected page once per view
 * creation. While resumed, it loads every non-empty value of detailHtmlFlow into the WebView.
 */
package com.landalia.englishdict.learnResource

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.landalia.commons.AdMobManager
import com.landalia.commons.setTitle
import com.landalia.englishdict.MainActivity
import com.landalia.englishdict.databinding.FragmentHtmlLocalListDetailBinding
import com.landalia.englishdict.viewmodels.HtmlListDetailViewModel
import kotlinx.coroutines.launch

class HtmlLocalListDetailFragment : Fragment() {

    lateinit var binding: FragmentHtmlLocalListDetailBinding

    val viewModel: HtmlListDetailViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHtmlLocalListDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(requireActivity() as MainActivity, viewModel.getSelectedDetailTitle())
        setupData()
        setupUI()
        AdMobManager.setupBanner(binding.containerCL)
    }

    private fun setupData() {
        viewModel.getSelectedDetailPage()
    }

    private fun setupUI() {
        // Pinch zoom is enabled while the on-screen zoom buttons stay hidden.
        binding.webView.settings.apply {
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.detailHtmlFlow.collect {
                    // The empty value set by setupDetail means the chapter is still loading.
                    if (it.isNotEmpty()) {
                        // With null base URL, MIME type and encoding, the string is rendered as
                        // HTML with no base for relative links, and no history URL is recorded.
                        // Each new non-empty value replaces the page shown.
                        binding.webView.loadDataWithBaseURL(null, it, null, null, null)
                    }
                }
            }
        }
    }
}
