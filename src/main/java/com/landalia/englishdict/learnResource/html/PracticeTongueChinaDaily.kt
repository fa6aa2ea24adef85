/*
 * Walks a paged list of spoken-English articles and loads a chosen article, passing both pages to
 * image-aware parsers inherited from the base class. getNextListPage asks getNextListUrl for the
 * current page and clears hasMoreData once an empty string comes back.
 */
package com.landalia.englishdict.learnResource.html

import com.landalia.commons.getHtmlPage

class PracticeTongueChinaDaily:BaseHtmlListDetail() {
    private var _startPageBase = 0
    private val _realMaxListPage = 65
    private var _maxListPage = 10

    override fun getNextListUrl(currentPage: Int): String {
        val page = _startPageBase + currentPage
        // Page 1 has a URL with no page suffix.
        if (page == 1) return "https://language.chinadaily.com.cn/practice_tongue.html"
        // Both caps must hold, so with _maxListPage 10 page 11 yields an empty string, which ends
        // paging.
        return if (page <= _maxListPage &&
            page <= _realMaxListPage
        ) "https://language.chinadaily.com.cn/practice_tongue/page_$page.html" else ""
    }

    suspend override fun getNextListPage() {
        val nextUrl: String = getNextListUrl(currentPage)
        if (nextUrl.isEmpty()) {
            hasMoreData = false
            return
        }
        parseListImagePage(getHtmlPage(nextUrl))
    }

    suspend override fun getDetailPage(link: String) {
        // Cleared first, so a failed fetch leaves it empty rather than holding the previous
        // article.
        detailHtml = ""
        // Links beginning with http, https included, pass unchanged; others are appended to the
        // base URL.
        val linkUsed: String = if (link.startsWith("http")) link else getListBaseUrl() + link
        parseDetailImagePage(getHtmlPage(linkUsed))
    }

    override fun getListSourceTitle(): String {
        return "ChinaDaily 实用口语"
    }

    override fun getListBaseUrl(): String {
        return "http://language.chinadaily.com.cn/"
    }

    override fun getListContentSelector(): String {
        return "div.gy_box"
    }

    override fun getDetailContentSelector(): String {
        return "div#Content"
    }

    override fun getAudioSelector(): String {
        return ""
    }
}
