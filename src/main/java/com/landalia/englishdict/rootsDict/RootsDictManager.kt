/*
 * Singleton holding 26 sections named a to z, created at init and filled from assets on demand.
 * searchFilter picks the section whose name equals the query's first character, then stores the
 * matching items in currentSearchResult. The count and index getters read that stored result, so
 * they reflect a query only after searchFilter has run.
 */
package com.landalia.englishdict.rootsDict

import android.content.Context
import com.landalia.englishdict.models.IMyItem
import java.util.Locale

object RootsDictManager {
    var rootsDict: MutableList<DictSection> = mutableListOf()
    var currentSearchResult: MutableList<IMyItem> = mutableListOf()
    init {

        for (i in 0 until 26) {
            // Adding i to 'a' gives consecutive letters, so index 0 is a and index 25 is z.
            val currentChar = ('a' + i)
            rootsDict.add(DictSection().also { it.name = currentChar.toString() })
        }
    }
    fun clearAllData() {
        for (item in rootsDict) {
            item.clearData()
        }
    }

    fun loadInitData(context: Context) {
        // Loads only the first section, a.
        rootsDict[0].loadData(context)
    }

    fun loadAllData(context: Context) {
        for (item in rootsDict) {
            item.loadData(context)
        }
    }

    fun clearSearch() {
        currentSearchResult.clear()
    }

    fun searchFilter(text: String): List<IMyItem> {
        // An empty query returns an empty list but leaves currentSearchResult as it was.
        if (text.isEmpty()) {
            return listOf()
        }
        // Case-sensitive lookup: "bio" searches only section b, while an uppercase or non-letter
        // first character matches no section and clears the result.
        val firstChar = text[0]
        rootsDict.find { it.name == firstChar.toString() }?.let {
            currentSearchResult = it.dictItems.filter { item ->
                item.contains(text)
            }.toMutableList()
        } ?: run {
            currentSearchResult.clear()
        }

        // Returns a copy, so later searches don't change lists already handed out.
        return currentSearchResult.toList()
    }

    fun getSearchResultCount(): Int {
        return currentSearchResult.size
    }

    fun getSearchResultAt(index: Int): IMyItem {
        return currentSearchResult[index]
    }

    fun getSectionCount():Int {
        return rootsDict.size
    }

    fun getSectionTitleAt(index: Int): String {
        return rootsDict[index].name.uppercase(Locale.ROOT)
    }

    fun getSectionItemCount(sectionIndex:Int):Int {
        return rootsDict[sectionIndex].dictItems.size
    }

    fun getRootsItemAt(sectionIndex:Int, itemIndex:Int): IMyItem {
        return rootsDict.get(sectionIndex).dictItems.get(itemIndex)
    }

    fun isSectionExpand(sectionIndex: Int): Boolean {
        return rootsDict[sectionIndex].isExpand
    }

    fun toggleSectionAt(sectionIndex: Int) {
        rootsDict[sectionIndex]?.let {
            it.toggleExpand()
        }
    }
}
