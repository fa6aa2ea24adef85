/*
 * Draws the word trees held by MyMindMapManager onto a custom view. onDraw copies each tree's
 * bounds and root start into the view's fields, then passes the tree to drawTree. drawTree sizes
 * the root, places it if it has no position yet, and walks the nodes breadth-first through
 * drawQueue. Each node goes to drawTreeNode, which draws it as a filled or an outlined label. Node
 * positions stay in dp until the canvas calls convert them to pixels.
 */
package com.landalia.englishdict.mindmap

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.util.Size
import android.view.View
import com.landalia.commons.getDpToPx
import com.landalia.commons.getPxToDp

class HTreeView : View {
    var h = 0f
    var w = 0f
    var xmin = 0f
    var xmax = 0f
    var ymin = 0f
    var ymax = 0f
    var xstart = 0f   // 最下方的 treeNode 左下角的 x 座標
    var ystart = 0f   // 最下方的 treeNode 左下角的 y 座標
    var xroot = 0f
    var yroot = 0f
    var xMargin = 100f
    var yMargin = 16f
    var xPadding = 32f
    var yPadding = 8f
    var fontSize = 30f
    /**
     * This queue works first-in, first-out for drawTree's walk. Each drawTree call empties it, so
     * no nodes carry over from one tree to the next.
     */
    var drawQueue = mutableListOf<TreeNode>()

    constructor(context: Context) : super(context) {
        init(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(attrs, defStyle)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // draw text
        for (tree in MyMindMapManager.wordTrees) {
            val rootNode = tree.rootNode
            // A tree without a root leaves the previous tree's values in these fields, and
            // drawTree returns at once for it.
            if (rootNode != null) {
                xmin = tree.xmin
                xmax = tree.xmax
                ymin = tree.ymin
                ymax = tree.ymax
                xstart = rootNode.xstart
                ystart = rootNode.ystart
            }
            drawTree(canvas, tree)
        }
    }

    fun drawTree(canvas: Canvas, wordTree: WordTree) {
        if (wordTree.rootNode == null) return
        val rootNode = wordTree.rootNode
        // Only the root is measured here; other nodes are drawn at the width and height they
        // already hold. The text size is measured in pixels and stored in dp to match the node
        // coordinates.
        rootNode.computeTextSize(MyMindMapManager.fontSize)
        rootNode.height = getPxToDp(rootNode.textSize.height)
        rootNode.width = getPxToDp(rootNode.textSize.width)

        // A ystart of 0 means the root has no position yet. It is placed below ymax by one row
        // step per child, plus ymarginAdjust: ymax 200, height 20 and 3 children give 200 + (16 +
        // 20 + 8) × 3 = 332.
        if (rootNode.ystart == 0f) {
            rootNode.xstart = xstart
            rootNode.ystart = ymax + (yMargin + rootNode.height + yPadding) * rootNode.children.size + rootNode.ymarginAdjust
        }
        drawQueue.add(rootNode)
        while (drawQueue.isNotEmpty()) {
            // Nodes are taken from the front and children are added at the back, so the tree is
            // drawn level by level, parents before children.
            val node = drawQueue.removeFirst()
            drawTreeNode(canvas, node, wordTree)
            drawQueue.addAll(node.children)
        }
    }

    fun drawTreeNode(canvas: Canvas, node: TreeNode, wordTree: WordTree) {
        val leftBottomPoint = PointF(node.xstart, node.ystart)
        // The box is the text size plus padding, cut to whole dp: a width of 50.6 gives 50.6 + 32
        // = 82.6, stored as 82.
        val size = Size((node.width + xPadding).toInt(), (node.height + yPadding).toInt())
        // A fill color is used before a border color, and a node with neither is not drawn.
        // Color.parseColor throws on a string it cannot parse.
        if (node.fillColor != null) {
            val fillColor = Color.parseColor(node.fillColor)
            drawLabel(canvas, node.text, leftBottomPoint, size, fillColor)
        } else if (node.borderColor != null) {
            val borderColor = Color.parseColor(node.borderColor)
            drawLabelBorder(canvas, node.text, leftBottomPoint, size, borderColor)
        }
    }

    val paint = Paint()
    fun drawLabel(
        canvas: Canvas,
        text: String,
        leftBottomPoint: PointF,
        size: Size,
        fillColor: Int = Color.RED
    ) {
        paint.setColor(fillColor)
        paint.setTextSize(getDpToPx(MyMindMapManager.fontSize))
        // Canvas y grows downward, so the box runs from one box height above the bottom-left point
        // down to it.
        paint.style = Paint.Style.FILL_AND_STROKE

        // draw rectangle
        canvas.drawRoundRect(
            getDpToPx(leftBottomPoint.x),
            getDpToPx(leftBottomPoint.y) - getDpToPx(size.height),
            getDpToPx(leftBottomPoint.x) + getDpToPx(size.width),
            getDpToPx(leftBottomPoint.y),
            getDpToPx(8f), getDpToPx(8f),  // 圓角
            paint
        )

        // draw label text
        paint.color = Color.WHITE
        // The text baseline sits 4 dp above the bottom of the box and 8 dp in from its left edge.
        canvas.drawText(
            text,
            getDpToPx(leftBottomPoint.x) + getDpToPx(8),
            getDpToPx(leftBottomPoint.y) - getDpToPx(4),
            paint
        )
    }

    fun drawLabelBorder(
        canvas: Canvas,
        text: String,
        leftBottomPoint: PointF,
        size: Size,
        borderColor: Int = Color.BLACK
    ) {
        paint.color = borderColor
        paint.setTextSize(getDpToPx(MyMindMapManager.fontSize))
        // STROKE draws only the outline, so the inside of the box stays unfilled.
        paint.style = Paint.Style.STROKE

        // draw rectangle
        canvas.drawRect(
            getDpToPx(leftBottomPoint.x),
            getDpToPx(leftBottomPoint.y) - getDpToPx(size.height),
            getDpToPx(leftBottomPoint.x) + getDpToPx(size.width),
            getDpToPx(leftBottomPoint.y),
            paint
        )

        // draw label text
        paint.color = Color.WHITE
        canvas.drawText(
            text,
            getDpToPx(leftBottomPoint.x) + getDpToPx(8),
            getDpToPx(leftBottomPoint.y) - getDpToPx(4),
            paint
        )
    }

    private fun init(attrs: AttributeSet?, defStyle: Int) {}
}
