// Stand-in for Youdao's and Shanbay's sentence of the day: the JSON for the date asked, from a small file of dated sentences.
package com.landalia.stubs.web

import java.io.File
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONObject

object DailySentences {
    /** The file's line for [date] ("date<TAB>English<TAB>中文"), split, or null. */
    private fun sentence(data: String, date: String) =
        File(LocalSites.sites, data).readLines().map { it.split('\t') }.firstOrNull { it[0] == date }

    /** dict.youdao.com/infoline?…date=…: {"<date>":[{"type":"壹句","title":…,"summary":…}]}; a date the file lacks: empty. */
    fun youdao(request: RecordedRequest, host: String): MockResponse {
        val date = request.requestUrl?.queryParameter("date") ?: ""
        val s = sentence("dict.youdao.com/infoline.tsv", date) ?: return MockResponse().setResponseCode(404)
        val item = JSONObject().put("type", "壹句").put("title", s[1]).put("summary", s[2])
        return MockResponse().setBody(JSONObject().put(date, JSONArray().put(item)).toString())
    }

    /** apiv3.shanbay.com/weapps/dailyquote/quote/?date=…: {"content":…,"translation":…}; a date the file lacks: empty. */
    fun shanbay(request: RecordedRequest, host: String): MockResponse {
        val s = sentence("apiv3.shanbay.com/weapps/dailyquote/quote.tsv", request.requestUrl?.queryParameter("date") ?: "")
            ?: return MockResponse().setResponseCode(404)
        return MockResponse().setBody(JSONObject().put("content", s[1]).put("translation", s[2]).toString())
    }
}
