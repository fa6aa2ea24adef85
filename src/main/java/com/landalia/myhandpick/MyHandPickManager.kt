/*
 * Keeps a growing list of items built from JSON pages. The first page comes from the app's assets.
 * Each later page is fetched over HTTP by joining baseURL with the "nextcontents" name that the
 * previous page gave. parseContentJSON appends the parsed items to contents and replaces
 * nextContents, so an empty nextContents means paging has ended. isLoading keeps loads from
 * overlapping, and loadMoreStatus, a Compose state, reports the outcome to the UI.
 */
package com.landalia.myhandpick

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.landalia.commons.getHtmlPage
import org.json.JSONException
import org.json.JSONObject

class MyHandPickManager {
    companion object {
        const val TAG = "MyHandPickManager"
        const val loading = "正在努力加载..."
        const val noMoreData = "没有数据了"
        const val error = "出错了，联网再试"
    }

    val baseURL: String = "http://www.dictsite.example/englishDict/"
    val firstContents: String = "contents.json"
    var nextContents: String = ""

    var contents: MutableList<ListItem> = ArrayList()
    var isLoading: Boolean = false

    var detailContent: String = ""

    /**
     * Starts as loading before any fetch, becomes "" after a page is added, noMoreData when no
     * next page is known, and error when the fetch is empty or not JSON.
     */
    var loadMoreStatus: String by mutableStateOf(loading)

    fun loadContents(context: Context) {
        // The asset page is parsed only once, so later calls keep the pages that loadMore
        // appended.
        if (contents.isNotEmpty()) {
            return
        }
        context.assets.open("myhandpick/$firstContents")
            .bufferedReader()
            .use {
                parseContentJSON(it.readText())
            }
    }

    fun hasMoreData(): Boolean {
        return nextContents.isNotEmpty()
    }

    suspend fun loadMore() {
        // A call made while a fetch is running returns without touching the status, so the same
        // next page is not requested twice.
        if (isLoading) {
            return
        }
        if (nextContents.isEmpty()) {
            loadMoreStatus = noMoreData
            return
        }
        val contentsURL = baseURL + nextContents
        // Set before the fetch, and every return path of loadMoreContents clears it again.
        isLoading = true
        loadMoreContents(contentsURL)
    }

    private suspend fun loadMoreContents(contentsURL: String) {
        val data = getHtmlPage(contentsURL)
        // An empty body is treated as a failed request.
        if (data.isEmpty()) {
            isLoading = false
            loadMoreStatus = error
            return
        }
        try {
            parseContentJSON(data)
        } catch (e: JSONException) {
            // An answer that is no JSON, such as an error page, fails like no answer.
            isLoading = false
            loadMoreStatus = error
            return
        }
        loadMoreStatus = ""
        isLoading = false
    }

    private fun parseContentJSON(jsonStr: String) {
        val newList = mutableListOf<ListItem>()
        val contentJSON = JSONObject(jsonStr)
        // Replaced before the items are read, so a page without "nextcontents" ends paging. For
        // example, "contents2.json" makes the next fetch baseURL + "contents2.json".
        nextContents = contentJSON.optString("nextcontents") ?: ""
        // Without a "contents" array nothing is appended, but nextContents has already moved on.
        val jsonArray = contentJSON.optJSONArray("contents") ?: return
        for (i in 0 until jsonArray.length()) {
            val item = jsonArray.optJSONObject(i)
            // Entries that are not objects are skipped, and each kept item gets the default empty
            // image.
            if (item == null) {
                continue
            }
            val title = item.optString("title", "")
            val link = item.optString("link", "")
            newList.add(ListItem(title = title, link = link))
        }
        contents.addAll(newList)
    }

    suspend fun getDetailPage(link: String) {
        // Links are relative to baseURL.
        val value = baseURL + link
        detailContent = getHtmlPage(value)
    }

    suspend fun getDetailText(link: String) {
        val value = baseURL + link
        detailContent = getHtmlPage(value)
    }
}
