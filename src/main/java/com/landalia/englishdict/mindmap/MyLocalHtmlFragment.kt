/*
 * Shows one mind map from the app's bundled assets in a WebView. Once the view exists, it sets the
 * title from MyMindMapManager and loads the asset chosen by currentFile and isSVGMindMap. It then
 * adds a banner ad to the layout's container.
 */
package com.landalia.englishdict.mindmap

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.landalia.commons.AdMobManager
import com.landalia.commons.setTitle
import com.landalia.englishdict.MainActivity
import com.landalia.englishdict.databinding.FragmentMyLocalHtmlBinding

class MyLocalHtmlFragment : Fragment() {
    lateinit var binding: FragmentMyLocalHtmlBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMyLocalHtmlBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws if any activity other than MainActivity hosts this fragment.
        setTitle(requireActivity() as MainActivity, MyMindMapManager.currentTitle)
        setupUI()
        AdMobManager.setupBanner(binding.containerCL)
    }

    private fun setupUI() {
        binding.webView.apply {
            settings.apply {
                // Scripts stay off, and pinch zoom works without on-screen buttons. The page
                // starts zoomed out to fit its width.
                javaScriptEnabled = false
                setSupportZoom(true)
                builtInZoomControls = true
                displayZoomControls = false
                loadWithOverviewMode = true
                useWideViewPort = true
            }

            val file = MyMindMapManager.currentFile
            // For example, a currentFile of "animal" reads "xml_html/animal.html", while SVG names
            // are used as given under "svg/".
            val assetPath = if (MyMindMapManager.isSVGMindMap) "svg/$file" else "xml_html/$file.html"
            (requireContext().assets.open(assetPath).bufferedReader()
                .use { it.readText() }).run {
                // The whole asset is read into a string and the reader is closed. A missing asset
                // throws from assets.open.
                loadDataWithBaseURL(null, this, null, null, null)
            }
        }
    }
}
