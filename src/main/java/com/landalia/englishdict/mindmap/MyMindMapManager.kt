/*
 * Holds two fixed catalogs of titled entries (svgmindmaps and wordroots), a selected index for
 * each, and a pull parser that turns an asset XML file into a list of WordTree objects made of
 * nested TreeNode elements. isSVGMindMap chooses which catalog currentTitle and currentFile read
 * from. parseXml clears the earlier result and then streams tag events to didStartElement and
 * didEndElement. Those two methods use currentWordTree and currentTreeNode as a cursor into the
 * tree being built. The layout globals width, height and ystartoffset are shared state, and
 * computeTreeSize overwrites them. Call setStartPoint only after parseXml, because parseXml
 * rebuilds wordTrees.
 */
package com.landalia.englishdict.mindmap

import com.landalia.englishdict.MyApplication
import java.io.IOException
import java.io.InputStream
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

object MyMindMapManager {
    /**
     * When true, currentTitle and currentFile read svgmindmaps at currentMindMapIndex. When false,
     * they read wordroots at currentTreeViewIndex.
     */
    var isSVGMindMap = true
    /**
     * Each entry pairs a display title with an HTML file name. An entry with empty strings and a
     * third argument of true is read back through isNativeAdMob, and the index getters return it
     * like any other row. Position in this list, not the number in the file name, is what the
     * index refers to.
     */
    val svgmindmaps = listOf(
            MyTreeView("学英语，200个一定要学的词根词缀", "mm1.html"),
            MyTreeView("前缀（表强调或方向）", "mm40.html"),
            MyTreeView("考研英语单词必备前缀", "mm3.html"),
            MyTreeView("最全考研英语必备词根", "mm4.html"),
            MyTreeView("高中英语词根汇总", "mm50.html"),
            MyTreeView("英语词根词缀大全", "mm51.html"),
            MyTreeView("考研英语词根词缀—前缀篇", "mm54.html"),
            MyTreeView("词根词缀单词-st-=-sist-=-stst-=-stin-=stem 思维导图", "mm2.html"),
            MyTreeView("-press-按，压 单词词根记忆", "mm5.html"),
            MyTreeView("-script-=-scrib-=-scrip-写，刻", "mm6.html"),
            MyTreeView("-form-形式，外形，形状，形成", "mm7.html"),
            MyTreeView("-form- 形式，格式，形成", "mm42.html"),
            MyTreeView("-struct-建造；构造；计划；组织；安排；基础；结构", "mm8.html"),
            MyTreeView("-bar-=-bal-=-ban-条；杆；棒；酒吧；木棒", "mm9.html"),
            MyTreeView("-vi-=-via-路，路径", "mm10.html"),
            MyTreeView("-techn(o)-技术，艺术", "mm11.html"),
            MyTreeView("-vict-=-vict- 胜利，征服", "mm12.html"),
            MyTreeView("", "", true),
            MyTreeView("-prehend-=-prehens-抓住；理解；包含", "mm13.html"),
            MyTreeView("词根 duc,duct", "mm14.html"),
            MyTreeView("ump = to bulge 隆起", "mm15.html"),
            MyTreeView("cis(cas,chis),cide = to cut切", "mm16.html"),
            MyTreeView("Spect or pect", "mm17.html"),
            MyTreeView("Claim,Clam=cry，shout喊叫-词根", "mm22.html"),
            MyTreeView("词根sum, sumpt = take 表示 拿，取", "mm45.html"),
            MyTreeView("am，amor，amat(爱，情爱)词根单词", "mm52.html"),
            MyTreeView("-fac(t)- = -fec(t)- = -fic", "mm53.html"),
            MyTreeView("希腊神话与词汇", "mm46.html"),
            MyTreeView("英语写作万能句子", "mm19.html"),
            MyTreeView("考研英语阅读技巧", "mm20.html"),
            MyTreeView("常用的连接词(组)", "mm23.html"),
            MyTreeView("英语时态", "mm21.html"),
            MyTreeView("英语语法1（句子成分与词性", "mm18.html"),
            MyTreeView("语法基础", "mm27.html"),
            MyTreeView("英语单词-human", "mm28.html"),
            MyTreeView("英语基本语法 :词类 十大分类", "mm29.html"),
            MyTreeView("英语写作必备动词", "mm30.html"),
            MyTreeView("语言的起源", "mm31.html"),
            MyTreeView("英语单词汇总-时间相关", "mm24.html"),
            MyTreeView("英语单词汇总-职业（job", "mm25.html"),
            MyTreeView("英语单词汇总-food drink食物喝的", "mm26.html"),
            MyTreeView("英语单词汇总-交通工具", "mm32.html"),
            MyTreeView("英语单词汇总-公共场所", "mm33.html"),
            MyTreeView("英语单词汇总-身体部位", "mm34.html"),
            MyTreeView("英语单词汇总-同音词汇", "mm35.html"),
            MyTreeView("英语单词汇总-动物animal", "mm36.html"),
            MyTreeView("英语单词汇总-时间状语", "mm37.html"),
            MyTreeView("英语单词汇总-国家coutry", "mm38.html"),
            MyTreeView("医学相关的英语词汇", "mm41.html"),
            MyTreeView("外语教学基本理论", "mm43.html"),
            MyTreeView("新型冠状病毒", "mm44.html"),
            MyTreeView("高效能人士的七个习惯", "mm39.html"),
            MyTreeView("雅思口语", "mm55.html"),
            MyTreeView("雅思听力", "mm56.html")
    )
    /**
     * Neither index is bounds-checked here, so an index at or past the list size throws
     * IndexOutOfBoundsException when read. For example, index 17 in either catalog is a row with
     * isNativeAdMob set, so the title is "".
     */
    val currentTitle: String
        get() = if (isSVGMindMap) svgmindmaps[currentMindMapIndex].name else wordroots[currentTreeViewIndex].name
    val currentFile: String
        get() = if (isSVGMindMap) svgmindmaps[currentMindMapIndex].file else wordroots[currentTreeViewIndex].file
    /**
     * Counts every row, including the rows with isNativeAdMob set, so it is not the number of
     * mind-map files.
     */
    val mindMapCount: Int
        get() {
            return svgmindmaps.size
        }

    /**
     * There is no range check, so callers must keep index below mindMapCount.
     */
    fun getMindMapItemAt(index: Int): MyTreeView {
        return svgmindmaps[index]
    }

    fun getMindMapTitleAt(index: Int): String {
        return svgmindmaps[index].name
    }

    /**
     * Lets a list caller tell rows with isNativeAdMob set from ordinary map rows at the same
     * index.
     */
    fun isMindMapAdmobNativeAt(index: Int): Boolean {
        return svgmindmaps[index].isNativeAdMob
    }

    /**
     * Read by currentTitle, currentFile, currentMindMapTitle and currentMindMapFile. It is not
     * clamped, and its default of 0 selects the first entry.
     */
    var currentMindMapIndex = 0

    /**
     * Unlike currentTitle and currentFile, these two always read svgmindmaps, whatever
     * isSVGMindMap holds.
     */
    val currentMindMapTitle: String
        get() = svgmindmaps[currentMindMapIndex].name
    val currentMindMapFile: String
        get() = svgmindmaps[currentMindMapIndex].file

    /**
     * Here file is a base name without an extension. getCurrentXMLFile adds ".xml", and parseXml
     * looks for that name under xml_html/. For example, "lev" becomes "xml_html/lev.xml". A title
     * and its file name need not share a prefix.
     */
    val wordroots = listOf(
            MyTreeView("lev- 轻", "lev"),
            MyTreeView("grad- 步", "grad"),
            MyTreeView("mod- 模", "mod"),
            MyTreeView("leg- 挑选", "leg"),
            MyTreeView("mitt- 发送", "mitt"),
            MyTreeView("fid- 相信", "fid"),
            MyTreeView("do- 给", "do"),
            MyTreeView("hum- 泥，湿", "hum"),
            MyTreeView("log- 说", "log"),
            MyTreeView("migr- 迁移", "migr"),
            MyTreeView("jur- 誓", "jur"),
            MyTreeView("grat- 悦", "grat"),
            MyTreeView("lig- 捆", "lig"),
            MyTreeView("min- 小", "min"),
            MyTreeView("magn- 大", "magn"),
            MyTreeView("it- 走", "it"),
            MyTreeView("mand- 委托", "mand"),
            //原生广告位
            MyTreeView("", "", true),
            MyTreeView("fer- 承载", "fer"),
            MyTreeView("graph- 写", "graph"),
            MyTreeView("hospit- 客", "hospit"),
            MyTreeView("phan- 显露", "phan"),
            MyTreeView("med- 医疗", "med"),
            MyTreeView("hab- 保持", "hab"),
            MyTreeView("fend- 击打", "fend"),
            MyTreeView("mon- 警", "mon"),
            MyTreeView("dom- 房屋", "dom"),
            MyTreeView("nutr- 营养", "nutr"),
            MyTreeView("her- 粘", "her"),
            MyTreeView("fa- 说", "fa"),
            MyTreeView("duc- 引导", "duc"),
            MyTreeView("frag- 破裂", "frag"),
            MyTreeView("gen- 产生", "gen"),
            MyTreeView("pan- 面包", "pan"),
            MyTreeView("gno- 知", "gno"),
            MyTreeView("flor- 花", "flor"),
            MyTreeView("fall- 欺骗", "fall"),
            MyTreeView("ge- 大地", "ge"),
            MyTreeView("dekm- 十", "ten"),
            //原生广告位
            MyTreeView("", "", true),
            MyTreeView("or- 口", "or"),
            MyTreeView("form- 形态", "form"),
            MyTreeView("equ- 相等", "equ"),
            MyTreeView("fac- 做", "fac"),
            MyTreeView("nomin- 名", "nomin"),
            MyTreeView("dic- 说", "dic"),
            MyTreeView("part- 分", "part"),
            MyTreeView("fund- 基础", "fund"),
            MyTreeView("em- 拿", "em"),
            MyTreeView("di- 日", "di"),
            MyTreeView("plac- 悦", "plac"),
            MyTreeView("plaud- 鼓掌", "plaud"),
            MyTreeView("plic- 折叠", "plic"),
            MyTreeView("pon- 放", "pon"),
            MyTreeView("prehend- 抓", "prehend"),

            MyTreeView("scrib-刻", "scrib"),
            MyTreeView("sim-同", "sim"),
            MyTreeView("sequ-跟", "sequ"),
            MyTreeView("ser-串", "ser"),
            MyTreeView("", "", true),
            MyTreeView("soci-社", "soci"),
            MyTreeView("spec-观", "spec"),
            MyTreeView("sta-站", "sta"),
            MyTreeView("stingu-刺", "stingu"),
            MyTreeView("tang-触", "tang"),
            MyTreeView("ten-持", "tenhold"),
            MyTreeView("tend-伸", "tend"),
            MyTreeView("tex-编", "tex"),
            MyTreeView("torqu-扭", "torqu"),
            MyTreeView("trac-拖", "trac"),
            MyTreeView("vacu-空", "vacu"),
            MyTreeView("val-效", "val"),
            MyTreeView("vert-转", "vert"),
            MyTreeView("vi-路", "vi"),
            MyTreeView("vid-看", "vid"),
            MyTreeView("salv-安", "salv"),
            MyTreeView("camp-旷野", "camp"),
            MyTreeView("can-唱", "can"),
            MyTreeView("cand-发光", "cand"),
            MyTreeView("calc-石", "calc"),
            MyTreeView("cad-坠落", "cad"),
            MyTreeView("aug-增长", "aug"),
            MyTreeView("audi-听", "audi"),
            MyTreeView("aster-星", "aster"),
            //原生广告位
            MyTreeView("", "", true),
            MyTreeView("anim-呼吸", "anim"),
            MyTreeView("ali-另一个", "ali"),
            MyTreeView("al-长大", "al"),
            MyTreeView("arch-首", "arch"),
            MyTreeView("clud-关", "clud"),
            MyTreeView("clam-呼喊", "clam"),
            MyTreeView("cit-调动", "cit"),
            MyTreeView("chart-卡片", "chart"),
            MyTreeView("cern-筛", "cern"),
            MyTreeView("cent-百", "cent"),
            MyTreeView("ced-走", "ced"),
            MyTreeView("capit-头", "capit"),
            MyTreeView("cap-抓", "cap"),
            MyTreeView("cord-心", "cord"),
            MyTreeView("dek-接受", "dek"),

            MyTreeView("curr-奔跑", "curr"),
            MyTreeView("cur-关注", "cur"),
            MyTreeView("cre-增长", "cre")
    )

    /**
     * Clears wordTrees and both cursors first, so each call replaces the earlier result. XML and
     * IO errors are swallowed, leaving only the trees that closed before the failure. width,
     * height and ystartoffset are not reset, so a file without the list tag keeps the values from
     * the previous parse.
     */
    fun parseXml(file: String) {
        var inputStream: InputStream? = null
        wordTrees.clear()
        currentTreeNode = null
        currentWordTree = null
        try {
            // A missing asset raises an IOException, which is caught below and leaves wordTrees
            // empty.
            inputStream = MyApplication.context.assets.open("xml_html/$file")
            val factory = XmlPullParserFactory.newInstance()
            // The helpers read attributes using the parser's current namespace, which is why
            // namespace awareness is switched on.
            factory.isNamespaceAware = true
            val parser = factory.newPullParser()
            // A null encoding lets the parser work out the encoding from the stream.
            parser.setInput(inputStream, null)
            var eventType = parser.eventType
            // Only start and end tags are dispatched, so text content between tags is ignored.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG)
                    didStartElement(parser)
                if (eventType == XmlPullParser.END_TAG)
                    didEndElement(parser)
                eventType = parser.next()
            }
        } catch (e: XmlPullParserException) {
        } catch (e: IOException) {
        } finally {
            // Runs on success and on every thrown exception, so the asset stream is closed either
            // way.
            inputStream?.close()
        }

    }
    //全局变量：
    var width = 800f
    /**
     * width and height default to 800, matching the fallbacks in computeTreeSize. fontSize and
     * smallFont are not assigned anywhere in this object.
     */
    var height = 800f
    var fontSize = 30f
    var smallFont = 20f
    /**
     * Taken from the list tag's ystartoffset attribute; it falls back to 0 when the attribute is
     * absent.
     */
    var ystartoffset = 0f

    /**
     * Gains one tree each time a wordtree element closes, in document order.
     */
    var wordTrees: MutableList<WordTree> = ArrayList()
    //解析的结构
    var currentWordTree: WordTree? = null
    /**
     * Points at the innermost open word element. buildTreeNode moves it down one level and
     * didEndElement moves it back up.
     */
    var currentTreeNode: TreeNode? = null

    /**
     * Only the first tree's root gets the start point. If no tree was parsed, nothing happens.
     */
    fun setStartPoint(x: Float, y: Float) {
        if (wordTrees.isNotEmpty()) wordTrees[0].rootNode.xstart = x
        if (wordTrees.isNotEmpty()) wordTrees[0].rootNode.ystart = y
    }

    /**
     * Selects the row in wordroots for the getters below and for currentTitle and currentFile when
     * isSVGMindMap is false. It is not bounds-checked.
     */
    var currentTreeViewIndex = 0

    val treeViewListCount: Int
        get() = wordroots.size

    fun getTreeViewListItemAt(index: Int): MyTreeView {
        return wordroots[index]
    }

    fun getTreeViewListTitleAt(index: Int): String {
        return wordroots[index].name
    }

    fun isTreeViewListAdmobNativeAt(index: Int): Boolean {
        return wordroots[index].isNativeAdMob
    }

    fun getCurrentTreeViewTitle(): String {
        return wordroots[currentTreeViewIndex].name
    }

    fun getCurrentTreeViewFile(): String {
        return wordroots[currentTreeViewIndex].file
    }

    /**
     * For example, index 0 gives "lev.xml". At a row with isNativeAdMob set, it gives just ".xml".
     */
    fun getCurrentXMLFile(): String {
        return wordroots[MyMindMapManager.currentTreeViewIndex].file + ".xml"
    }

    fun getCurrentTreeName(): String {
        return wordroots[MyMindMapManager.currentTreeViewIndex].name
    }

    /**
     * A missing attribute falls back to its default. A value that is not numeric throws
     * NumberFormatException, which parseXml does not catch, so it propagates out after the stream
     * is closed.
     */
    fun computeTreeSize(parser: XmlPullParser) {
        val namespace = parser.namespace
        width = (parser.getAttributeValue(namespace, "width") ?: "800").toFloat()
        height = (parser.getAttributeValue(namespace, "height") ?: "800").toFloat()
        ystartoffset = (parser.getAttributeValue(namespace, "ystartoffset") ?: "0").toFloat()
    }

    fun buildWordTree() {
        currentWordTree = WordTree()
    }

    /**
     * text and note fall back to "", while fillColor and borderColor may stay null. For example,
     * for <word a><word b/><word c/></word>, a has no parent. b becomes a child of a, and closing
     * b moves the cursor back to a, so c also becomes a child of a.
     */
    fun buildTreeNode(parser: XmlPullParser) {
        val node = TreeNode()
        val namespace = parser.namespace
        node.text = parser.getAttributeValue(namespace, "text") ?: ""
        node.fillColor = parser.getAttributeValue(namespace, "fillcolor")
        node.borderColor = parser.getAttributeValue(namespace, "bordercolor")
        node.note = parser.getAttributeValue(namespace, "note") ?: ""
        node.ymargin = (parser.getAttributeValue(namespace, "ymargin") ?: "0").toFloat()
        node.ymarginAdjust = (parser.getAttributeValue(namespace, "ymarginAdjust") ?: "0").toFloat()
        if (null != currentTreeNode) {
            currentTreeNode!!.children.add(node)
            node.parent = currentTreeNode
            currentTreeNode = node
        } else {
            currentTreeNode = node
            node.parent = null

        }
    }


    /**
     * Tag names are compared exactly as written, so asset files must use these spellings. Any
     * other tag is ignored.
     */
    fun didStartElement(parser: XmlPullParser) {
        val name = parser.name
        if (name == "wordtress-list") {
            computeTreeSize(parser)
        } else if (name == "wordtree") {
            buildWordTree()
        } else if (name == "word") {
            buildTreeNode(parser)
        }
    }

    /**
     * When a wordtree closes, the cursor is on the root, because each nested word moved it back up
     * when it ended. At least one word element must be inside each wordtree, or the !! throws a
     * NullPointerException that parseXml does not catch.
     */
    fun didEndElement(parser: XmlPullParser) {
        val tagName = parser.name
        if (tagName == "wordtree") {
            if (null != currentWordTree) {
                currentWordTree!!.rootNode = currentTreeNode!!
            }
            // The cursors are reset after the tree is stored, so the next wordtree starts with no
            // parent node.
            wordTrees.add(currentWordTree!!)
            currentWordTree = null
            currentTreeNode = null
        } else if (tagName == "word") {
            if (null != currentTreeNode) {
                val parent = currentTreeNode!!.parent
                // The root has no parent, so the cursor stays on it and the closing wordtree tag
                // can store it as rootNode.
                if (null == parent) return
                currentTreeNode = parent
            }
        }
    }
}
