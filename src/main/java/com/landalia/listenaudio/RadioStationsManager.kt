/*
 * Loads radio stations from the bundled pre_radios.json asset into one shared in-memory list and
 * tallies each fixed region's station count onto its RegionItem. Callers get the instance through
 * shared() and must run setupRadiosAsync before lookups return anything. clear() drops the
 * instance, so the next shared() builds one with an empty list and zero counts, and loading runs
 * again.
 */
package com.landalia.listenaudio

import com.landalia.englishdict.MyApplication
import org.json.JSONObject

class RadioStationsManager {

    private var mRadios = mutableListOf<RadioItem>()
    var radios: MutableList<RadioItem>
        get() = mRadios
        set(value) {
            mRadios = value
        }

    /**
     * Fixed region order; the view model's selectedRegionIndex indexes this list. A region string
     * in the JSON that is not listed here is never counted and cannot be reached by region index.
     */
    private var mRegions =  listOf(RegionItem("中央"), RegionItem("北京"), RegionItem("天津"), RegionItem("上海"),
                        RegionItem("重庆"), RegionItem("广东"), RegionItem("云南"), RegionItem("辽宁"),
                        RegionItem("四川"), RegionItem("湖南"), RegionItem("黑龙江"), RegionItem("河北"),
                        RegionItem("山西"), RegionItem("海南"), RegionItem("福建"), RegionItem("新疆"),
                        RegionItem("甘肃"), RegionItem("广西"), RegionItem("河南"), RegionItem("浙江"),
                        RegionItem("青海"), RegionItem("西藏"), RegionItem("江西"), RegionItem("江苏"),
                        RegionItem("山东"), RegionItem("吉林"), RegionItem("陕西"), RegionItem("宁夏"),
                        RegionItem("贵州"), RegionItem("湖北"), RegionItem("内蒙古"), RegionItem("安徽"),
                        RegionItem("网络电台"))
    var regions: List<RegionItem>
        get() = mRegions
        set(value) {
            mRegions = value
        }

    /**
     * Missing keys become empty strings instead of throwing, so an incomplete entry still yields a
     * RadioItem.
     */
    private fun parseRadioItem(jsonObject: JSONObject): RadioItem
    {
        val radioId = jsonObject.optString("radio_id", "")
        val region = jsonObject.optString("region", "")
        val name = jsonObject.optString("name", "")
        val url = jsonObject.optString("url", "")
        val desc = jsonObject.optString("desc", "")
        return RadioItem(radioId, region, name, url, desc)
    }

    /**
     * Nothing here suspends; the view model runs it on Dispatchers.IO. The emptiness check stops a
     * second call from appending duplicates, but a load that added nothing is retried on the next
     * call.
     */
    suspend fun setupRadiosAsync() {
        if (mRadios.isNotEmpty()) {
            return
        }
        setupRadios()
    }

    private fun setupRadios() {
        val appContext = MyApplication.context
        val assetsManager = appContext.assets
        // A missing asset or malformed JSON throws here with no catch, so the error reaches the
        // caller; use closes the reader either way.
        val inputStream = assetsManager.open("pre_radios.json")
        val reader = inputStream.bufferedReader()
        val content = reader.use { it.readText() }

        val json = JSONObject(content)
        // Without a "radio" array the method returns before counting, so every region count stays
        // 0.
        val jsonResult = json.optJSONArray("radio")?: return
        for (i in 0 until jsonResult.length()) {
            val item = jsonResult.getJSONObject(i)
            val radio = parseRadioItem(item)
            mRadios.add(radio)
        }

        // collect region radio's count
        for (region in mRegions) {
            // Exact string match, so three stations whose region equals a region name give that
            // RegionItem a count of 3.
            region.count = mRadios.filter { it.region == region.region }.size
        }
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside the list, including any index before
     * loading.
     */
    fun getRadioStationAt(index: Int): RadioItem {
        return mRadios[index]
    }

    fun getRegionStations(name: String): List<RadioItem> {
        return mRadios.filter { it.region == name }
    }

    companion object {
        private var nullableShared : RadioStationsManager? = null

        fun shared(): RadioStationsManager {
            val thisShared = nullableShared
            if (thisShared != null) {
                return thisShared
            }

            val result = RadioStationsManager()
            nullableShared = result
            return result
        }

        /**
         * Called from the view model's onCleared.
         */
        fun clear() {
            nullableShared = null
        }
    }
}
