/*
 * Loads phrase collections for speech practice from text files in the app's "speak" assets folder,
 * and paragraphs from HTML assets, and serves them to callers by index. loadEnglishData picks a
 * collection by the URL's ending, parses it once and caches it in its own field, then points
 * selectedGroupList at it. The count, title and content getters read from that list and from
 * selectedGroupIndex, which callers set. loadAndParse fills htmlSpeakList on its own, and the two
 * html getters read it. All state lives in this singleton, so each new load replaces what earlier
 * callers see.
 */
package com.landalia.englishdict.learnResource.tts

import android.content.Context
import org.jsoup.Jsoup

object EnglishSpeakManager {

    const val english900FileName = "English900.txt"

    const val englishDramaFileName = "SpeakEnglish.txt"

    const val english8000FileName = "English8000.txt"

    const val englishLoveFileName = "EnglishLove.txt"

    /**
     * Index into selectedGroupList used by the current-group getters; nothing here resets it when
     * another list is selected, so callers must keep it in range for the list selected last.
     */
    var selectedGroupIndex = 0

    /**
     * Parsed cache for English900.txt; an empty list means not loaded yet, so loadEnglishData
     * parses the file on first use and reuses the result after that.
     */
    var speakEnglish900Groups: List<SpeakingEnglishItemGroup> = listOf()

    var speakEnglish8000Groups: List<SpeakingEnglishItemGroup> = listOf()

    var speakEnglishDramaGroups: List<SpeakingEnglishItemGroup> = listOf()

    var speakEnglishLoveGroups: List<SpeakingEnglishItemGroup> = listOf()

    /**
     * The collection the current-group getters read; it is the same list object as one of the
     * caches above.
     */
    var selectedGroupList: List<SpeakingEnglishItemGroup> = listOf()

    var htmlSpeakList: List<SpeakEnglishItem> = listOf()

    var ttsSpeakMode: Int = 1


    /**
     * Matches only on the URL's ending, e.g. a URL ending in "/english8000" selects the
     * English8000.txt groups; a URL matching no case leaves selectedGroupList as it was. A file
     * that parses to no groups stays empty and is parsed again on every call.
     */
    fun loadEnglishData(context: Context, url: String) {
        if (url.endsWith("/english900")) {
            if (speakEnglish900Groups.isEmpty()) {
                speakEnglish900Groups = loadData(context, english900FileName)
            }
            selectedGroupList = speakEnglish900Groups
        } else if (url.endsWith("/speakEnglish")) {
            if (speakEnglishDramaGroups.isEmpty()) {
                speakEnglishDramaGroups = loadData(context, englishDramaFileName)
            }
            selectedGroupList = speakEnglishDramaGroups
        } else if (url.endsWith("/english8000")) {
            if (speakEnglish8000Groups.isEmpty()) {
                speakEnglish8000Groups = loadData(context, english8000FileName)
            }
            selectedGroupList = speakEnglish8000Groups
        } else if (url.endsWith("/englishLove")) {
            if (speakEnglishLoveGroups.isEmpty()) {
                speakEnglishLoveGroups = loadDataLove(context, englishLoveFileName)
            }
            selectedGroupList = speakEnglishLoveGroups
        }
    }

    fun getCurrentGroupListCount() = selectedGroupList.size

    /**
     * Label with the item count, e.g. a group titled "Greetings" with 12 items gives "Greetings
     * (12)"; an index outside 0 until getCurrentGroupListCount() throws.
     */
    fun getCurrentGroupListTitleAt(index: Int) = selectedGroupList[index].let {
        val itemCount = it.items.size
        "${it.title} ($itemCount)"
    }

    fun getCurrentGroupTitle() = selectedGroupList[selectedGroupIndex].title

    fun getCurrentGroupItemsCount() = selectedGroupList[selectedGroupIndex].items.size

    fun getCurrentItemContentAt(index: Int) = selectedGroupList[selectedGroupIndex].items[index].content

    fun getHtmlListCount() = htmlSpeakList.size

    fun getHtmlListContentAt(index: Int) = htmlSpeakList[index].content

    /**
     * Heading prefixes; a trimmed line starting with any of them opens a new group.
     */
    private val groupChars = listOf("一、", "二、", "三、", "四、", "五、", "六、", "七、", "八、", "九、", "十")

    private fun isGroupStart(line: String) = groupChars.any { line.startsWith(it) }

    /**
     * Each trimmed line longer than two characters is either a heading, whose text after its first
     * two characters becomes the group title, or one item of the open group; lines before the
     * first heading have no group and are dropped. E.g. "一、Greetings" then "Good morning" gives
     * one group "Greetings" holding "Good morning".
     */
    private fun loadData(context: Context, fileName: String): List<SpeakingEnglishItemGroup> {
        val groups = mutableListOf<SpeakingEnglishItemGroup>()
        context.assets.open("speak/$fileName").bufferedReader().use { reader ->
            var preGroup: SpeakingEnglishItemGroup? = null
            reader.lineSequence().forEach { line ->
                val trimLine = line.trim()
                if (trimLine.length > 2) {    // 空行太多
                    if (isGroupStart(trimLine)) {   // 新的组开始
                        // A group is stored only when the next heading closes it, so a heading
                        // with no items still yields an empty group.
                        if (preGroup != null) {
                            groups.add(preGroup!!)
                        }
                        val title = trimLine.substring(2)
                        preGroup = SpeakingEnglishItemGroup(title)
                    } else {    // 组内容
                        preGroup?.add(SpeakEnglishItem(trimLine))
                    }
                }
            }
            // The last group has no heading after it, so it is added here.
            preGroup?.let { groups.add(it) }
        }
        return groups.toList()
    }

    /**
     * Like loadData, but an item is a block of consecutive lines joined with "\n", ended by a line
     * of two characters or fewer, a group heading or the end of the file.
     */
    private fun loadDataLove(context: Context, fileName: String): List<SpeakingEnglishItemGroup> {
        val groups = mutableListOf<SpeakingEnglishItemGroup>()
        context.assets.open("speak/$fileName").bufferedReader().use { reader ->
            var currentPreRawContent = ""
            var preGroup: SpeakingEnglishItemGroup? = null
            // The body runs once: the whole file is read, then break@loop leaves.
            loop@ while (true) {
                reader.lineSequence().forEach { line ->
                    val trimLine = line.trim()
                    if (trimLine.length > 2) {    // 空行太多
                        if (isGroupStart(trimLine)) {   // 新的组开始
                            if (preGroup != null) {
                                // A block that the heading follows directly ends here, in its
                                // own group.
                                if (currentPreRawContent.isNotEmpty()) {
                                    preGroup!!.add(SpeakEnglishItem(currentPreRawContent))
                                    currentPreRawContent = ""
                                }
                                groups.add(preGroup!!)
                            }
                            val title = trimLine.substring(2)
                            preGroup = SpeakingEnglishItemGroup(title)
                        } else {    // 组内容
                            // Lines before the first heading are dropped, as in loadData.
                            if (preGroup != null) {  // 一定要有组名
                                currentPreRawContent += (trimLine + "\n")
                            }
                        }
                    } else {
                        // A short or blank line ends the current block; further blank lines add
                        // nothing because the block is already empty.
                        if (preGroup != null && currentPreRawContent.isNotEmpty()) {
                            preGroup!!.add(SpeakEnglishItem(currentPreRawContent))
                            currentPreRawContent = ""
                        }
                    }
                }
                // The last block and the last group end with the file.
                if (preGroup != null && currentPreRawContent.isNotEmpty()) {
                    preGroup!!.add(SpeakEnglishItem(currentPreRawContent))
                }
                preGroup?.let { groups.add(it) }
                break@loop
            }
        }
        return groups.toList()
    }

    /**
     * Replaces htmlSpeakList with the text of every p element that is a direct child of an article
     * element in the asset htmls/<htmlFile>, in document order; Jsoup's text() flattens inner
     * markup into plain text.
     */
    fun loadAndParse(context: Context, htmlFile: String) {
        val result = mutableListOf<SpeakEnglishItem>()
        val doc = context.assets.open("htmls/$htmlFile").bufferedReader().use {
            val htmlContent = it.readText()
            Jsoup.parse(htmlContent)
        }
        val selector = "article > p"
        doc.select(selector).forEach { elem ->
            val item = SpeakEnglishItem(elem.text())
            result.add(item)
        }
        htmlSpeakList = result
    }
}
