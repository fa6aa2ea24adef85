/*
 * Holds the entries for one letter of the roots dictionary, read on demand from the asset file
 * named after the section. loadData trims each line and collects lines into blocks, starting a new
 * block at every line containing the three-asterisk marker. processDictItem turns each block into
 * a DictItem. The expand flag is Compose state, but the item list is a plain list.
 */
package com.landalia.englishdict.rootsDict

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.landalia.englishdict.models.EnglishDictManager
import com.landalia.englishdict.models.IMyItem
import java.io.InputStream

class DictSection {
    var name :String = ""
    var dictItems : MutableList<IMyItem> = mutableListOf()

    var isExpand by mutableStateOf(false)
    fun clearData() {
        dictItems.clear()
    }
    fun addNativeAdMobs() {
        // Walks from the end down to 0 so each insertion leaves the positions still to visit
        // unshifted; e.g. size 10 with interval 4 inserts ads at 10, 6 and 2.
        for (index in dictItems.size downTo 0 step EnglishDictManager.adMobNativeInterval) {
            dictItems.add(index, DictItem.nativeAdMob())
        }
    }

    fun toggleExpand() {
        isExpand = !isExpand
    }



    private fun processDictItem(content:String) {
        val splitedContent = content.split("***")
        // Only a block with exactly one marker becomes an entry: the text before the marker is the
        // title, and the rest of that line plus the following lines, each after a newline, is the
        // body.
        if (splitedContent.size == 2) {
            val title = splitedContent[0]
            val content = splitedContent[1]
            val dictItem = DictItem(title, content)
            dictItems.add(dictItem)
        }
    }
    private fun isNewDictItemStart(line:String): Boolean {
        return line.contains("***")
    }

    fun loadData(context: Context) {
        // Once loaded, later calls return at once, so entries are not duplicated; a reload needs
        // clearData first, and a section that parsed no entries is reread each time.
        if (dictItems.size > 0) {
            return
        }
        val inputStream :InputStream = context.assets.open("roots_dict/${name}.txt")

        var currentContent = ""
        inputStream.bufferedReader().use { reader ->
            reader.readLines().forEach { lineNoTrim ->
                val line = lineNoTrim.trim()
                if (isNewDictItemStart(line)) {
                    // Blocks of 10 characters or fewer are dropped; lines before the first marker
                    // form a block without a marker, which processDictItem also discards.
                    if (currentContent.length > 10) {
                        processDictItem(currentContent)
                    }
                    currentContent = line
                } else if (line.isNotEmpty()) {
                    currentContent += "\n" + line
                }
            }
            // Flushes the last block, which has no following marker to trigger it.
            if (currentContent.length > 10) {
                processDictItem(currentContent)
            }
        }
    }


    fun getCount(): Int {
        return dictItems.size
    }
    fun hasLoadData(): Boolean {
        return dictItems.isNotEmpty()
    }

    fun getDictItemTitleAt(dictItemIndex:Int):String {
        return dictItems[dictItemIndex].title
    }

    fun getDictItemContentAt(dictItemIndex:Int):String {
        return dictItems[dictItemIndex].content
    }
}
