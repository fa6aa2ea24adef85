/*
 * Fetches one channel's program list as JSON from listURL, turns it into CRIProgramItem entries
 * with ad placeholders mixed in, and caches them in programs, stamping lastUpdate. loadPrograms
 * reuses that cache while it is under dayInterval seconds old; otherwise it goes through
 * loadChannelPrograms and parseJSON, and any failure reaches the collector as a RuntimeException.
 */
package com.landalia.listenaudio

import com.landalia.commons.getHtmlPage
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.json.JSONObject

data class CRIChannelItem(
    var isAdMobNative : Boolean = false,
    var title : String = "",
    var listURL : String = "",
    var lastUpdate: Long = Long.MIN_VALUE) {


    var programs = mutableListOf<CRIProgramItem>()

    val hasChannelPrograms: Boolean
        get() = programs.isNotEmpty()

    /**
     * The flow body runs again for each collector, so every collection rechecks the age of the
     * cache.
     */
    fun loadPrograms() : Flow<List<CRIProgramItem>> = flow {
        print("loadPrograms")
        // lastUpdate is in milliseconds, dayInterval in seconds
        if (programs.isNotEmpty() &&
            (Date().time - lastUpdate) <= dayInterval * 1000) {
            emit(programs)
        } else{
            //load
            val loadResult = loadChannelPrograms()
            if (loadResult) {
                emit(programs)
            } else {
                //error
                throw RuntimeException()
            }
        }
    }

    private suspend fun loadChannelPrograms(): Boolean{
        val jsonStr = getHtmlPage(listURL)
        if (jsonStr.isEmpty()) {
            return false
        } else {
            // Clearing first means a failed parse leaves programs empty, so the next collection
            // fetches again.
            programs.clear()
            return parseJSON(jsonStr)
        }
    }

    private fun parseJSON(jsonStr: String):Boolean {
        try{
            val jsonObj = JSONObject(jsonStr)
            val d = jsonObj.getJSONObject("data")
            val programArray = d.getJSONArray("programs")

            // This local list shadows the field and is only appended to it once every item has
            // parsed, so an exception adds nothing.
            val programs = mutableListOf<CRIProgramItem>()
            for (i in 0 until programArray.length()) {
                val programObj = programArray.getJSONObject(i)
                programs.add(parseProgram(programObj))
            }

            //将一个Ad Mob Native广告插入列表中
            //列表中大于40个item, 每隔20个插入一个
            var i = 20
            // size is read before any insertion, and only lists of more than 40 qualify. For 100
            // programs, ads go in at indexes 20, 40, 60 and 80 of the growing list; 40 programs
            // get none.
            val size = programs.size
            while(size - 20 > 20 && i + 20 <= size) {
                programs.add(i, makeAdMobNative(i))
                i += 20
            }
            lastUpdate = Date().time
            this.programs.addAll(programs)
            return true
        } catch(e: Exception) {
            return false
        }
    }

    private fun makeAdMobNative(index:Int) : CRIProgramItem{
        return CRIProgramItem(true, "admobnative_$index")
    }

    private fun parseProgram(programObj: JSONObject) : CRIProgramItem {
        val mediaURL = programObj.optString("source", "")
        val date = programObj.optString("date", "")

        val title = programObj.optString("title", "")
        val duration = programObj.optString("duration", "")
        val remark = programObj.optString("info", "")
        val id = "cri_${programObj.optInt("id", 0)}"
        return CRIProgramItem(false, id, title, remark, mediaURL, duration, date)
    }
}
