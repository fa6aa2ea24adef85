/*
 * Scrapes a song list page and song detail pages with Jsoup, keeping the results in mutable
 * singleton state. getTop50Songs fetches and parses the list only while it is empty; getSongDetail
 * clears lyrics, then fills audioURL and lyrics from one page.
 */
package com.landalia.englishdict.learnResource

import com.landalia.commons.getHtmlPage
import org.jsoup.Jsoup

object TingClassManager {
    const val top50SongsURL = "http://www.tingclass.net/show-658-206273-1.html"
    var top50Songs = listOf<Song>()
    var lyrics = listOf<String>()
    var audioURL = ""
    var selectedSong = Song("", "")

    suspend fun getTop50Songs(){
        // An empty parse result keeps the list empty, so the next call fetches again.
        if(top50Songs.isNotEmpty()) return
        parseTop50Songs(getHtmlPage(top50SongsURL))
    }

    fun parseTop50Songs(html: String){
        val document = Jsoup.parse(html)
        val songs = document.select("div#arti_alone p a").mapNotNull { link ->
            val title = link.text()
            val src = link.attr("href")
            if(src.endsWith(".html")){
                Song(title, src)
            }else{
                null
            }
        }
        top50Songs = songs
    }

    suspend fun getSongDetail(url: String){
        // Cleared first so a failed fetch leaves no lyrics from the previous song.
        lyrics = emptyList()
        val html = getHtmlPage(url)
        parseDetailSong(html)
    }

    fun parseDetailSong(html: String){
        val list = ArrayList<String>()
        val document = Jsoup.parse(html)
        audioURL = document.select("div#mp3").text()
        val text: String?
        // mark line and paragraph breaks with "===" so they survive text extraction
        text = document.select("div.arti-con").firstOrNull()?.html()
                ?.replace("<br>", "===")
                ?.replace("</p>", "</p>===")
                ?.replace("<p", "===</p")
                ?.let {
                    // Reparsing yields plain text with tags dropped, while the === markers remain.
                    Jsoup.parseBodyFragment(it).text()
                }

        text?.let {
            val lines = it.split("===")
            lines.forEach {
                val line = it.trim()
                // Blank segments, such as between adjacent markers, are skipped.
                if(line.isNotEmpty()){
                    list += line
                }
            }
        }
        // Without a div.arti-con element, lyrics ends up empty.
        lyrics = list.toList()
    }

}
