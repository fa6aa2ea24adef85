/*
 * Follows the same flow as the columnist source, but for the hot-words list. Page 1 maps to
 * news_hotwords.html and later pages to numbered URLs up to the cap. An empty URL ends paging, and
 * detail links are resolved, then fetched.
 */
package com.landalia.englishdict.learnResource.html

import com.landalia.commons.getHtmlPage

class HotWordsChinaDaily: BaseHtmlListDetail() {

    private val _realMaxListPage: Int = 160
    private var _startPageBase = 0
    /**
     * Of the two limits, this one at 20 applies, so page 21 yields an empty URL.
     */
    private var _maxListPage = 20
    override fun getListSourceTitle(): String {
            return "ChinaDaily 新闻热词"
        }

    override fun getListBaseUrl(): String {
        return "http://language.chinadaily.com.cn/"
    }

    override fun getNextListUrl(currentPage: Int): String {
        val page = _startPageBase + currentPage
        if (page == 1) {
            return "https://language.chinadaily.com.cn/news_hotwords.html"
        }
        if (page <= _maxListPage && page <= _realMaxListPage) {
            return "https://language.chinadaily.com.cn/news_hotwords/page_$page.html"
        }
        else {
            return ""
        }
    }

    override suspend fun getNextListPage() {
        var url = getNextListUrl(currentPage)
        // For the empty-string result of getNextListUrl, no request is made and hasMoreData is
        // cleared.
        if ( url.isEmpty() ) {
            hasMoreData = false
        }
        else {
            val html: String = getHtmlPage(url)
            parseListImagePage(html)
        }
    }

    override suspend fun getDetailPage(link: String) {
        detailHtml = ""
        val url: String = if ( link.startsWith("http") ) {
            link
        } else {
            // Relative links get the http base URL prepended, even though list pages are requested
            // over https.
            getListBaseUrl() + link
        }
        val html: String = getHtmlPage(url)
        parseDetailImagePage(html)
    }

    override fun getListContentSelector(): String {
        return "div.gy_box"
    }

    override fun getDetailContentSelector(): String {
        return "div.content_left"
    }

    override fun getAudioSelector(): String {
        return ""
    }
}
