/*
 * Fetches paged HTML list pages and their detail pages and parses them with Jsoup, using CSS
 * selectors and URLs that subclasses supply by overriding the empty-string hooks. On the list
 * side, getFirstListPage calls getNextListPage, which builds a URL from currentPage, fetches it
 * with getHtmlPage and appends parsed items to listItems. An empty URL clears hasMoreData instead.
 * On the detail side, a link is resolved against getListBaseUrl, fetched and parsed either into
 * paragraph strings (detailItems) or into cleaned markup (detailHtml), and audioURL is set along
 * the way. The image variants fill cover links and detailHtml, which getWrapDetailHtml places into
 * htmlTemplate.
 */
package com.landalia.englishdict.learnResource.html

import com.landalia.commons.getHtmlPage
import org.jsoup.Jsoup
import org.jsoup.nodes.Element

open class BaseHtmlListDetail {
    /**
     * Every hook defaults to an empty string, so a subclass must override the selectors and URLs
     * it needs.
     */
    open fun getListSourceTitle() : String {
        return ""
    }

    open fun getListContentSelector() : String {
        return ""
    }
    open fun getDetailContentSelector() : String {
        return ""
    }
    open fun getAudioSelector() : String {
        return ""
    }

    open fun getListBaseUrl() : String {
        return ""
    }

    /**
     * Returning an empty string signals the end of the list; getNextListPage then sets hasMoreData
     * to false without fetching.
     */
    open fun getNextListUrl(currentPage:Int) : String {
        return ""
    }

    /**
     * A 1-based page number that the parse methods advance after reading a page.
     */
    var currentPage = 1
    var hasMoreData = true

    private val listItemsStore = mutableListOf<HtmlListItem>()
    val listItems : MutableList<HtmlListItem>
        get() = listItemsStore

    private val detailItemsStore = mutableListOf<String>()
    val detailItems : List<String>
        get() = detailItemsStore
    /**
     * Returns early when items are already stored, so calling it again does not load page one a
     * second time.
     */
    open suspend fun getFirstListPage() {
        if(listItemsStore.size > 0) {
            return
        }

        getNextListPage()
    }

    open suspend fun getNextListPage() {
        val url = getNextListUrl(currentPage)
        if(url.isEmpty()) {
            hasMoreData = false
            return
        }
        val html = getHtmlPage(url)
        parseListPage(html)
    }

    /**
     * Anchors lacking either trimmed text or an href are skipped, and currentPage advances even
     * when nothing was added.
     */
    fun parseListPage(html:String) {
        val links = Jsoup.parse(html).select(getListContentSelector())
        links.forEach {
            val text = it.text().trim()
            val url = it.attr("href")
            if(text.isNotEmpty() && url.isNotEmpty()) {
                val item = HtmlListItem(text, url)
                listItemsStore.add(item)
            }
        }
        currentPage++
    }

    /**
     * A link already starting with "http" (which also covers "https") is kept as it is; anything
     * else is appended to the list base URL.
     */
    fun getDetailPageURL(link:String) : String {
        return if(!link.startsWith("http")) {
            getListBaseUrl() + link
        } else link
    }
    var detailHtml = ""
    var audioURL = ""

    open suspend fun getDetailPage(link:String) {
        // Clearing first keeps paragraphs from the previous detail page from mixing with the new
        // ones.
        detailItemsStore.clear()
        val url = if(!link.startsWith("http")) {
            getListBaseUrl() + link
        } else link
        val html = getHtmlPage(url)
        parseDetailPage(html)
    }

    fun parseDetailPage(html:String) {
        val doc = Jsoup.parse(html)
        // Reset so that a page without audio does not keep the previous page's URL.
        audioURL = ""
        if(getAudioSelector().isNotEmpty()) {
            val link = doc.select(getAudioSelector()).attr("href")
            if(link.isNotEmpty()) {
                audioURL = link
            }
        }
        // Only the first element matching the detail selector is used, and nothing is added when
        // none matches.
        doc.select(getDetailContentSelector()).firstOrNull()?.also {
            val contentHtml = it.html()
            // mark line and paragraph breaks so the plain text can be split into paragraphs
            val markedHtml = contentHtml.replace("<br>", "===").replace("</p>", "</p>===").replace("<p", "===</p")
            // Jsoup text() collapses whitespace, so markers stand in for breaks. For example,
            // "<p>A</p><p>B<br>C</p>" becomes text "===A======B===C===", which splits and filters
            // to A, B, C.
            val plainText = Jsoup.parseBodyFragment(markedHtml).text()
            val textList = plainText.split("===")
            textList.forEach { text ->
                val item = text.trim()
                if(item.isNotEmpty()) {
                    detailItemsStore.add(item)
                }
            }
        }
    }

    /**
     * Returns "" when no cleaned detail exists; otherwise every "(((Content)))" in htmlTemplate is
     * replaced with detailHtml.
     */
    fun getWrapDetailHtml() : String {
        if(detailHtml.isEmpty()) {return ""}
        return htmlTemplate.replace("(((Content)))", detailHtml)
    }

    /**
     * Items are collected locally first, so currentPage advances only when at least one block
     * matched.
     */
    fun parseListImagePage(html:String) {
        val list = mutableListOf<HtmlListItem>()
        val divList = Jsoup.parse(html).select(getListContentSelector())
        divList.forEach { div ->
            val cover = getImageLink(div)
            val link = getDetailLink(div)
            val text = getText(div)
            list.add(HtmlListItem(text, link, cover))
        }
        if(list.isNotEmpty()) {
            listItemsStore.addAll(list)
            currentPage ++
        }
    }

    private fun getImageLink(div: Element) : String {
        var image = div.select("img[src]").attr("src")
        if(image.startsWith("//")) {
            image = "https:${image}"
        } else if(!image.startsWith("http")) {
        }
        return image
    }

    private fun getDetailLink(div: Element) : String {
        var link = div.select("a[href]").attr("href")
        if(link.isEmpty()) {
            return ""
        }
        if(link.startsWith("//")) {
            link = "https:${link}"
        } else if(!link.startsWith("http")) {
        }
        return link
    }

    /**
     * Uses the same break markers as parseDetailPage but joins the non-empty pieces with newlines
     * into one string.
     */
    private fun getText(div: Element) : String {
        val textList = mutableListOf<String>()
        val contentHtml = div.html()
        val markedHtml = contentHtml.replace("<br>", "===").replace("</p>", "</p>===").replace("<p", "===</p")
        val plainText = Jsoup.parseBodyFragment(markedHtml).text()
        val list = plainText.split("===")
        list.forEach { text ->
            val item = text.trim()
            if(item.isNotEmpty()) {
                textList.add(item)
            }
        }
        return textList.joinToString("\n")
    }

    fun parseDetailImagePage(html:String) {
        val doc = Jsoup.parse(html)
        audioURL = ""
        if(getAudioSelector().isNotEmpty()) {
            // Reads the src of the first audio match, and prefixes any value not starting with
            // "http" with "https:".
            doc.selectFirst(getAudioSelector())?.also {
                it.attr("src").let { link ->
                    if(link.isNotEmpty()) {
                        audioURL = if(!link.startsWith("http")) {
                            "https:${link}"
                        } else link
                    }
                }
            }
        }
        // Strips the listed sharing, navigation, script and audio blocks, then deletes every
        // "color:" text so inline colour declarations lose their property name.
        doc.select(getDetailContentSelector()).firstOrNull()?.let {
            it.select("div.fx_list").remove()
            it.select("div.gdsy").remove()
            it.select("div.banquan").remove()
            it.select("div.bear").remove()
            it.select("div.ar-two").remove()
            it.select("div.share").remove()
            it.select("div.ar-more").remove()
            it.select("div.ar-s").remove()
            it.select("div.ar-fin").remove()
            it.select("div.ar-nei").remove()
            it.select("div.ar-shuang").remove()
            it.select("script").remove()
            it.select("div#qrcode").remove()
            it.select("div.urlShareArea").remove()
            it.select("audio").remove()
            detailHtml = it.html().replace("color:", "")
        }
    }
}
