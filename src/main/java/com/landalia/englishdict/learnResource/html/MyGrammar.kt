/*
 * Serves a grammar reference bundled in the app's assets instead of fetching it from the web.
 * getFirstListPage reads grammar.html once and flattens it into listItems. getDetailPage opens the
 * matching file under grammar/ and wraps it in htmlTemplate.
 */
package com.landalia.englishdict.learnResource.html

import com.landalia.englishdict.MyApplication

import java.io.BufferedReader
import java.io.InputStreamReader

import kotlin.io.readText

import org.jsoup.Jsoup

class MyGrammar : BaseHtmlListDetail() {

    val listHtmlFile = "grammar.html"

    override suspend fun getFirstListPage() {
        // Returning early keeps a repeat call from appending the same entries twice.
        if ( listItems.isNotEmpty() ) {
            return
        }
        val inputStream = MyApplication.context.assets.open(listHtmlFile)
        val html = BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8)).use { it.readText() }
        myGrammarParseListPage(html)
    }

    private fun myGrammarParseListPage(html: String) {
        val document = Jsoup.parse(html)
        val items = document.select("article")
        for(item in items) {
            val category = item.select("h3").firstOrNull()?.text() ?: ""
            // Each article's heading is added as an entry with an empty link, ahead of that
            // article's links, so headings and items share one list.
            listItems.add(
                HtmlListItem(category, "")
            )
            val cellItems = item.select("li a")
            for (cellItem in cellItems) {
                val link = cellItem.attr("href")
                val title = cellItem.text()
                listItems.add(
                    HtmlListItem(title, link)
                )
            }
        }
    }

    override suspend fun getDetailPage(link: String) {
        detailHtml = ""
        // Only the last path segment is kept, so a link like "x/y.html" opens grammar/y.html.
        val key = link.split("/").lastOrNull() ?: ""
        val inputStream = MyApplication.context.assets.open("grammar/${key}")
        detailHtml = htmlTemplate.replace("(((Content)))", BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8)).use { it.readText() })
    }
}
