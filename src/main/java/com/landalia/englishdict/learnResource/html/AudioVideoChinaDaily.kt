/*
 * Uses the same paging scheme as the audio source for a video listing capped at ten pages, and
 * gives no audio selector. getNextListPage stops paging when it gets an empty URL. Detail links
 * are fetched without any base URL added, so they must already be absolute.
 */
package com.landalia.englishdict.learnResource.html

import com.landalia.commons.getHtmlPage

class AudioVideoChinaDaily: BaseHtmlListDetail() {
    private var _startPageBase: Int = 0
    private val _realMaxListPage: Int = 10
    private val _maxListPage: Int = 10

    override fun getListSourceTitle(): String {
        return "ChinaDaily 视频精选"
    }

    override fun getNextListUrl(currentPage: Int): String {
        val newPage = _startPageBase + currentPage
        // Page 1 maps to video_links with no trailing slash, pages 2 to 10 map to page_N.html, and
        // page 11 or higher maps to an empty string, which stops paging.
        return if (newPage == 1) {
            "https://language.chinadaily.com.cn/video_links"
        } else if (newPage <= _maxListPage && newPage <= _realMaxListPage) {
            "https://language.chinadaily.com.cn/video_links/page_${newPage}.html"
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
        return "https://language.chinadaily.com.cn/"
    }

    override fun getListContentSelector(): String {
        return "div.gy_box"
    }

    override fun getAudioSelector(): String {
        return ""
    }

    override fun getDetailContentSelector(): String {
        return "div.content_left"
    }

    override suspend fun getDetailPage(link: String) {
        detailHtml = ""
        // Unlike the audio source, the link is passed to the fetch unchanged.
        parseDetailImagePage(getHtmlPage(link))
    }
}
