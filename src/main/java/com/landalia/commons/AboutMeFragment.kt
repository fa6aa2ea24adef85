/*
 * Shows the about screen: onCreateView inflates the layout through its generated binding, and
 * onViewCreated then sets the activity title and fills the text view with the app detail string.
 * Before the string is rendered as HTML, its version placeholder is replaced with fixed text.
 */
package com.landalia.commons

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.landalia.englishdict.R
import com.landalia.englishdict.databinding.FragmentAboutMeBinding

class AboutMeFragment : Fragment() {

    /**
     * Assigned in onCreateView, so any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentAboutMeBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentAboutMeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupUI()
    }

    private fun setupUI() {
        requireActivity().title = getString(R.string.about)
        var text = getString(R.string.app_detail)
        // If the resource string lacks the placeholder, replace returns it unchanged.
        text = text.replace("<package_version>", "10.8 _ 47")
        // This overload needs API 24 or later.
        binding.aboutMeTV.text = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
    }
}
