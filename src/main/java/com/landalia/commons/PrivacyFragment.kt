/*
 * Shows the privacy text from a raw resource in a WebView. The binding is inflated in onCreateView
 * and only used from onViewCreated, so setupUI always runs after it is set.
 */
package com.landalia.commons

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.landalia.englishdict.R
import com.landalia.englishdict.databinding.FragmentPrivacyBinding

class PrivacyFragment : Fragment() {
    lateinit var binding: FragmentPrivacyBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentPrivacyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
    }

    private fun setupUI() {
        requireActivity().title = getString(R.string.privacy)
        // The whole raw file is read into one string and the stream is closed by use; with a null
        // MIME type the WebView treats the data as text/html.
        binding.webView.loadDataWithBaseURL(null, resources.openRawResource(R.raw.privacyandroid).bufferedReader().use {
            it.readText()
        }, null, null, null)
    }
}
