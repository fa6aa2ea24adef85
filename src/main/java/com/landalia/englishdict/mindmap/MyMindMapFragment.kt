/*
 * Shows the current mind map as an indented, scrollable outline built with Compose inside a
 * fragment view. When the view is created, the fragment sets the toolbar title and asks
 * MyMindMapManager to parse the current XML file before it builds the UI. The list then reads
 * MyMindMapManager.wordTrees. MyTreeViewScreen walks every tree depth-first and emits one list
 * item per node. TreeNodeView picks each node's style from its colour fields and its indent from
 * its depth. The floating button opens a detail page, and the banner ad is attached last.
 */
package com.landalia.englishdict.mindmap

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.landalia.commons.AdMobManager
import com.landalia.commons.pushFragment
import com.landalia.commons.setTitle
import com.landalia.englishdict.MainActivity
import com.landalia.englishdict.R
import com.landalia.englishdict.databinding.FragmentMyMindMapBinding
import com.landalia.englishdict.theme.EnglishDictTheme

class MyMindMapFragment : Fragment() {

    /**
     * Assigned in onCreateView, so any read before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentMyMindMapBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMyMindMapBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assumes the host activity is MainActivity, since the cast throws otherwise.
        setTitle(requireActivity() as MainActivity, MyMindMapManager.getCurrentTreeViewTitle())

        setupWordTrees()
        setupUI()

        AdMobManager.setupBanner( binding.containerCL )
    }

    /**
     * Runs before setupUI so the parse is requested before the compose content and its reads of
     * wordTrees are set up.
     */
    private fun setupWordTrees() {
        MyMindMapManager.parseXml(MyMindMapManager.getCurrentXMLFile())
    }

    /**
     * Counts the node itself plus every ancestor up to the root, so a root gives 1 and a
     * grandchild gives 3; the result is never 0.
     */
    fun getAncestorDepth(treeNode: TreeNode): Int {
        var depth = 0
        var node: TreeNode? = treeNode
        while (node != null) {
            depth++
            node = node.parent
        }
        return depth
    }

    private fun setupUI() {
        binding.composeView.setContent {
            EnglishDictTheme {
                MyTreeViewScreen()
            }
        }

        binding.fabDetailInfo.setOnClickListener{ navigateToDetail() }
    }

    @Composable
    fun TreeNodeView(treeNode: TreeNode) {
        // Roots sit flush left, while deeper nodes shift 46dp per level, e.g. depth 3 gives (3 -
        // 1) * 46 = 92dp.
        val offsetX = ((getAncestorDepth(treeNode) - 1) * 46).dp

        // Only the presence of fillColor or borderColor is checked, and fillColor wins if both are
        // set; the drawn colours come from the theme, not from the node.
        if (treeNode.fillColor != null) {
            Row(horizontalArrangement= Arrangement.Start, verticalAlignment = Alignment.Top, modifier = Modifier) {
                Box(modifier = Modifier
                    .wrapContentSize()
                    .offset(offsetX, 0.dp)
                    .background(color = MaterialTheme.colors.primary, shape = RoundedCornerShape(4.dp)),
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(text = treeNode.text + " " + treeNode.note, style = MaterialTheme.typography.h5, color = contentColorFor(backgroundColor = MaterialTheme.colors.primary), modifier = Modifier.padding(8.dp))
                }
            }

        }
        else if (treeNode.borderColor != null) {
            Row(horizontalArrangement= Arrangement.Start, verticalAlignment = Alignment.Top, modifier = Modifier) {
                Box(modifier = Modifier
                    .wrapContentSize()
                    .offset(offsetX, 0.dp)
                    .border(BorderStroke(1.dp, color= MaterialTheme.colors.secondary), RoundedCornerShape(4.dp)),
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(text = treeNode.text + " " + treeNode.note, style = MaterialTheme.typography.h5, modifier = Modifier.padding(4.dp))
                }
            }
        }
        else {
            // Here padding is applied before offset, so the padded text moves as one block.
            Text(text = treeNode.text + " " + treeNode.note, style = MaterialTheme.typography.h6, modifier = Modifier
                .padding(8.dp)
                .offset(offsetX, 0.dp))
        }

    }

    @Composable
    fun MyTreeViewScreen() {
        Surface() {
            LazyColumn(modifier = Modifier.fillMaxSize(),
                verticalArrangement=Arrangement.spacedBy(8.dp),
                contentPadding = PaddingValues(
                    horizontal = 8.dp,
                    vertical = 4.dp
                )) {
                // Seeds the walk with each tree's root, in the order the trees are listed.
                val queue : MutableList<TreeNode> = mutableListOf<TreeNode>().apply { addAll(MyMindMapManager.wordTrees.map { it.rootNode }) }
                while (queue.isNotEmpty()) {
                    // Taking from the front while children are pushed to the front makes this a
                    // pre-order walk, e.g. root A with children B and C, where B has child D,
                    // yields A, B, D, C.
                    val node = queue.removeFirst()
                    // A spacer goes before every root, so separate trees are visibly split.
                    if (getAncestorDepth(node) == 1) {
                        // The walk runs in the LazyColumn builder, so the whole forest is
                        // traversed whenever the list content is rebuilt, even though items are
                        // composed lazily.
                        item {
                            Spacer(Modifier.height(8.dp))
                        }
                    }

                    item {
                        TreeNodeView(treeNode = node)
                    }

                    // 反向添加子节点到队列前端，以保持原始顺序
                    node.children.reversed().forEach { queue.add(0, it) }
                }
                item {
                    Spacer(Modifier.height(68.dp))
                }
            }
        }

    }


    private fun navigateToDetail() {
        // Sets the shared flag to false before navigating, so it is already false when
        // myLocalHtmlFragment is pushed.
        MyMindMapManager.isSVGMindMap = false
        pushFragment( findNavController(), R.id.myLocalHtmlFragment)
    }
}
