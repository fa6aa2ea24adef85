/*
 * Loads dictionary entries from bundled asset text files into in-memory lists on first use, points
 * currentWordList at the list for the selected navigation menu, and hands out counts, titles and
 * contents by index. setCurrentMenuId must run before the index accessors, since it loads the data
 * and clears any earlier search. searchFilter then fills a second list that the search accessors
 * read. Each loader parses its own file layout into items and splices native ad placeholder items
 * into its list. A favourites list is kept in memory, written to a private file only when it has
 * changed, and read back as blank-line separated blocks; font sizes are kept in shared
 * preferences.
 */
package com.landalia.englishdict.models

import android.content.Context
import androidx.compose.runtime.mutableStateListOf
import com.landalia.englishdict.MyApplication
import com.landalia.englishdict.R
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.InputStreamReader
import java.io.OutputStreamWriter

/**
 * A single shared instance, so every loaded list stays cached for the life of the process and each
 * asset file is parsed at most once while its list is non-empty.
 */
object EnglishDictManager {

    private const val morphemeFileName = "morphemdict.txt"
    private const val allEnFileName = "all_en.txt"
    private const val prefixFileName = "prefix.txt"
    private const val suffixFileName = "suffix.txt"
    private const val root1FileName = "root1.txt"
    private const val medicalFileName = "medical.txt"
    private const val word2MorphemeFileName = "worddict.txt"

    /**
     * Unlike the other lists, this is a Compose snapshot state list, so composables that read it
     * recompose when items are added; it is also the default target of currentWordList.
     */
    private val morphemeList: MutableList<IMyItem> = mutableStateListOf()
    private val prefixList: MutableList<IMyItem> = ArrayList()
    private val suffixList: MutableList<IMyItem> = ArrayList()
    private val rootList: MutableList<IMyItem> = ArrayList()
    private val word2morphemeList: MutableList<IMyItem> = ArrayList()
    private val medicalPrefixList: MutableList<IMyItem> = ArrayList()
    private val medicalSuffixList: MutableList<IMyItem> = ArrayList()
    private val allEnList: MutableList<IMyItem> = ArrayList()

    private var currentMenuId = 0
    @Suppress("unused")
    var currentMenuTitle = ""
    /**
     * Holds a reference to one of the cached lists, not a copy, so index-based toggles act on the
     * cached items themselves.
     */
    var currentWordList: MutableList<IMyItem> = ArrayList()
    /**
     * Result of the last searchFilter call; emptied by clearSearch and on every menu change.
     */
    private var currentSearchWordList: List<IMyItem> = emptyList()
    private var currentContentFile = ""
    /**
     * Every call first resets the search and falls back to morphemeList. An id that matches no
     * branch therefore leaves morphemeList selected, possibly still unloaded and empty, while the
     * title and content file keep their old values. Each branch runs its loader before it picks a
     * list, and each loader returns at once when its list is already filled. The favourites branch
     * loads nothing and shows myWordList directly, so later adds and deletes appear in the current
     * list.
     */
    fun setCurrentMenuId(menuId: Int) {
        currentMenuId = menuId
        currentWordList = morphemeList
        currentSearchWordList = emptyList()
        isCurrentMyWordList = false
        when (currentMenuId) {
            R.id.nav_root -> {
                loadMorphemeData()
                currentContentFile = morphemeFileName
                currentWordList = morphemeList
                currentMenuTitle = MyApplication.context.getString(R.string.nav_root)
            }

            R.id.nav_common_morphem_en -> {
                loadAllEnData()
                currentContentFile = allEnFileName
                currentWordList = allEnList
                currentMenuTitle = MyApplication.context.getString(R.string.nav_common_morphem_en)
            }

            R.id.nav_my_collect -> {
                isCurrentMyWordList = true
                currentContentFile = ""
                currentWordList = myWordList
                currentMenuTitle = MyApplication.context.getString(R.string.nav_my_collect)
            }

            R.id.nav_medic_prefix -> {
                loadMedicalData()
                currentContentFile = medicalFileName
                currentWordList = medicalPrefixList
                currentMenuTitle = MyApplication.context.getString(R.string.nav_medic_prefix)
            }

            R.id.nav_medic_suffix -> {
                loadMedicalData()
                currentContentFile = medicalFileName
                currentWordList = medicalSuffixList
                currentMenuTitle = MyApplication.context.getString(R.string.nav_medic_suffix)
            }

            R.id.nav_word_morphem -> {
                loadWord2MorphemeData()
                currentContentFile = word2MorphemeFileName
                currentWordList = word2morphemeList
                currentMenuTitle = MyApplication.context.getString(R.string.nav_word_morphem)
            }

            R.id.nav_common_prefix -> {
                loadCommonPrefixData()
                currentContentFile = prefixFileName
                currentWordList = prefixList
                currentMenuTitle = MyApplication.context.getString(R.string.nav_common_prefix)
            }

            R.id.nav_common_suffix -> {
                loadCommonSuffixData()
                currentContentFile = suffixFileName
                currentWordList = suffixList
                currentMenuTitle = MyApplication.context.getString(R.string.nav_common_suffix)
            }

            R.id.nav_common_root -> {
                loadCommonRootData()
                currentContentFile = root1FileName
                currentWordList = rootList
                currentMenuTitle = MyApplication.context.getString(R.string.nav_common_root)
            }
        }
    }

    /**
     * Counts include the native ad placeholders spliced in by the loaders.
     */
    fun getCurrentWordListCount(): Int {
        return this.currentWordList.size
    }

    /**
     * An index past the end throws IndexOutOfBoundsException; getCurrentWordListCount gives the
     * bound.
     */
    fun getCurrentWordListItem(index: Int): IMyItem {
        return currentWordList[index]
    }

    fun getCurrentSearchWordListCount(): Int {
        return this.currentSearchWordList.size
    }

    /**
     * Reads the list left by the last searchFilter, not currentWordList, so indices here do not
     * line up with indices in the full list.
     */
    fun getCurrentSearchWordListItem(index: Int): IMyItem {
        return currentSearchWordList[index]
    }

    fun getCurrentWordListTitleAt(index: Int): String {
        return currentWordList[index].title
    }

    fun getCurrentSearchWordListTitleAt(index: Int): String {
        return currentSearchWordList[index].title
    }

    fun getCurrentWordListContentAt(index: Int): String {
        return currentWordList[index].content
    }

    /**
     * Lets the caller tell ad placeholders apart from real entries at the same indices.
     */
    fun isCurrentWordListNativeAdMobAt(index: Int): Boolean {
        return currentWordList[index].isNativeAdMob
    }

    fun getCurrentWordListContentSpeakAt(index: Int): String {
        return currentWordList[index].rawContent
    }

    fun getCurrentSearchWordListContentAt(index: Int): String {
        return currentSearchWordList[index].content
    }

    fun getCurrentSearchWordListContentSpeakAt(index: Int): String {
        return currentSearchWordList[index].rawContent
    }

    fun toggleCurrentWordListContentAt(index: Int) {
        currentWordList[index].toggle()
    }

    /**
     * filter keeps the same item objects, so toggling a search hit also changes that item in
     * currentWordList.
     */
    fun toggleSearchCurrentWordListContentAt(index: Int) {
        currentSearchWordList[index].toggle()
    }

    /**
     * Reading the private constants declared below works because const values are inlined at
     * compile time.
     */
    var textFontSize = textFontSize_default
    private const val textFontSize_default = 20
    var titleFontSize = titleFontSize_default
    private const val titleFontSize_default = 24

    /**
     * Matching is left to each item's contains. The result is stored so the search accessors can
     * index it until the next search, clearSearch or menu change.
     */
    fun searchFilter(text: String): List<IMyItem> {
        currentSearchWordList = currentWordList.filter { it.contains(text) }
        return currentSearchWordList
    }

    fun clearSearch() {
        currentSearchWordList = emptyList()
    }

    /**
     * Inserts the same ad item instance at index 20 and then every adMobNativeInterval positions.
     * The range is fixed from the starting size, and each insert shifts later items right. With
     * 100 entries the range 20..<80 step 50 gives 20 and 70. After the first insert, index 70
     * holds old entry 69, so 49 entries sit between the two ads and 31 follow the second. Lists
     * under 50 entries get no ad, and a list of exactly 50 gets one at 20.
     */
    private fun addNativeAdMobs(
        myList: MutableList<IMyItem>,
        nativeAdMobItem: IMyItem
    ) {
        if (myList.size < adMobNativeInterval)
            return

        for (i in 20..<myList.size - 20 step adMobNativeInterval) {
            myList.add(i, nativeAdMobItem)
        }
    }

    const val adMobNativeInterval = 50

    private fun loadMorphemeData() {

        // A non-empty list marks the data as loaded, and the ads added below keep it non-empty. A
        // file with no usable lines leaves the list empty, so the file is read again on the next
        // call.
        if (morphemeList.isNotEmpty())
            return

        // assets.open throws IOException when the asset is missing; nothing here catches it, so it
        // reaches the caller of setCurrentMenuId.
        MyApplication.context.assets.open(morphemeFileName).bufferedReader().use { bufferedReader ->
            bufferedReader.lineSequence().forEach {
                // Lines of 4 characters or fewer are skipped. The rest are split on tabs: the
                // first field, trimmed, becomes the title and the remaining fields become content
                // lines, so "ab-\tx\ty" gives title "ab-" and content "x\ny". split always returns
                // at least one field, so removeFirst has something to remove.
                if (it.length > 4) {
                    val list: MutableList<String> = it.split("\t").toMutableList()
                    val myItem = MorphemeItem()
                    myItem.title = list.getOrNull(0)?.trim() ?: ""
                    list.removeFirst()
                    myItem.content = list.joinToString(separator = "\n")
                    morphemeList.add(myItem)
                }
            }
            addNativeAdMobs(morphemeList, MorphemeItem.nativeAdMob())
        }
    }

    private fun loadAllEnData() {

        if (allEnList.isNotEmpty())
            return

        MyApplication.context.assets.open(allEnFileName).bufferedReader().use { bufferedReader ->
            var title = ""
            var content = StringBuilder()
            // Entries are blocks of lines. The first trimmed line longer than one character is the
            // title, later lines are content, and a line of at most one character closes the
            // block. A block is stored only when such a closing line follows it.
            bufferedReader.lineSequence().forEach {
                val line = it.trim()
                if (line.length > 1) {
                    if (title.isEmpty()) {
                        title = line
                    } else {
                        content.appendLine(line)
                    }
                } else {
                    if (title.isNotEmpty()) {
                        val myItem = AffixItem()
                        myItem.title = title
                        myItem.content = content.toString()
                        allEnList.add(myItem)
                        title = ""
                        content.clear()
                    }
                }
            }
            addNativeAdMobs(allEnList, AffixItem.nativeAdMob())
        }
    }

    private fun loadMedicalData() {

        // Both medical lists come from one file, so loading is skipped only when both are
        // non-empty.
        if (medicalPrefixList.isNotEmpty() && medicalSuffixList.isNotEmpty())
            return

        MyApplication.context.assets.open(medicalFileName).bufferedReader().use { bufferedReader ->
            bufferedReader.lineSequence().forEach {
                val line = it.trim()
                // Kept lines are split on tabs and need at least two fields, because the else
                // branch reads list[1]; a line with no tab throws IndexOutOfBoundsException. A
                // fourth or later field is ignored.
                if (line.length > 2) {
                    val list = line.split("\t")
                    val title: String
                    val meaning: String
                    val alias: String

                    if (list.size == 3) {
                        title = list[0]
                        meaning = list[1]
                        alias = list[2]
                    } else {
                        title = list[0]
                        meaning = list[1]
                        alias = ""
                    }

                    val myItem = MedicalItem()
                    myItem.title = title
                    // With no alias the content ends in a newline, so meaning "m" gives "m\n".
                    myItem.content = "$meaning\n$alias"

                    // The trimmed line decides the list: "-x\t..." goes to the suffixes and
                    // anything else to the prefixes. The title keeps its leading hyphen.
                    if (line.startsWith("-"))
                        medicalSuffixList.add(myItem)
                    else
                        medicalPrefixList.add(myItem)
                }
            }
            addNativeAdMobs(medicalSuffixList, MedicalItem.nativeAdMob())
            addNativeAdMobs(medicalPrefixList, MedicalItem.nativeAdMob())
        }
    }

    private fun loadWord2MorphemeData() {

        if (word2morphemeList.isNotEmpty())
            return

        MyApplication.context.assets.open(word2MorphemeFileName).bufferedReader()
            .use { bufferedReader ->
                bufferedReader.lineSequence().forEach {
                    // Parsed exactly like loadMorphemeData: lines over 4 characters are split on
                    // tabs, and the first field becomes the title.
                    if (it.length > 4) {
                        val list: MutableList<String> = it.split("\t").toMutableList()
                        val myItem = MorphemeItem()
                        myItem.title = list.getOrNull(0)?.trim() ?: ""
                        list.removeFirst()
                        myItem.content = list.joinToString(separator = "\n")
                        word2morphemeList.add(myItem)
                    }
                }
                // The entries are MorphemeItem objects, but the ad placeholder comes from
                // WordMorphemeItem.
                addNativeAdMobs(word2morphemeList, WordMorphemeItem.nativeAdMob())
            }
    }

    private fun loadCommonSuffixData() {

        if (suffixList.isNotEmpty())
            return

        MyApplication.context.assets.open(suffixFileName).bufferedReader().use { bufferedReader ->
            var title = ""
            val content = StringBuilder()
            bufferedReader.lineSequence().forEach {
                val line = it.trim()
                // Unlike the prefix file, lines of at most one character are skipped here instead
                // of ending an entry; only a line that starts with a hyphen begins a new one.
                if (line.length > 1) {
                    // A line starting with "-" opens the next entry and flushes the previous one.
                    // Text before the first such line is not cleared, so it ends up in the first
                    // entry's content. The last entry is flushed after the loop.
                    if (line.startsWith("-")) {
                        if (title.isNotEmpty()) {
                            val myItem = AffixItem()
                            myItem.title = title
                            myItem.content = content.toString()
                            suffixList.add(myItem)
                            content.clear()
                        }
                        title = line
                    } else {
                        content.appendLine(line)
                    }
                }
            }
            if (title.isNotEmpty()) {
                val myItem = AffixItem()
                myItem.title = title
                myItem.content = content.toString()
                suffixList.add(myItem)
            }
            addNativeAdMobs(suffixList, AffixItem.nativeAdMob())
        }
    }

    private fun loadCommonPrefixData() {

        if (prefixList.isNotEmpty())
            return

        MyApplication.context.assets.open(prefixFileName).bufferedReader().use { bufferedReader ->
            var title = ""
            val content = StringBuilder()
            bufferedReader.lineSequence().forEach {
                val line = it.trim()
                if (line.length > 1) {
                    // Same block format as loadAllEnData: the title comes first, content lines
                    // follow, and a line of at most one character ends the entry.
                    if (title.isEmpty()) {
                        title = line
                    } else {
                        content.appendLine(line)
                    }
                } else {
                    if (title.isNotEmpty()) {
                        val myItem = AffixItem()
                        myItem.title = title
                        myItem.content = content.toString()
                        prefixList.add(myItem)
                        title = ""
                        content.clear()
                    }
                }
            }
            addNativeAdMobs(prefixList, AffixItem.nativeAdMob())
        }
    }

    private fun loadCommonRootData() {

        if (rootList.isNotEmpty())
            return

        MyApplication.context.assets.open(root1FileName).bufferedReader().use { bufferedReader ->
            var title = ""
            val content = StringBuilder()
            // matches needs the whole line to fit, so at least one character must follow "、". A
            // bare "12、" does not start an entry and is kept as content.
            val regex = Regex("""^\d+、.+""")
            bufferedReader.lineSequence().forEach {
                val line = it.trim()
                if (line.length > 1) {
                    // Only numbered lines such as "12、bio" start an entry, and the title keeps
                    // just the text after "、" ("bio"). As with the suffix file, the final entry is
                    // added after the loop.
                    if (regex.matches(line)) {
                        if (title.isNotEmpty()) {
                            val myItem = AffixItem()
                            myItem.title = title.substringAfter("、")
                            myItem.content = content.toString()
                            rootList.add(myItem)
                            content.clear()
                        }
                        title = line
                    } else {
                        content.appendLine(line)
                    }
                }
            }
            if (title.isNotEmpty()) {
                val myItem = AffixItem()
                myItem.title = title.substringAfter("、")
                myItem.content = content.toString()
                rootList.add(myItem)
            }
            addNativeAdMobs(rootList, AffixItem.nativeAdMob())
        }
    }

    //
    // 处理收藏词汇
    //
    var isCurrentMyWordList: Boolean = false
    private const val myWordFile = "mywordlist.dat"
    /**
     * setCurrentMenuId hands out this same object as currentWordList for the favourites menu, so
     * it is changed in place and never replaced.
     */
    private var myWordList: MutableList<IMyItem> = ArrayList()
    /**
     * Set by add and delete, and cleared after a save and before a restore; saveMyWordList writes
     * nothing while it is false.
     */
    private var bMyWordListDirty: Boolean = false

    /**
     * Returns a copy, so later adds and deletes do not show up in it and callers cannot change the
     * stored list through it.
     */
    fun getMyWordLit(): List<IMyItem> {
        return myWordList.toList()
    }

    fun searchMyWordList(text: String): List<IMyItem> {
        return myWordList.filter { it.contains(text) }
    }

    fun addToMyWordList(myItem: IMyItem) {
        // Titles serve as identity. An existing item with the same title is dropped and the new
        // one goes to the front, so [a, b, c] plus b gives [b, a, c].
        val itemIndex = myWordList.indexOfFirst { it.title == myItem.title }
        if (itemIndex >= 0) {
            myWordList.removeAt(itemIndex)
        }
        myWordList.add(0, myItem)
        bMyWordListDirty = true
    }

    fun hasWordsInMyWordList(): Boolean {
        return myWordList.isNotEmpty()
    }

    fun deleteFromMyWordList(myItem: IMyItem) {
        // Removal uses the item's equals. The list is marked dirty even when nothing matched, so
        // the next save rewrites the file unchanged.
        myWordList.remove(myItem)
        bMyWordListDirty = true
    }

    fun saveMyWordList() {

        if (!bMyWordListDirty)
            return

        // MODE_PRIVATE without append replaces the whole file on each save. Each item is written
        // through toString and followed by two line breaks. The second break gives the empty line
        // that restoreMyWordList uses to close each block, and the read-back relies on toString
        // putting the title on its first line.
        MyApplication.context.openFileOutput(myWordFile, Context.MODE_PRIVATE).use { fos ->
            BufferedWriter(OutputStreamWriter(fos)).use { bw ->
                myWordList.forEach {
                    bw.append(it.toString())
                    bw.newLine()
                    bw.newLine()
                }
            }
        }

        bMyWordListDirty = false
    }

    fun restoreMyWordList() {

        // Restores only into an empty list, so items added before this call keep the saved file
        // from being read.
        if (myWordList.isNotEmpty())
            return

        bMyWordListDirty = false

        // Any exception ends the read quietly, and entries read before the failure stay in the
        // list.
        try {
            MyApplication.context.openFileInput(myWordFile).use { fis ->
                BufferedReader(InputStreamReader(fis)).use { br ->
                    var title = ""
                    val content = StringBuilder()
                    // Blocks end at an empty line, and the blank line written after each item
                    // closes the last block too. Extra empty lines are ignored while no title is
                    // pending. Every entry comes back as a MyItem, whatever type was saved.
                    br.lineSequence().forEach {
                        val line = it.trim()
                        if (line.isNotEmpty()) {
                            if (title.isEmpty()) {
                                title = line
                            } else {
                                content.appendLine(line)
                            }
                        } else {
                            if (title.isNotEmpty()) {
                                val myItem = MyItem(title, content.toString())
                                myWordList.add(myItem)
                                title = ""
                                content.clear()
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // no saved word list yet, or it could not be read
        }
    }

    //
    // 处理设置
    fun saveSettings(context: Context) {
        val sharedPref = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
        with(sharedPref.edit()) {
            putInt("titleFontSize", titleFontSize)
            putInt("textFontSize", textFontSize)
            // commit writes synchronously on the calling thread, and its boolean result is not
            // checked.
            commit()
        }
    }

    fun restoreSettings(context: Context) {
        val sharedPref = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
        // Missing keys fall back to the defaults, so a first launch gives title size 24 and text
        // size 20.
        titleFontSize = sharedPref.getInt("titleFontSize", titleFontSize_default)
        textFontSize = sharedPref.getInt("textFontSize", textFontSize_default)
    }

    /**
     * Changes only the in-memory sizes; they reach shared preferences at the next saveSettings.
     */
    fun setSettingsDefault() {
        titleFontSize = titleFontSize_default
        textFontSize = textFontSize_default
    }
}
