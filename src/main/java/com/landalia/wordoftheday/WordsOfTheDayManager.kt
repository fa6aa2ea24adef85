/*
 * Keeps a movable date and, for that date, one bilingual daily sentence from each of two web
 * sources, caching each fetched sentence by date. prevDay and nextDay shift the Calendar, then
 * getCurrentDateContent formats it, checks each cache and fetches and parses JSON on a miss.
 * Results go into the two public content strings, which start with fixed default text. Empty or
 * non-JSON answers leave those strings as they were.
 */
package com.landalia.wordoftheday

import com.landalia.commons.getHtmlPage
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

class WordsOfTheDayManager {

    /**
     * A date with no usable answer keeps whatever text the previous date left here.
     */
    var dayYouDaoContent = "\nI will love the light for it shows me the way, yet I will endure the darkness for it shows me the stars.\n    我将热爱光明，因为它为我指明道路，而我将忍受黑暗，因为它向我展示繁星。\n"
    var dayShanBayContent = "\nYour children don't need you to be perfect. They just need you to believe in them.\n    孩子并不需要你是个完人，只需要你的信任。\n"
    var currentDateStr = ""
    var youdaos = mutableListOf<Sentence>()
    var shanbays = mutableListOf<Sentence>()
    private val dateFormatString = "yyyy-MM-dd"
    /**
     * Starts at the current date and time and is changed in place by prevDay and nextDay.
     */
    var currentDate = Calendar.getInstance()

    suspend fun prevDay() {
        currentDate.add(Calendar.DATE, -1)
        getCurrentDateContent()
    }

    suspend fun nextDay() {
        currentDate.add(Calendar.DATE, 1)
        getCurrentDateContent()
    }

    private fun updateCurrentDateStr() {
        // Locale.US keeps the digits ASCII, so the zero-padded string matches cache keys and the
        // dates sent in the URLs.
        val formatter = SimpleDateFormat(dateFormatString, Locale.US)
        currentDateStr = formatter.format(currentDate.time)
    }

    /** 获取当前日期的短句内容 */
    suspend fun getCurrentDateContent() {
        updateCurrentDateStr()
        // Only the first cached entry for a date is used; later duplicates are ignored.
        val list = youdaos.filter { entry -> entry.date.equals(currentDateStr) }
        if (!list.isNullOrEmpty()) {
            val sentence = list[0]
            dayYouDaoContent = sentence.content + " \n " + sentence.translation
        } else {getYouDaoContent(currentDateStr)}

        val shanbay = shanbays.filter { entry -> entry.date.equals(currentDateStr) }
        if (!shanbay.isNullOrEmpty()) {
            val sentence = shanbay[0]
            dayShanBayContent = sentence.content + " \n " + sentence.translation
        } else {getShanBayContent(currentDateStr)}
    }

    suspend fun getYouDaoContent(date: String) {
            val realUrl = youDaoURL.replace("(date)", date)
            val result = getHtmlPage(realUrl)
            if (result.isEmpty()) return
            parseYouDaoContentJSON(result, date)
    }

    //// ~Json解析 {
    fun parseYouDaoContentJSON(jsonStr: String, date: String) {
        // An answer that is no JSON, such as an error page, leaves the content unchanged too.
        val jsonObj = try { JSONObject(jsonStr) } catch (e: JSONException) { return }
        // The answer is expected to hold an array under the date string itself; without that key
        // nothing is cached.
        val data = jsonObj.optJSONArray(date) ?: return
        for (i in 0 until data.length())  {
            var item = data.getJSONObject(i)
            val type = item.optString("type")
            // Only the first item of this type is cached and shown before returning; if none
            // match, nothing is cached and the next visit fetches again.
            if (type != "壹句") continue
            val title = item.optString("title")
            val summary = item.optString("summary")
            val sentence = Sentence(date, title, summary)
            youdaos.add(sentence)
            dayYouDaoContent = title + " \n " + summary
            return
        }
    }
    //// ~Json }

    val youDaoURL = "https://dict.youdao.com/infoline?mode=publish&date=(date)&update=auto&apiversion=5.0"

    suspend fun getShanBayContent(date: String) {
        val realUrl = shanBayURL.replace("(date)", date)
        val result = getHtmlPage(realUrl)
        if (result.isEmpty()) return
        parseShanBayContentJSON(result, date)
    }

    fun parseShanBayContentJSON(jsonStr: String, date: String) {
        val jsonObj = try { JSONObject(jsonStr) } catch (e: JSONException) { return }
        // optString yields empty strings for absent fields, so such an answer still caches a blank
        // sentence and shows only the separator.
        val english = jsonObj.optString("content")
        val chinese = jsonObj.optString("translation")
        val sentence = Sentence(date, english, chinese)
        shanbays.add(sentence)
        dayShanBayContent = english + " \n " + chinese
    }

    val shanBayURL = "https://apiv3.shanbay.com/weapps/dailyquote/quote/?date=(date)"
}
