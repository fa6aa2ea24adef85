/*
 * Shows a fixed about text: onCreateView inflates the binding, then onViewCreated sets the toolbar
 * title and renders the vpn_app_detail string resource as HTML into aboutMeTV.
 */
package com.landalia.vpngate

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.landalia.commons.setTitle
import com.landalia.englishdict.MainActivity
import com.landalia.englishdict.R
import com.landalia.englishdict.databinding.FragmentVpnAboutMeBinding

class VpnAboutMeFragment : Fragment() {

    lateinit var binding: FragmentVpnAboutMeBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentVpnAboutMeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val title = getString(R.string.vpn_about)
        // The host activity must be MainActivity, or this cast throws ClassCastException.
        setTitle(requireActivity() as MainActivity, title)

        setupUI()
    }

    private fun setupUI() {
        requireActivity().setTitle(getString(R.string.vpn_about))

        val textSpan = getString(R.string.vpn_app_detail)

        // FROM_HTML_MODE_LEGACY turns the resource's HTML tags into styled spans for the TextView.
        val spanned = Html.fromHtml(textSpan, Html.FROM_HTML_MODE_LEGACY)

        binding.aboutMeTV.text = spanned

    }

}
