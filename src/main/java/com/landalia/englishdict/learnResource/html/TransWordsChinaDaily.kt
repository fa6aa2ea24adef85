/*
 * Pages through categorised vocabulary lists and loads a chosen entry, passing both pages to
 * image-aware parsers from the base class. An empty URL from getNextListUrl makes getNextListPage
 * clear hasMoreData instead of fetching.
 */
package com.landalia.englishdict.learnResource.html

import com.landalia.commons.getHtmlPage

class TransWordsChinaDaily:BaseHtmlListDetail() {
    private var _startPageBase = 0
    private val _realMaxListPage = 23
    private val _maxListPage = 10

    override fun getNextListUrl(currentPage: Int): String {
        val page = _startPageBase + currentPage
        // Page 1 has its own URL; from page 2 the number follows trans_words_ directly, with no
        // page_ segment.
        if (page == 1) return "https://language.chinadaily.com.cn/trans_words.html"
        // Page 11 fails the _maxListPage check of 10 and returns an empty string, ending the list.
        return if (page <= _maxListPage &&
            page <= _realMaxListPage
        ) "https://language.chinadaily.com.cn/trans_words_$page.html" else ""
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
        // Reset first, so a thrown fetch leaves detailHtml empty rather than showing the previous
        // entry.
        detailHtml = ""
        // Relative links get this class's https base URL prepended; links starting with http stay
        // as they are.
        val linkUsed: String = if (link.startsWith("http")) link else getListBaseUrl() + link
        parseDetailImagePage(getHtmlPage(linkUsed))
    }

    override fun getListSourceTitle(): String {
        return "ChinaDaily 分类词汇"
    }

    override fun getListBaseUrl(): String {
        return "https://language.chinadaily.com.cn/"
    }

    override fun getListContentSelector(): String {
        return "div.busBox1"
    }

    override fun getDetailContentSelector(): String {
        return "div#Content"
    }

    override fun getAudioSelector(): String {
        return ""
    }
}
