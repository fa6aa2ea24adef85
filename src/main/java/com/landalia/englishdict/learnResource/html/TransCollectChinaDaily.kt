/*
 * Pages through a list of translation lessons and loads a chosen lesson, handing both pages to
 * image-aware parsers from the base class. getNextListPage gets its URL from getNextListUrl and
 * sets hasMoreData to false when that URL is empty.
 */
package com.landalia.englishdict.learnResource.html

import com.landalia.commons.getHtmlPage

class TransCollectChinaDaily:BaseHtmlListDetail() {
    private var _startPageBase = 0
    private val _realMaxListPage = 119
    private val _maxListPage = 10
    private var _listTargetTitle = ""

    override fun getNextListUrl(currentPage: Int): String {
        val page = _startPageBase + currentPage
        // The first page uses a URL without a page_N suffix; later pages add one.
        if (page == 1) return "https://language.chinadaily.com.cn/trans_collect.html"
        // With _maxListPage 10 below _realMaxListPage 119, page 11 already yields an empty string
        // and stops paging.
        return if (page <= _maxListPage &&
            page <= _realMaxListPage
        ) "https://language.chinadaily.com.cn/trans_collect/page_$page.html" else ""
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
        // Emptied before the fetch, so an exception leaves no stale lesson behind.
        detailHtml = ""
        // A relative link such as "a/b.html" becomes the base URL followed by "a/b.html".
        val linkUsed: String = if (link.startsWith("http")) link else getListBaseUrl() + link
        parseDetailImagePage(getHtmlPage(linkUsed))
    }

    override fun getListSourceTitle(): String {
        return "ChinaDaily 译词课堂"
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
