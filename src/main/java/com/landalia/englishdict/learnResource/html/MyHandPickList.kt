/*
 * Builds listItems once from the anchors inside list items of one fixed page, and loads a chosen
 * item's raw HTML into detailHtml.
 */
package com.landalia.englishdict.learnResource.html

import com.landalia.commons.getHtmlPage
import org.jsoup.Jsoup

class MyHandPickList : BaseHtmlListDetail() {
    val listURL = "http://www.i51test.com/englishDict/list.html"

    override suspend fun getFirstListPage() {
        // Items are kept from the first fetch, so repeat calls neither refetch nor duplicate them.
        if (listItems.isNotEmpty()) return
        val document = Jsoup.parse(getHtmlPage(listURL))

        val list = document.select("li a")
        for (item in list) {
            val link = "http://www.i51test.com/englishDict/${item.attr("href")}"
            val title = item.text()

            val listItem = HtmlListItem(title, link)
            listItems.add(listItem)
        }
    }

    override suspend fun getDetailPage(link: String) {
        detailHtml = ""
        detailHtml = getHtmlPage(link)
    }
}
