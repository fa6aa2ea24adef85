/*
 * Gives the inherited list-and-detail logic the page URLs and CSS selectors for a paged idiom list
 * whose entries link to mp3 audio.
 */
package com.landalia.englishdict.learnResource.html

class WordsAndIdioms51VOA:BaseHtmlListDetail() {
    private var _startPageBase = 0
    private val _realMaxListPage = 18
    private val _maxListPage = 10

    override fun getNextListUrl(currentPage: Int): String {
        val page = _startPageBase + currentPage
        // With _maxListPage 10 and _realMaxListPage 18, page 10 is the last URL and page 11
        // returns an empty string.
        return if (page <= _maxListPage &&
            page <= _realMaxListPage
        ) "https://www.51voa.com/Words_And_Idioms_$page.html" else ""
    }

    override fun getListBaseUrl(): String {
        return "https://www.51voa.com/"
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
