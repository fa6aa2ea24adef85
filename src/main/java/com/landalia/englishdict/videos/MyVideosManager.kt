/*
 * Keeps the fixed list of video albums, fills each album's items from the anchor tags in its HTML
 * asset, and tracks which video is selected. Albums start with no items, so parseAllVideoHtmls
 * must run before the item-level getters are used. Each anchor's href goes through parseLink,
 * which yields an av id, a BV id and a page number. The selected section and item indices are
 * shared state that getCurrentVideoURL and getCurrentVideoTitle read to give the playing screen
 * its address and title.
 */
package com.landalia.englishdict.videos

import android.content.Context
import java.io.IOException
import java.io.InputStream
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

object MyVideosManager {
    /**
     * List order is the section order callers see by index; each file names an HTML asset under
     * videos_html.
     */
    val albums = mutableListOf(
            VideoAlbum("英语词汇-词根词缀记忆法", "bili_1.htm"),
            VideoAlbum("英语单词记忆法 4500词（词根+词缀）", "bili_2_bv.html"),
            VideoAlbum("8000单词秒记 超级英语单词记忆课程", "bili_3.htm"),
            VideoAlbum("每天学习20个英语单词", "bili_4.htm"),
            VideoAlbum("教你科学牢记过万英语单词", "bili_5.htm"),
            VideoAlbum("秒记单词 轻松记忆9000个英语单词 听故事记单词9000", "bili_6.htm"),
            VideoAlbum("掌握20000个最常用英语单词。记单词有那么难嘛？", "bili_7.htm"),
            VideoAlbum("英语分类词汇合集，记单词更容易01", "bili_8.htm"),
            VideoAlbum("英语分类词汇合集，记单词更容易02", "bili_9.htm"),
            VideoAlbum("英语单词词根记忆法", "bili_10.htm"),
            VideoAlbum("考研英语词汇逐词精讲", "bili_11.htm"),
            VideoAlbum("高考英语单词速记第一季", "bili_12.htm"),
            VideoAlbum("词根词缀法：30天搞定考研英语单词", "bili_13.htm"),
            VideoAlbum("英语词汇5000立体记忆", "bili_14_bv.html"),
            VideoAlbum("EnglishClass101官方语法基础课程", "bili_16.htm"),
            VideoAlbum("看《老友记》说流利英语 ", "bili_18_bv.html"),
            VideoAlbum("英语阅读精读课程【高中大学均适用】", "bili_19_bv.html"),
            VideoAlbum("牛津在线英语口语课程-Oxford Online English", "bili_17.htm"),
            VideoAlbum("牛津在线英语语法课程-Oxford Online English", "bili_15.htm"),
            VideoAlbum("牛津在线英语写作课程-Oxford Online English", "bili_20.htm"),
            VideoAlbum("TED精读·学习型字幕】精选40集 ", "bili_21_bv.html"),
            VideoAlbum("跟着明星学英语120集（国外） ", "bili_22_bv.html"),
            VideoAlbum("英语口语】跟随《艾伦秀》学习英语口语 Learn English with the Ellen Show ", "bili_23_bv.html"))

    /**
     * These getters index straight into albums, so the index must lie in 0 until
     * videoSectionCount.
     */
    val videoSectionCount: Int get() = albums.size
    fun getVideoSectionTitleAt(index: Int): String = albums[index].title
    fun isVideoSectionFoldAt(index: Int): Boolean = albums[index].isFolded
    fun toggleVideoSectionFoldAt(index: Int) = albums[index].toggleFold()

    fun getVideoCountOfSection(section: Int): Int = albums[section].album.size
    fun getVideoTitleOfSectionAt(section: Int, index: Int): String = albums[section].album[index].title

    /**
     * Both start at 0 and must name a parsed item before getCurrentVideoURL or
     * getCurrentVideoTitle is called.
     */
    var selectedVideoSection = 0
    var selectedVideoItem = 0

    fun parseAllVideoHtmls(context: Context) {
        // An exception that escapes here, such as a missing asset, ends the whole loop quietly, so
        // albums after the failing one stay empty until the next call.
        try {
            val xmlFactoryObject: XmlPullParserFactory = XmlPullParserFactory.newInstance()
            xmlFactoryObject.isNamespaceAware = true
            val myparser: XmlPullParser = xmlFactoryObject.newPullParser()
            for (album in albums) {
                // Albums that already hold items are skipped, so calling this again does not
                // duplicate entries.
                if (album.album.isNotEmpty()) {
                    continue
                }
                val inputStream: InputStream = context.assets.open("videos_html/${album.file}")
                val parsedItems = inputStream.use { parseHtml(myparser, it) }
                album.album.addAll(parsedItems)
            }


        } catch (e: XmlPullParserException) {
        } catch (e: IOException) {
        }
    }

    /**
     * Splits a link into a Triple of av id, BV id and page number, each empty when its pattern is
     * absent. For example, a path ending in /video/av123?p=4 gives ("123", "", "4"), and
     * /video/BV1ab?p=2 gives ("", "BV1ab", "2"). If both markers appear, the BV page number wins.
     */
    private fun parseLink(href: String): Triple<String, String, String> {
        val avRegex = Regex("av(\\d+).+p=(\\d+)")
        val bvRegex = Regex("(BV.+?)\\?p=(\\d+)")
        val p: String
        var aid: String = ""
        var bv: String = ""
        run {
            var xp = ""
            if (href.contains("/video/av")) {
                val matches = avRegex.findAll(href).first().groupValues
                if (matches.size == 3) {
                    aid = matches[1]
                    xp = matches[2]
                }
            }
            if (href.contains("/video/BV")) {
                val matches = bvRegex.findAll(href).first().groupValues
                if (matches.size == 3) {
                    bv = matches[1]
                    xp = matches[2]
                }
            }
            p = xp
        }
        return Triple(aid, bv, p)
    }

    /**
     * Walks every pull event and records each start tag named a, matched case-insensitively, that
     * carries both href and title; anchors missing either are skipped. A parse or read error ends
     * the walk, but the items gathered so far are still returned.
     */
    private fun parseHtml(myparser: XmlPullParser, inputStream: InputStream): List<VideoItem> {
        var videoList: MutableList<VideoItem> = mutableListOf()
        try {
            // A null encoding lets the parser detect it from the stream.
            myparser.setInput(inputStream, null)
            // Obtain the current parsing event
            var currentEvent = myparser.eventType
            // Loop around the different events:
            while (currentEvent != XmlPullParser.END_DOCUMENT) {
                if ("a".equals(myparser.name, true) && currentEvent == XmlPullParser.START_TAG) {
                    val href = myparser.getAttributeValue("", "href")
                    val title = myparser.getAttributeValue("", "title")
                    if (href != null && title != null) {
                        val (aid, bv, p) = parseLink(href)
                        videoList.add(VideoItem(p, aid, bv, title))
                    }
                }
                // Get next event
                currentEvent = myparser.next()
            }
        } catch (e: XmlPullParserException) {
        } catch (e: IOException) {
        }
        return videoList
    }

    /**
     * Builds the embedded player address for the selected item, preferring the av id over the BV
     * id and adding the page as parsed. With neither id it returns an empty string.
     */
    fun getCurrentVideoURL(): String {
        //https://player.bilibili.com/player.html?aid=52563630&page=128
        val aid = albums[selectedVideoSection].album[selectedVideoItem].aid
        val bv = albums[selectedVideoSection].album[selectedVideoItem].bv
        val page = albums[selectedVideoSection].album[selectedVideoItem].page

        return if (aid.isNotEmpty()) {
            "https://player.bilibili.com/player.html?" + "aid=${aid}&page=${page}"
        } else if (bv.isNotEmpty()) {
            "https://player.bilibili.com/player.html?" + "bvid=${bv}&page=${page}"
        } else {
            ""
        }
    }

    fun getCurrentVideoTitle(): String {
        return albums[selectedVideoSection].album[selectedVideoItem].title
    }


}
