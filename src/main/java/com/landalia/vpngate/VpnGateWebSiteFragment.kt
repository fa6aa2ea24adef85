/*
 * Hosts a WebView that opens VPNGateEasyManager.reachableMirrorURL. onCreateView inflates the
 * lateinit binding, and setupUI runs only afterwards from onViewCreated, since reading binding
 * earlier would throw.
 */
package com.landalia.vpngate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient

import androidx.fragment.app.Fragment

import com.landalia.commons.setTitle
import com.landalia.englishdict.MainActivity
import com.landalia.englishdict.R
import com.landalia.englishdict.databinding.FragmentVpnGateWebSiteBinding

class VpnGateWebSiteFragment : Fragment() {

    lateinit var binding: FragmentVpnGateWebSiteBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentVpnGateWebSiteBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val title = getString(R.string.vpn_button_vpngate_title)
        // The host activity must be MainActivity, or this cast throws.
        setTitle(requireActivity() as MainActivity, title)

        setupUI()
    }

    private fun setupUI() {
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.setSupportZoom(true)
        binding.webView.settings.builtInZoomControls = true
        binding.webView.settings.displayZoomControls = false
        // Together with a wide viewport, overview mode lays the page out at its declared width and
        // zooms out to fit the screen.
        binding.webView.settings.loadWithOverviewMode = true
        binding.webView.settings.useWideViewPort = true

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        binding.webView.webViewClient = WebViewClient()

        binding.webView.loadUrl(VPNGateEasyManager.reachableMirrorURL)
    }
}
