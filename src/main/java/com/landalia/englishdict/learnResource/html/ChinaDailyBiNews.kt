/*
 * Configures the base list/detail parser for one bilingual news listing: card blocks with cover
 * images, a detail content area and no audio. Its fetch overrides send pages to the image parsers,
 * so results end up in listItems with covers and in detailHtml rather than in detailItems.
 */
package com.landalia.englishdict.learnResource.html

import com.landalia.commons.getHtmlPage

class ChinaDailyBiNews : BaseHtmlListDetail() {
    override fun getListSourceTitle() : String {
        return "ChinaDaily 双语新闻"
    }
    override fun getListContentSelector(): String {
        return "div.gy_box"
    }

    override fun getDetailContentSelector(): String {
        return "div.content_left"
    }
    override fun getAudioSelector() : String {
        return ""
    }
    override fun getListBaseUrl() : String {
        return "https://language.chinadaily.com.cn/news_bilingual/"
    }

    private var _startPageBase = 0
    private val _realMaxListPage = 120

    private val _maxListPage = 50
    /**
     * With _startPageBase 0, pages 1 to 50 yield URLs and page 51 yields "", which ends loading;
     * the smaller cap always wins.
     */
    override fun getNextListUrl(currentPage:Int) : String {
        val page = _startPageBase + currentPage
        return if(page <= _maxListPage && page <= _realMaxListPage) {
            "https://language.chinadaily.com.cn/news_bilingual/page_${page}.html"
        } else ""
    }

    override suspend fun getNextListPage() {
        val url = getNextListUrl(currentPage)
        if(url.isEmpty()) {
            hasMoreData = false
            return
        }
        val html = getHtmlPage(url)
        parseListImagePage(html)
    }

    override suspend fun getDetailPage(link:String) {
        // Cleared first so that a page with no matching content leaves detailHtml empty and
        // getWrapDetailHtml returns "".
        detailHtml = ""
        val url = if(!link.startsWith("http")) {
            getListBaseUrl() + link
        } else link
        val html = getHtmlPage(url)
        parseDetailImagePage(html)
    }
}
