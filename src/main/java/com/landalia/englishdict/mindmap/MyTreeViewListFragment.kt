/*
 * Shows a scrolling list of tree views, with some slots given to native ads, and opens the
 * selected tree in another screen. onCreateView inflates the view binding, and onViewCreated then
 * sets the title, fills the Compose view and starts the banner and native ad loading. The list
 * takes its row count, titles and ad slots from MyMindMapManager. A tap stores the row index on
 * that same manager object before navigating, so the index is shared state rather than an
 * argument.
 */
package com.landalia.englishdict.mindmap

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.landalia.commons.AdMobManager
import com.landalia.commons.AdMobNativeView
import com.landalia.commons.pushFragment
import com.landalia.commons.setTitle
import com.landalia.englishdict.MainActivity
import com.landalia.englishdict.R
import com.landalia.englishdict.databinding.FragmentMyTreeViewListBinding
import com.landalia.englishdict.theme.EnglishDictTheme

class MyTreeViewListFragment : Fragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is assigned here, and onViewCreated and setupUI read it, so they depend on
        // this running first; attachToParent is false because the fragment manager attaches the
        // returned root itself.
        binding = FragmentMyTreeViewListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as MainActivity).setTitle(getString(R.string.nav_word_tree_view))

        setupUI()

        // The banner goes into containerCL, and native ad loading starts here; the list checks
        // hasNativeAds when it draws an ad slot.
        AdMobManager.setupBanner(binding.containerCL)
        AdMobManager.loadNativeAds()
    }

    private fun setupUI() {
        binding.composeView.setContent {
            EnglishDictTheme {
                MyTreeViewListScreen()
            }
        }
    }

    @Composable
    fun MyTreeViewListScreen() {
        Surface {
            LazyColumn(modifier = Modifier.fillMaxSize(), contentPadding = PaddingValues(4.dp)) {
                // The count includes ad slots, and each index is passed unchanged to the title
                // lookup and to navigation, so the manager must use the same numbering for all
                // three.
                items(MyMindMapManager.treeViewListCount) { index ->
                    // Some list slots are reserved for native ads
                    if (MyMindMapManager.isTreeViewListAdmobNativeAt(index)) {
                        if (AdMobManager.hasNativeAds()) {
                            AdMobNativeView()
                        } else {
                            // A zero-height spacer keeps the slot in the list but takes no space
                            // when no native ad is available.
                            Spacer(modifier = Modifier.height(0.dp))
                        }
                    } else {
                        ListItemView(index)
                    }
                }
                item {
                    // Leaves 150dp of empty space after the last row.
                    Spacer(modifier = Modifier.height(150.dp))
                }
            }
        }
    }

    @Composable
    private fun ListItemView(index: Int) {
        TextButton(onClick = { navigateToDetail(index) }, modifier = Modifier.fillMaxWidth()) {
            Spacer(modifier = Modifier.width(4.dp))
            Icon(
                painter = painterResource(id = R.drawable.ic_baseline_label_important_24),
                contentDescription = ""
            )
            Text(
                text = MyMindMapManager.getTreeViewListTitleAt(index),
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.h6
            )
            Icon(
                painter = painterResource(id = R.drawable.ic_baseline_chevron_right_24),
                contentDescription = ""
            )
            Spacer(modifier = Modifier.width(4.dp))
        }
    }

    private fun navigateToDetail(index: Int) {
        // The index must be stored before the push, because the pushed fragment is given no
        // arguments.
        MyMindMapManager.currentTreeViewIndex = index
        findNavController().pushFragment(R.id.myMindMapFragment)
    }

    /**
     * lateinit means any read before onCreateView throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentMyTreeViewListBinding
}
