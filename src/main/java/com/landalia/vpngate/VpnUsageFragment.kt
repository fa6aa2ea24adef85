/*
 * Shows a static help screen about VPN usage. The fragment inflates a view-binding layout, sets
 * the host activity's title, and then fills the layout's compose view with a themed, scrollable
 * list: one HTML text block followed by three full-width images. The binding is assigned in
 * onCreateView and read in setupUI, so setupUI must run after onCreateView, and calling it from
 * onViewCreated ensures that. HtmlText wraps a classic TextView so Compose can render the HTML
 * string.
 */
package com.landalia.vpngate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import com.landalia.commons.setTitle
import com.landalia.englishdict.MainActivity
import com.landalia.englishdict.R
import com.landalia.englishdict.databinding.FragmentVpnUsageBinding
import com.landalia.englishdict.theme.EnglishDictTheme

class VpnUsageFragment : Fragment() {
    /**
     * Reading this before onCreateView throws UninitializedPropertyAccessException, and it is
     * reassigned each time the view is recreated.
     */
    lateinit var binding: FragmentVpnUsageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = FragmentVpnUsageBinding.inflate(inflater, container, false)
        // The layout is inflated with attachToParent false because the fragment manager attaches
        // the returned root itself.
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val titleFragmentVPNUsage = getString(R.string.vpn_button_usage_title)
        (requireActivity() as MainActivity).setTitle(titleFragmentVPNUsage)
        setupUI()
    }

    private fun setupUI() {
        // The composition is set on the binding's ComposeView, so it lives and dies with this
        // fragment's view.
        binding.composeView.setContent {
            EnglishDictTheme {
                VPNUsageScreen()
            }
        }
    }

    @Composable
    fun VPNUsageScreen() {
        Surface {
            // Each side gets 8dp of content padding, but the bottom gets 60dp, which leaves extra
            // space after the last image.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(8.dp, 8.dp, 8.dp, 60.dp)
            ) {
                item {
                    // getString resolves through the fragment's context, so the fragment must
                    // still be attached while this composes.
                    val htmlText = getString(R.string.vpn_usage)
                    HtmlText(
                        html = htmlText, modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .padding(8.dp)
                    )
                }

                item {
                    // FillWidth scales the image to the list width and lets the height follow its
                    // aspect ratio.
                    Image(
                        painter = painterResource(id = R.drawable.vpn_method1_1),
                        contentDescription = "Description of the Image",
                        modifier = Modifier
                            .fillMaxWidth(),
                        contentScale = ContentScale.FillWidth
                    )
                }
                item {
                    Image(
                        painter = painterResource(id = R.drawable.vpn_method1_2),
                        contentDescription = "Description of the Image",
                        modifier = Modifier
                            .fillMaxWidth(),
                        contentScale = ContentScale.FillWidth
                    )
                }
                item {
                    Image(
                        painter = painterResource(id = R.drawable.vpn_method4),
                        contentDescription = "Description of the Image",
                        modifier = Modifier
                            .fillMaxWidth(),
                        contentScale = ContentScale.FillWidth
                    )
                }
            }
        }
    }

    @Composable
    fun HtmlText(html: String, modifier: Modifier) {
        // The factory creates the TextView once. The update block runs on first composition and
        // again when html changes, and it re-parses the HTML each time. Compact mode separates
        // block elements with single line breaks.
        AndroidView(
            factory = { context -> TextView(context) },
            modifier = modifier,
            update = { textView ->
                textView.text = (HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT))
            })
    }
}
