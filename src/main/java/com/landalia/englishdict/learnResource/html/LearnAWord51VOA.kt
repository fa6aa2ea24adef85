/*
 * Supplies 51voa's Learn A Word pages to the base class: numbered list URLs, list and detail
 * selectors, and a selector for links ending in mp3.
 */
package com.landalia.englishdict.learnResource.html

class LearnAWord51VOA : BaseHtmlListDetail() {

    private val _realMaxListPage: Int = 56
    private val _maxListPage: Int = 10
    private var _startPageBase = 0

    override fun getListBaseUrl(): String {
        return "https://www.51voa.com/"
    }

    override fun getNextListUrl(currentPage: Int): String {
        val page = _startPageBase + currentPage
        // No page here is unnumbered, so page 1 maps to Learn_A_Word_1.html. With the cap of 10,
        // page 11 yields an empty string.
        if (page <= _maxListPage && page <= _realMaxListPage) {
            return "https://www.51voa.com/Learn_A_Word_$page.html"
        } else {
            return ""
        }
    }

    override fun getListContentSelector(): String {
        return "div.list ul li a"
    }

    override fun getDetailContentSelector(): String {
        return "div.content"
    }

    override fun getAudioSelector(): String {
        return "a[href\$=mp3]"
    }
}
