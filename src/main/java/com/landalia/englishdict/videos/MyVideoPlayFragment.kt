/*
 * Shows the selected video in a WebView, taking its player address and title from MyVideosManager.
 * onCreateView creates the binding. onViewCreated sets a generic title, then configures the web
 * view and loads the address. onResume then replaces the title with the video's own title. The
 * manager's selection must point at a parsed item before this screen opens.
 */
package com.landalia.englishdict.videos

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.landalia.commons.setTitle
import com.landalia.englishdict.MainActivity
import com.landalia.englishdict.R
import com.landalia.englishdict.databinding.FragmentMyVideoPlayBinding

class MyVideoPlayFragment : Fragment() {
    /**
     * Assigned in onCreateView, so reading it before then throws.
     */
    lateinit var binding: FragmentMyVideoPlayBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMyVideoPlayBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(requireActivity() as MainActivity, getString(R.string.nav_video))

        setupUI()
    }

    override fun onResume() {
        super.onResume()
        setTitle(requireActivity() as MainActivity, MyVideosManager.getCurrentVideoTitle())
    }

    private fun setupUI() {
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.setSupportZoom(true)
        binding.webView.settings.builtInZoomControls = true
        binding.webView.settings.displayZoomControls = false
        binding.webView.settings.loadWithOverviewMode = true
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        binding.webView.webViewClient = WebViewClient()
        binding.webView.loadUrl(MyVideosManager.getCurrentVideoURL())

    }
}
