/*
 * Mutable node of a mind-map layout tree, holding text, position, margins, colours and child
 * links. computeTextSize measures the node's own text, and computeChildWidth reads the children's
 * measured sizes and caches the widest one, so each child must be measured first.
 */
package com.landalia.englishdict.mindmap

import android.graphics.Paint
import android.graphics.Rect
import android.util.SizeF
import com.landalia.commons.getDpToPx

class TreeNode() {

    /**
     * Drawing y position: ystart shifted by ymarginAdjust. For example, a ystart of 100 plus an
     * adjustment of 12 gives 112.
     */
    val yStart:Float
        get() = ystart + ymarginAdjust
    var parent:TreeNode? = null
    var xstart:Float = 0f
    var ystart:Float = 0f
    var ymargin:Float = 0f
    var ymarginAdjust:Float = 0f
    var text:String = ""
    var children:MutableList<TreeNode> = mutableListOf()
    var note:String = ""
    /**
     * -1 means computeChildWidth has not yet computed this value.
     */
    var childWidth:Float = -1f
    var textSize:SizeF = SizeF(0f, 0f)
    var label:String = ""
    var width:Float = -1f
    var height:Float = -1f
    var fillColor:String? = null
    var borderColor:String? = null


    fun computeTextSize(fontSize:Float) {
        val paint = Paint()
        paint.textSize = getDpToPx(fontSize).toFloat()
//        建立一個空的矩形
        val rect = Rect()
//        讓系統測量單行字符串的寬高
        paint.getTextBounds(text, 0, text.length, rect)

        // getTextBounds returns the tight box around the glyphs, so this size can differ from the
        // advance width and line height.
        textSize = SizeF(rect.width().toFloat(), rect.height().toFloat())
    }

    fun computeChildWidth():Float {
        // Computed only once, so later changes to the children stay unseen until this is reset to
        // -1. With no children the value becomes 0.
        if (childWidth == -1f) {
            childWidth = children.map {
                it.textSize.width
            }.maxOrNull() ?: 0f
        }
        return childWidth
    }


    override fun toString(): String {
        return """
                text: ${text}
                childWidth:${childWidth}
                childCount: ${children.size}
            """
    }
}
