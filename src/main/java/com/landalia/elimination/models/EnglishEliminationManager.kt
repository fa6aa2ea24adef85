/*
 * Holds the state of a word-matching game and a question-and-answer drill in one shared instance.
 * Setting currentVocabularyIndex picks a vocabulary and its separator.
 * loadVocabularyAtCurrentIndex then reads that vocabulary's lines from the app assets, or copies
 * the user's word list, and sizes a per-line counter list to match. chooseVocabuary draws the
 * least-shown lines from those counters, splits each line into a left and right half, and shuffles
 * the right column; the getters and isMatch serve that board. The drill walks the same lines in
 * order. Other methods keep the user's word list, a new-word list per vocabulary, scores and
 * resume positions, each written to app-private files with Java object serialization.
 */
package com.landalia.elimination.models

import android.content.Context
import com.landalia.englishdict.MyApplication
import java.io.FileNotFoundException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import kotlin.random.Random

class EnglishEliminationManager {
    companion object {
        private var nullableShared : EnglishEliminationManager? = null

        /**
         * Builds the instance on the first call and returns the same one until clear() drops it.
         * The next call after clear() builds a fresh instance with default state, so anything
         * unsaved must be saved before clearing.
         */
        fun shared() =
            if (nullableShared == null) EnglishEliminationManager().also {
                nullableShared = it
            } else {
                nullableShared!!
            }

        fun clear() {
            nullableShared = null
        }
    }

    /**
     * A vocabulary's index is its position in this list. The title is the key in
     * vocabularyScoreDict. The file name is the asset under elimination/ and also the key or base
     * name for saved counters, start indexes and QA new words, so reordering or renaming entries
     * leaves saved data under names no longer looked up.
     */
    val vocabularyList = listOf<VocabularyItem>(
        VocabularyItem("小学英语单词", "xx.txt"),
        VocabularyItem("初中英语单词", "cz.txt"),
        VocabularyItem("高中英语单词", "gz.txt"),
        VocabularyItem("英语四级单词", "four.txt"),
        VocabularyItem("英语六级单词", "six.txt"),
        VocabularyItem("考研英语单词", "ky.txt"),
        VocabularyItem("托福单词", "tf.txt"),
        VocabularyItem("GRE单词", "gre.txt"),
        VocabularyItem("雅思单词", "ys.txt"),
        VocabularyItem("职称英语单词", "zc.txt"),
        VocabularyItem("英语词根", "morphem.txt"),
        VocabularyItem("反义词", "antonym.txt"),
        VocabularyItem("同义词", "synonym.txt"),
        VocabularyItem("我的生词本", "my.txt")
    )

    /**
     * Maps vocabulary titles to accumulated scores; getVocabularyScoreAt reads a missing title as
     * zero.
     */
    var vocabularyScoreDict = mutableMapOf<String, Int>()

    /**
     * The setter also picks splitString from the vocabulary's file: "=" for three files, a newline
     * for the user's word list, and a space otherwise. The antonym and synonym files never use it,
     * because splitWordLine sends them to their own splitters. The value must be a valid position
     * in vocabularyList. Setting it loads nothing, so call loadVocabularyAtCurrentIndex
     * afterwards.
     */
    var currentVocabularyIndex: Int = 0
        set(value) {
            field = value
            val fileName = vocabularyList[value].file
            splitString = when (fileName) {
                "cz.txt" -> "="
                "my.txt" -> "\n"
                "zc.txt" -> "="
                "morphem.txt" -> "="
                else -> " "
            }
        }

    var splitString : String = ""

    /**
     * Index of the vocabulary whose lines fill currentVocabularyList; -1 means none, so the first
     * load always runs.
     */
    var currentLoadedIndex = -1

    var currentVocabularyList = mutableListOf<String>()
    /**
     * Entry i counts how often line i of currentVocabularyList was drawn into a game;
     * checkVocabularyCounterValid keeps both lists the same length.
     */
    var currentVocabularyCounter = mutableListOf<WordCounter>()
    /**
     * Private file the counters were restored from and will be saved to; it is empty while the
     * user's word list is loaded, so those counters are never written.
     */
    var currentVocabularyCounterFileName = ""
    var myNewWordList = mutableListOf<String>()
    /**
     * Only for the synonym vocabulary: entry i holds the newline-joined lines belonging to key i
     * of currentVocabularyList.
     */
    var synonymContentList = mutableListOf<String>()

    val kMaxWordPerGame = 20

    var chooseWordList = mutableListOf<String>()
    /**
     * After chooseVocabuary, right-column row i shows the right half whose position before
     * shuffling was currentIndexMapList[i].
     */
    var currentIndexMapList = mutableListOf<Int>()

    var firstHalfList = mutableListOf<String>()
    var secondHalfList = mutableListOf<String>()
    /**
     * Maps each left half to its right half. isMatch compares by text, so row order in
     * secondHalfList doesn't matter. If a left half repeats, only its last right half is kept.
     */
    var matchDict = mutableMapOf<String, String>()

    var qaMode = QAMode.Q2A

    /**
     * Each dirty flag makes its save method write only after a change: this one for the user's
     * word list, the next for scores, the third for start indexes.
     */
    var bMyNewWordListDirty = false
    var bScoreDictDirty = false
    var bQAStartIndexDictDirty = false

    fun getVocabularyCount(): Int {
        return vocabularyList.count()
    }

    fun getVocabularyTitleAt(pos: Int) : String {
        return vocabularyList[pos].title
    }

    fun getCurrentVocabuaryTitle() : String {
        return vocabularyList[currentVocabularyIndex].title
    }

    /**
     * Returns a label followed by the stored score, using 0 when the title has no entry yet.
     */
    fun getVocabularyScoreAt(pos: Int) : String {
        val vocabularyTitle = vocabularyList[pos].title

        var point = 0
        if (vocabularyScoreDict.contains(vocabularyTitle)) {
            point = vocabularyScoreDict[vocabularyTitle]!!
        }
        return "成绩:${point}"
    }

    fun isMyFavoriteAt(index: Int) : Boolean {
        return vocabularyList[index].file == "my.txt"
    }

    fun isCurrentMyFavorite() : Boolean {
        return vocabularyList[currentVocabularyIndex].file == "my.txt"
    }

    /**
     * Does nothing while the index equals currentLoadedIndex. Edits to myNewWordList therefore
     * reach currentVocabularyList only after another vocabulary has been loaded and this one is
     * loaded again.
     */
    fun loadVocabularyAtCurrentIndex() {
        if (currentLoadedIndex == currentVocabularyIndex) {
            return
        }
        currentLoadedIndex = currentVocabularyIndex
        // The new-word list is copied rather than read from assets. Its counters are only resized
        // to fit here, not restored from or saved to a file.
        if (isCurrentMyFavorite()) {
            currentVocabularyList.clear()
            for (c in myNewWordList) {
                currentVocabularyList.add(c)
            }
            // Saved before the name is cleared, so the previously loaded vocabulary's counters
            // land in that vocabulary's own file.
            saveVocabularyCounter()
            currentVocabularyCounterFileName = ""
            checkVocabularyCounterValid()
            return
        }

        val fileName = vocabularyList[currentVocabularyIndex].file

        val isSynonym = fileName == "synonym.txt"
        if (isSynonym) {
            synonymContentList.clear()
        }

        currentVocabularyList.clear()
        // Lines of two characters or fewer after trimming act as separators. Other files drop
        // them; the synonym file uses them to close a block.
        MyApplication.context.assets.open("elimination/$fileName").bufferedReader().useLines { lines ->
            var keyString = ""
            var contentString = ""
            lines.forEach {
                val word = it.trim()
                if (word.count() > 2) {
                    if (isSynonym) {
                        // In the synonym file, the first long line of a block is the key, and
                        // later long lines are appended to the content, each ending in a newline.
                        if (keyString == "") {
                            keyString = word
                        } else {
                            contentString += "$word\n"
                        }
                    } else {
                        currentVocabularyList.add(word)
                    }
                } else {
                    // A block is committed only at a separator line with both key and content
                    // filled, which keeps keys and contents index-aligned. A last block with no
                    // separator line after it is not added.
                    if (isSynonym && keyString != "" && contentString != "") {
                        currentVocabularyList.add(keyString)
                        synonymContentList.add(contentString)
                        keyString = ""
                        contentString = ""
                    }
                }
            }
        }
        setupCurrentVocabularyCounter()
    }

    /**
     * Order matters. The old counters are written under the old file name before
     * restoreVocabularyCounter switches the name and replaces the list. Only then are lengths
     * reconciled with the freshly read lines.
     */
    private fun setupCurrentVocabularyCounter() {
        saveVocabularyCounter()
        restoreVocabularyCounter()
        checkVocabularyCounterValid()
    }

    // Vocabulary Counter => Which is used to check if the vocabulary is shown the most or least
    fun saveVocabularyCounter() {
        // Writes nothing for the user's word list (empty name) or before any counters exist.
        if (currentVocabularyCounterFileName.isEmpty()) {
            return
        }
        if (currentVocabularyCounter.isEmpty()) {
            return
        }
        MyApplication.context.openFileOutput(
            currentVocabularyCounterFileName, Context.MODE_PRIVATE
        ).use {
            val os = ObjectOutputStream(it)
            // writeObject needs WordCounter to be Serializable; otherwise it throws
            // NotSerializableException.
            os.writeObject(currentVocabularyCounter)
        }
    }

    /**
     * Any failure, including a missing file on first use, leaves the counter list empty.
     * checkVocabularyCounterValid then creates one zero counter per line.
     */
    fun restoreVocabularyCounter() {
        currentVocabularyCounterFileName =
            "${vocabularyList[currentVocabularyIndex].file}.counter"
        currentVocabularyCounter.clear()
        try {
            MyApplication.context.openFileInput(currentVocabularyCounterFileName)
                .use { inputStream ->
                    val objectInputStream =
                        ObjectInputStream(inputStream)
                    (objectInputStream.readObject() as? MutableList<WordCounter>)?.let {
                        currentVocabularyCounter = it
                    }
                }
        } catch (_: Exception) { }
    }

    // validWordCount must equals to currentVocabularyWordCount
    fun checkVocabularyCounterValid() {
        // Counters are matched by position. With 10 lines and 7 counters, WordCounter(7, 0), (8,
        // 0) and (9, 0) are appended; with 10 lines and 12 counters, the last two are dropped.
        // Remaining counters keep their stored counts even if the asset's lines changed.
        val validWordCount = currentVocabularyList.count()
        val counterArraySize = currentVocabularyCounter.count()
        if (validWordCount == counterArraySize) {
            return
        }
        if (counterArraySize > validWordCount) {
            for (i in 0 until counterArraySize - validWordCount) {
                currentVocabularyCounter.removeLast()
            }
        } else {
            for (i in counterArraySize until validWordCount) {
                currentVocabularyCounter.add(WordCounter(i, 0))
            }
        }
    }

    fun hasChinese(content: String) : Boolean {
        // Matches the basic CJK unified ideograph range; the regex is compiled on every call.
        val nRegex = "[\\u4e00-\\u9fa5]+".toRegex()
        return nRegex.containsMatchIn(content)
    }

    /**
     * Callers use index 0 as the left half and index 1 as the right. With "=" or a newline, a line
     * may split into more than two parts, and the extras are ignored. With a space, leading words
     * without CJK characters form the left half, and the first word that has one switches the rest
     * to the right half. For example, "run v. 跑 快" gives ["run v. ", "跑 快 "], each with a trailing
     * space.
     */
    private fun splitWordLine(line: String, splitString: String) : List<String> {
        val fileName = vocabularyList[currentVocabularyIndex].file
        if (fileName == "antonym.txt") {
            return splitWordLineOfAntonym(line)
        } else if (fileName == "synonym.txt") {
            return splitWordLineOfSynonym(line)
        }

        if (splitString == "=") {
            return line.split(splitString)
        } else if (splitString == "\n") {
            return line.split(splitString)
        }
        var first = ""
        var second = ""
        var isFirst = true
        line.split(splitString).forEach{ word ->
            if (isFirst && !hasChinese(word)) {
                first += "$word "
            } else {
                second += "$word "
                isFirst = false
            }
        }
        return listOf(first, second)
    }

    /**
     * Splits on "=" when present, otherwise on single spaces, so a line with several spaces yields
     * more than two parts.
     */
    private fun splitWordLineOfAntonym(line: String): List<String> {
        if (line.contains("=")) {
            return line.split("=")
        }
        return line.split(" ")
    }

    /**
     * Drops parts that contain CJK characters, then gives the first half of the rest to the left
     * side and the remainder to the right. For example, "big,large,大,huge,great" keeps four words
     * and returns ["big,large", "huge,great"]. With five words the left side gets two and the
     * right three.
     */
    private fun splitWordLineOfSynonym(line: String): List<String> {
        val words = line.split(",")
        val filterWords = mutableListOf<String>()
        words.forEach {
            if (!hasChinese(it)) {
                filterWords.add(it.trim())
            }
        }

        val output = mutableListOf<String>()
        var englishOutput = ""

        for (i in 0 until filterWords.count() / 2) {
            englishOutput += if (i == (filterWords.count() / 2 - 1)) {
                filterWords[i]
            } else {
                "${filterWords[i]},"
            }
        }
        output.add(englishOutput)

        var otherOutput = ""
        for (i in filterWords.count() / 2 until filterWords.count()) {
            otherOutput += if (i == (filterWords.count() - 1)) {
                filterWords[i]
            } else {
                "${filterWords[i]},"
            }
        }
        output.add(otherOutput)
        return output
    }

    /**
     * Each originIndex is used as a position in currentVocabularyCounter, so it must lie inside
     * that list.
     */
    fun updateVocabularyCounter(chooseCounter : List<WordCounter>) {
        chooseCounter.forEach {
            currentVocabularyCounter[it.originIndex].increase()
        }
    }

    fun chooseVocabuary() {
        // Choose kMaxWordPerGame words
        val chooseCounter = mutableListOf<WordCounter>()

        // Shuffling before a stable sort puts words with equal counts in random order, so ties
        // don't always go to the same words. For example, counts [0, 2, 0, 1] sort to the two
        // zero-count words first in random order, then the 1, then the 2.
        val shuffledList = currentVocabularyCounter.shuffled()
        val sortFn = fun (a: WordCounter, b: WordCounter) : Int {
            return a.count - b.count
        }
        val sortedList = shuffledList.sortedWith(sortFn)
        // Requires at least kMaxWordPerGame counters; with fewer, sortedList[i] throws.
        for (i in 0 until kMaxWordPerGame) {
            chooseCounter.add(sortedList[i])
        }
        // Counts rise as soon as words are drawn, before any matching happens.
        updateVocabularyCounter(chooseCounter)

        // Shuffle kMaxWordPerGame words
        chooseCounter.shuffle()

        chooseWordList.clear()
        chooseCounter.forEach {
            chooseWordList.add(currentVocabularyList[it.originIndex])
        }

        firstHalfList.clear()
        secondHalfList.clear()
        matchDict.clear()
        chooseWordList.forEach {
            val twoList = splitWordLine(it, splitString)
            // Lines that split into one part or have an empty right half are dropped, so a game
            // can show fewer than kMaxWordPerGame rows.
            if (twoList.count() > 1 && twoList[1].isNotEmpty()) {
                firstHalfList.add(twoList[0])
                secondHalfList.add(twoList[1])
                matchDict[twoList[0]] = twoList[1]
            }
        }

        // Shuffle Right Side List
        indexMapListCount = firstHalfList.count()
        currentIndexMapList.clear()
        for (i in 0 until indexMapListCount) {
            currentIndexMapList.add(i)
        }
        currentIndexMapList.shuffle()

        val newSecondList = mutableListOf<String>()
        for (i in 0 until indexMapListCount) {
            val index = currentIndexMapList[i]
            newSecondList.add(secondHalfList[index])
        }
        secondHalfList = newSecondList
    }

    fun getItemCount(): Int {
        return firstHalfList.count()
    }

    /**
     * Column 0 reads the left list; any other column reads the shuffled right list.
     */
    fun getItemTitleAt(pos: Int, col: Int) : String {
        return if (col == 0) {
            firstHalfList[pos]
        } else {
            secondHalfList[pos]
        }
    }

    /**
     * A left text missing from matchDict gives null, which never equals a right text.
     */
    fun isMatch(left: String, right: String) : Boolean {
        if (matchDict[left] == right) {
            return true
        }
        return false
    }

    /**
     * Joins the two selected rows' texts with a comma without checking that they match.
     */
    fun getMatchedPair(leftSelected: Int, rightSelected: Int) : String {
        return "${firstHalfList[leftSelected]},${secondHalfList[rightSelected]}"
    }

    /**
     * True when the left column holds zero or one row.
     */
    fun isGameOver() : Boolean {
        return firstHalfList.count() < 2
    }

    fun resetScoreOfCurrentVocabulary() {
        bScoreDictDirty = true
        val vocabularyName = vocabularyList[currentVocabularyIndex].title
        vocabularyScoreDict[vocabularyName] = 0
    }

    /**
     * Adds to an existing score or starts the entry at the given value: 30 plus 10 stores 40, and
     * a new title stores 10.
     */
    fun addScoreToCurrentVocabulary(score: Int) {
        val vocabularyName = vocabularyList[currentVocabularyIndex].title
        bScoreDictDirty = true
        if (vocabularyScoreDict.contains(vocabularyName)) {
            val point = vocabularyScoreDict[vocabularyName]!!
            vocabularyScoreDict[vocabularyName] = point + score
        } else {
            vocabularyScoreDict[vocabularyName] = score
        }
    }

    fun saveScoreDict() {
        // Writes only once a score has changed. The flag is not cleared here; restoreScoreDict
        // clears it.
        if (!bScoreDictDirty) {
            return
        }
        MyApplication.context.openFileOutput("vocabularyScoreDict", Context.MODE_PRIVATE).use {
            val os = ObjectOutputStream(it)
            os.writeObject(vocabularyScoreDict)
        }
    }

    /**
     * Restores only into an empty map, so in-memory scores are never overwritten. A read failure
     * keeps the empty map.
     */
    fun restoreScoreDict() {
        if (vocabularyScoreDict.isNotEmpty()) {
            return
        }
        var toRestoreDict : MutableMap<String, Int>? = null
        try {
            MyApplication.context.openFileInput("vocabularyScoreDict").use { inputStream ->
                    val objectInputStream =
                        ObjectInputStream(inputStream)
                    toRestoreDict = (objectInputStream.readObject() as? MutableMap<String, Int>)
                }
        } catch (_: Exception) { }
        toRestoreDict?.let {
            vocabularyScoreDict = it
        }
        bScoreDictDirty = false
    }

    // For Search
    var currentVocabularySearchableList = mutableListOf<WordItem>()
    var currentVocabularySearchResultList = mutableListOf<WordItem>()

    /**
     * Must run after loading, since it reads currentVocabularyList. Synonym keys are paired by
     * index with their contents; other vocabularies get empty content.
     */
    fun makeCurrentVocabularySearchableList() {
        currentVocabularySearchableList.clear()
        if (vocabularyList[currentVocabularyIndex].file == "synonym.txt") {
            currentVocabularyList.forEachIndexed { index, value ->
                currentVocabularySearchableList.add(WordItem(value, synonymContentList[index]))
            }
            return
        }
        currentVocabularyList.forEach {
            currentVocabularySearchableList.add(WordItem(it, ""))
        }
    }

    fun getCurrentVocabularySearchableListCount() : Int {
        return currentVocabularySearchableList.count()
    }

    fun getCurrentVocabularySearchableListTitleAt(index: Int) : String {
        return currentVocabularySearchableList[index].title
    }

    fun getCurrentVocabularySearchableListContentAt(index: Int) : String {
        return currentVocabularySearchableList[index].content
    }

    /**
     * Builds a new result list from WordItem.contains, so indexes taken from an earlier result
     * list no longer apply.
     */
    fun searchFilter(text : String) {
        currentVocabularySearchResultList = currentVocabularySearchableList.filter{
            it.contains(text)
        }.toMutableList()
    }

    fun getCurrentVocabularySearchResultListCount() : Int {
        return currentVocabularySearchResultList.count()
    }

    fun getCurrentVocabularySearchResultListTitleAt(index: Int) : String {
        return currentVocabularySearchResultList[index].title
    }

    fun getCurrentVocabularySearchResultListContentAt(index: Int) : String {
        return currentVocabularySearchResultList[index].content
    }

    /**
     * Row count set by chooseVocabuary, equal to firstHalfList's size at that moment.
     */
    var indexMapListCount = 0

    /**
     * Fills the user's word list with sample entries in the form title, newline, content. The list
     * is not marked dirty, so these entries are saved only after a later change.
     */
    fun setupForDemo() {
        // DEMO
        myNewWordList.add("eternity \n 永恒")
        myNewWordList.add("fantastic \n 奇异的")
        myNewWordList.add("destiny \n 命运")
        myNewWordList.add("tranquillity \n 安静")
        myNewWordList.add("blossom \n 花丛")
        myNewWordList.add("sweetheart \n 情人，爱人")
        myNewWordList.add("gorgeous\n 绚丽的")
        myNewWordList.add("enthusiasm \n 狂热")
        myNewWordList.add("twinkle \n 闪烁，闪耀")
        myNewWordList.add("serendipity \n 意外新发现")
        myNewWordList.add("bliss \n 福佑")
        myNewWordList.add("lullaby \n 催眠曲")
        myNewWordList.add("sophisticated \n 精细的")
        myNewWordList.add("renaissance \n 复兴")
        myNewWordList.add("cute \n 可爱")
        myNewWordList.add("cosy \n舒适")
        myNewWordList.add("galaxy \n 银河")
        myNewWordList.add("hilarious \n 欢闹的")
        myNewWordList.add("extravaganza \n娱乐表演")
        myNewWordList.add("aqua \n 水")
        myNewWordList.add("sentiment \n 柔懦情感")
        myNewWordList.add("cosmopolitan  \n 四海为家的人")
        myNewWordList.add("bumblebee \n 大黄蜂")
        myNewWordList.add("giggle \n 咯咯笑")
        myNewWordList.add("paradox \n 似非而是的论点")
        myNewWordList.add("flabbergasted \n 目瞪口呆地")
        myNewWordList.add("smashing  \n 极好的")
        myNewWordList.add("whoops \n 哎哟！")
        myNewWordList.add("tickle \n 发痒，胳肢")
        myNewWordList.add("loquacious \n 爱说话的")
        myNewWordList.add("flip-flop \n 夹趾拖鞋")
        myNewWordList.add("smithereens \n 碎片")
        myNewWordList.add("gazebo \n 凉亭")
        myNewWordList.add("hodgepodge \n 大杂烩")
        myNewWordList.add("shipshape \n 整齐")
        myNewWordList.add("hen-night \n 女子婚前单身派对")
    }

    /**
     * Restores only into an empty list.
     */
    fun restoreMyNewWordList() {
        if (myNewWordList.isNotEmpty()) {
            return
        }

        var toRestoreList : MutableList<String>? = null;

        try {
            MyApplication.context.openFileInput("myNewWordList").use { inputStream ->
                val objectInputStream =
                    ObjectInputStream(inputStream)
                toRestoreList = (objectInputStream.readObject() as? MutableList<String>)
            }
        } catch (e : Exception) {

        }

        toRestoreList?.let {
            myNewWordList = it
            bMyNewWordListDirty = false
        }

        // A missing or unreadable file, or a saved empty list, falls back to the sample entries.
        if (myNewWordList.isEmpty()) {
            setupForDemo()
        }
    }

    fun saveMyNewWordList() {
        // Clears the flag after writing, so an unchanged list is not written again.
        if (bMyNewWordListDirty) {
            MyApplication.context.openFileOutput("myNewWordList", Context.MODE_PRIVATE).use {
                val os = ObjectOutputStream(it)
                os.writeObject(myNewWordList)
            }
            bMyNewWordListDirty = false
        }
    }

    /**
     * The index refers to the full searchable list; addToMyWordListInSearch takes an index into
     * the filtered results instead.
     */
    fun addToMyWordList(index : Int) = addToFrontOfMyWordList(currentVocabularySearchableList[index])

    fun addToMyWordListInSearch(index : Int) = addToFrontOfMyWordList(currentVocabularySearchResultList[index])

    fun addToMyWordList(word: String, explain: String) = addToFrontOfMyWordList(WordItem(word, explain))

    private fun addToFrontOfMyWordList(wordCard: WordItem) {
        // Entries ("title\ncontent") match on the whole title, spaces around it aside. A matching
        // entry is removed so the word moves to the front instead of appearing twice.
        val selectedIndex = myNewWordList.indexOfFirst {
            it.substringBefore("\n").trim() == wordCard.title.trim()
        }
        if (selectedIndex >= 0) {
            myNewWordList.removeAt(selectedIndex)
        }

        myNewWordList.add(0, wordCard.toString())
        bMyNewWordListDirty = true
    }

    fun deleteFromMyNewWordList(index: Int) {
        // The index must lie within myNewWordList, or removeAt throws.
        myNewWordList.removeAt(index)
        bMyNewWordListDirty = true
    }

    fun getMyNewWordListCount() : Int {
        return myNewWordList.count()
    }

    fun getMyNewWordListContentAt(index: Int) : String {
        return myNewWordList[index]
    }

    fun isMyNewWordListEmpty() : Boolean {
        return myNewWordList.isEmpty()
    }

    fun isMyNewWordListMoreThan30() : Boolean {
        // True only with 31 or more entries.
        return myNewWordList.count() > 30
    }

    fun getCurrentTipInfo() : String {
        // Shows the next question's position counting from one, so a stored index of 0 appears as
        // 1.
        return "${getCurrentVocabuaryTitle()}开始序号:${currentVocabularyCurrentQuestionIndex + 1})"
    }

    fun getCurrentNewWordsTipInfo() : String {
        return "${getCurrentVocabuaryTitle()} 生词本,总计:${myQANewWords.count()}个"
    }

    private fun getQAItem(line: String) : QAItem {
        val twoList = splitWordLine(line, splitString)
        // currentQAItem keeps the line's own order before qaMode applies, so an item added to the
        // new words is stored unswapped. The line must split into at least two parts.
        currentQAItem = QAItem(twoList[0], twoList[1])

        return when (qaMode) {
            QAMode.Q2A -> {
                QAItem(twoList[0], twoList[1])
            }
            QAMode.A2Q -> {
                QAItem(twoList[1], twoList[0])
            }
            QAMode.RANDOM -> {
                // Kotlin's % keeps the sign, so a negative odd number gives -1 and takes the
                // swapped branch, just as a positive odd one does.
                val rnds = Random.nextInt()
                if (rnds % 2 == 0) {
                    QAItem(twoList[0], twoList[1])
                } else {
                    QAItem(twoList[1], twoList[0])
                }
            }
        }
    }

    private fun getCurrentVocabularyNextQuestion() : QAItem {
        currentVocabularyCurrentQuestionIndex %= currentVocabularyList.size
        val line = currentVocabularyList[currentVocabularyCurrentQuestionIndex]

        val qaItem : QAItem
        // Synonym entries skip splitting and qaMode: the key is the question and its content the
        // answer.
        if (vocabularyList[currentVocabularyIndex].file == "synonym.txt") {
            qaItem = QAItem(line, synonymContentList[currentVocabularyCurrentQuestionIndex])
            currentQAItem = qaItem
        } else {
            qaItem = getQAItem(line)
        }

        // Left pointing after the returned line; saveCurrentQAStartIndex stores this value, so a
        // resumed drill begins with the next line.
        currentVocabularyCurrentQuestionIndex += 1

        return qaItem
    }

    /**
     * Walks myQANewWords once without wrapping and returns null after the last item.
     */
    private fun getCurrentNewWordsNextQuestion() : QAItem? {
        return if (currentNewWordsCurrentQuestionIndex < myQANewWords.size) {
            val qaItem = myQANewWords[currentNewWordsCurrentQuestionIndex]
            currentNewWordsCurrentQuestionIndex += 1
            qaItem
        } else {
            null
        }
    }

    /**
     * isQADataFromNewWords picks the source; only the new-word source returns null.
     */
    fun getQANextQuestion() : QAItem? {
        return if (isQADataFromNewWords) {
            getCurrentNewWordsNextQuestion()
        } else {
            getCurrentVocabularyNextQuestion()
        }
    }

    var currentNewWordsCurrentQuestionIndex = 0
    var currentVocabularyCurrentQuestionIndex = 0
    var currentQAItem : QAItem? = null
    var myQANewWords = mutableListOf<QAItem>()
    var isQADataFromNewWords = false

    fun getCurrentVocabularyCount() : Int {
        return currentVocabularyList.size
    }

    fun getMyQANewWordsCount() : Int {
        return myQANewWords.size
    }

    var isSpeakMute = false
    var bMyQANewWordsDirty = false
    var qaStartIndexDict = mutableMapOf<String, Int>()

    /**
     * Marks and adds the very object shown. Clearing currentQAItem blocks a second add until the
     * next question sets it again.
     */
    fun addCurrentQAItemToMyQANewWords() {
        currentQAItem?.let {
            it.isNewWord = true
            myQANewWords.add(it)
            currentQAItem = null
            bMyQANewWordsDirty = true
        }
    }

    // Delete Mark
    fun deleteMarkCurrentMyQANewWords() {
        // The index already points past the shown item, so that item is at index - 1: after the
        // first question the index is 1, and item 0 is marked. This only marks the item;
        // filterMyQANewWordsDeleted removes it later.
        val qaItemIndex = currentNewWordsCurrentQuestionIndex - 1
        if (qaItemIndex >= myQANewWords.size || qaItemIndex < 0) {
            return
        }
        myQANewWords[qaItemIndex].isNewWord = false
        bMyQANewWordsDirty = true
    }

    // Real Delete
    fun filterMyQANewWordsDeleted() {
        myQANewWords = myQANewWords.filter{ it.isNewWord }.toMutableList()
    }

    // Save MyQANewWords Content
    fun saveMyQANewWords() {
        if (!bMyQANewWordsDirty) {
            return
        }
        // Marked items are dropped before writing. The private file carries the vocabulary's file
        // name but is separate from the asset of the same name, which is read through the asset
        // manager.
        filterMyQANewWordsDeleted()
        val fileName = vocabularyList[currentVocabularyIndex].file
        MyApplication.context.openFileOutput(fileName, Context.MODE_PRIVATE).use {
            val os = ObjectOutputStream(it)
            os.writeObject(myQANewWords)
        }
        bMyQANewWordsDirty = false
    }

    /**
     * Replaces the list with the saved one for the current vocabulary. Only a missing file is
     * absorbed, leaving the list empty; other read or cast failures reach the caller.
     */
    fun restoreMyQANewWords() {
        bMyQANewWordsDirty = false
        val fileName = vocabularyList[currentVocabularyIndex].file
        myQANewWords.clear()
        try {
            MyApplication.context.openFileInput(fileName).use { inputStream ->
                val objectInputStream =
                    ObjectInputStream(inputStream)
                (objectInputStream.readObject() as MutableList<QAItem>?)?.let {
                    myQANewWords = it
                }
            }
        } catch (_: FileNotFoundException) {

        }
    }

    fun saveCurrentQAStartIndex() {
        val fileName = vocabularyList[currentVocabularyIndex].file
        // Keyed by file name, and written to disk only by saveQAStartIndexDict.
        qaStartIndexDict[fileName] = currentVocabularyCurrentQuestionIndex
        bQAStartIndexDictDirty = true
    }

    fun restoreCurrentQAStartIndex() {
        val fileName = vocabularyList[currentVocabularyIndex].file
        // Starts at 0 when the vocabulary has no saved position.
        currentVocabularyCurrentQuestionIndex = 0
        val startIndex = qaStartIndexDict[fileName] ?: return
        currentVocabularyCurrentQuestionIndex = startIndex
    }

    fun saveQAStartIndexDict() {
        if (!bQAStartIndexDictDirty) {
            return
        }
        MyApplication.context.openFileOutput("qaStartIndexDict", Context.MODE_PRIVATE).use {
            val os = ObjectOutputStream(it)
            os.writeObject(qaStartIndexDict)
        }
        bQAStartIndexDictDirty = false
    }

    fun restoreQAStartIndexDict() {
        // Restores only into an empty map. As in restoreMyQANewWords, only a missing file is
        // absorbed.
        if (qaStartIndexDict.isNotEmpty()) {
            return
        }

        try {
            MyApplication.context.openFileInput("qaStartIndexDict").use { inputStream ->
                val objectInputStream =
                    ObjectInputStream(inputStream)
                (objectInputStream.readObject() as MutableMap<String, Int>?)?.let {
                    qaStartIndexDict = it
                }
            }
        } catch (_: FileNotFoundException) {

        }
        bQAStartIndexDictDirty = false
    }

    fun toggleSpeak() {
        // Flips only isSpeakMute; soundType and both managers are left as they are.
        isSpeakMute = !isSpeakMute
    }

    var soundType = 0
        set(value) {
            // 0 turns audio clips on and speech off, and 1 does the reverse; any other value turns
            // both off.
            field = value
            MyAudioClipManager.shared.bAudioOn = soundType == 0
            MySpeechManager.shared.bSpeechOn = soundType == 1
        }
}
