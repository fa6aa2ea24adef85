/*
 * Supplies the page URLs and CSS selectors that the base list/detail scraper uses to walk an audio
 * listing and load single article pages. getNextListPage turns the current page number into a URL:
 * a non-empty URL is fetched and its HTML handed to parseListImagePage, while an empty one sets
 * hasMoreData to false to end paging. Detail links are made absolute against the list base URL
 * before fetching.
 */
package com.landalia.englishdict.learnResource.html

import com.landalia.commons.getHtmlPage

class AudioChinaDaily: BaseHtmlListDetail() {
    private var _startPageBase: Int = 0
    private val _realMaxListPage: Int = 138
    private val _maxListPage: Int = 80

    override fun getListSourceTitle(): String {
        return "ChinaDaily 听力"
    }

    override fun getNextListUrl(currentPage: Int): String {
        val newPage = _startPageBase + currentPage
        // Page 1 maps to the bare listing URL, page 2 to page_2.html, and page 81 to an empty
        // string because _maxListPage (80) is lower than _realMaxListPage (138).
        return if (newPage == 1) {
            "https://language.chinadaily.com.cn/audio_cd/"
        } else if (newPage <= _maxListPage && newPage <= _realMaxListPage) {
            "https://language.chinadaily.com.cn/audio_cd/page_${newPage}.html"
        } else {
            ""
        }
    }

    override suspend fun getNextListPage() {
        val nextListUrl = getNextListUrl(currentPage)
        if (nextListUrl.isNotEmpty()) {
            parseListImagePage(getHtmlPage(nextListUrl))
        }
        else {
            hasMoreData = false
        }
    }

    override fun getListBaseUrl(): String {
        return "https://language.chinadaily.com.cn/audio_cd/"
    }

    override fun getListContentSelector(): String {
        return "div.gy_box"
    }

    override fun getAudioSelector(): String {
        // Matches audio elements whose src attribute ends with "mp3".
        return "audio[src\$=mp3]"
    }

    override fun getDetailContentSelector(): String {
        return "div.content_left"
    }

    override suspend fun getDetailPage(link: String) {
        detailHtml = ""

        // An absolute link (http or https) is used as is, while a relative one such as "x.html"
        // gets the listing URL put in front of it.
        val url = if (link.startsWith("http")) {
            link
        }
        else {
            getListBaseUrl() + link
        }

        parseDetailImagePage(getHtmlPage(url))
    }
}
