/*
 * Pages through the language site's columnist list and loads article pages for the shared
 * list/detail base class. getNextListUrl maps the inherited page counter to a URL and returns an
 * empty string once past the cap. getNextListPage treats that empty string as the end of data, and
 * getDetailPage resolves relative links before fetching.
 */
package com.landalia.englishdict.learnResource.html

import com.landalia.commons.getHtmlPage

class ColumnistChinaDaily: BaseHtmlListDetail() {

    private val _realMaxListPage: Int = 62
    /**
     * This is lower than _realMaxListPage, so it is the limit that applies: page 41 and later get
     * no URL.
     */
    private val _maxListPage: Int = 40
    private var _startPageBase = 0
    override fun getListSourceTitle(): String {
            return "专栏"
        }

    override fun getListBaseUrl(): String {
        return "https://language.chinadaily.com.cn/columnist/"
    }

    override fun getNextListUrl(currentPage: Int): String {
        val page = _startPageBase + currentPage
        // Page 1 is the unnumbered index, and page 2 becomes page_2.html.
        if (page == 1) {
            return "https://language.chinadaily.com.cn/columnist/"
        }
        if (page <= _maxListPage && page <= _realMaxListPage) {
            return "https://language.chinadaily.com.cn/columnist/page_$page.html"
        }
        else {
            return ""
        }
    }

    override suspend fun getNextListPage() {
        var url = getNextListUrl(currentPage)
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
        // Links that do not start with "http" are appended to the columnist list URL.
        val url: String = if ( link.startsWith("http") ) {
            link
        } else {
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
