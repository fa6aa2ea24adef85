/*
 * Holds a tree's root and its coordinate extents; getBoundingBox gives max minus min on each axis.
 */
package com.landalia.englishdict.mindmap

import android.util.SizeF

class WordTree {
    lateinit var rootNode:TreeNode
    var xmin = 9999f
    var ymin = 9999f
    var xmax = 0f
    var ymax = 0f

    fun getBoundingBox():SizeF {
        return SizeF(xmax - xmin, ymax - ymin)
    }
}
