/*
 * Keeps a list of VPN Gate servers as Compose state for the UI. loadVPNIP first shows a list
 * cached in SharedPreferences, then replaces it with one from the app's web service, then fetches
 * a mirror list and scrapes the first mirror whose English page yields usable rows. Cached and
 * service lists share one text format: a first line holding the update time, then one
 * "ip#ping#country#imageUrl" line per server. Once a mirror page has been scraped, vpnGateHtml
 * stays set, so every later mirror try in this object's lifetime returns at once. A scraped list
 * is uploaded only if it is over an hour newer than the server's list.
 */
package com.landalia.vpngate

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.landalia.englishdict.MyApplication
import com.landalia.englishdict.R
import java.text.SimpleDateFormat
import java.util.Date
import org.jsoup.Jsoup
import org.jsoup.nodes.Element

object VPNGateEasyManager {

    const val dateFormatString = "yyyy-MM-dd HH:mm:ss"
    var vpnGateIPList by mutableStateOf(listOf<VPNGateItem>())
    /**
     * Holds only items scraped from a mirror page, and is the source for the upload body.
     */
    val newVPNGateIPList: MutableList<VPNGateItem> = arrayListOf()
    var vpnGateIPListUpdateDateTime by mutableStateOf("")
    /**
     * Set only when a list from the web service is parsed, and used as the baseline for the upload
     * check.
     */
    var vpnGateIPListUpdateDateTimeOnServer: String = ""
    var vpnGateMirrorList = listOf<String>()
    var vpnGateMirrorListUpdate = Date()
    var reachableMirrorURL by mutableStateOf("")
    /**
     * Once non-empty, this blocks tryMirrorURL from fetching or parsing again.
     */
    var vpnGateHtml = ""
    var ipListComeFrom by mutableStateOf("")

    val myWebService = MyWebService()

    var isLoading by mutableStateOf(false)

    var ipListString = ""

    var selectedIP by mutableStateOf("")

    /**
     * The order matters: the cached list appears first, the service list overwrites it, and the
     * scraped list overwrites both. The parse steps reset isLoading.
     */
    suspend fun loadVPNIP(){
        selectedIP = ""
        isLoading = true
        restore()
        getVPNIPListFromMyWebSite()
        findAvailableVPNMirrorURL()
    }

    private suspend fun getVPNIPListFromMyWebSite(){
        ipListString = myWebService.getVPNListFromMyWeb()
        // The parse result is not checked. save writes whatever vpnGateIPList now holds, so an
        // empty service reply re-saves the restored list.
        parseIPListString(true)

        save()

        ipListComeFrom = MyApplication.context.getString(R.string.vpn_ipListComeFromServer)
        isLoading = false
    }

    // First line is the update time, each following line is "ip#ping#country#imageUrl"
    private suspend fun parseIPListString(isFromServer: Boolean): Boolean{
        if(ipListString.isEmpty()) {
            return false
        }
        val ipList = ipListString.split("\n")

        if(ipList.size < 2){
            return false
        }

        vpnGateIPList = listOf()
        vpnGateIPListUpdateDateTime = ipList[0]
        if(isFromServer) {
            vpnGateIPListUpdateDateTimeOnServer = vpnGateIPListUpdateDateTime
        }

        val vpnItemList = arrayListOf<VPNGateItem>()
        // Lines with fewer than four '#' fields are skipped, such as the empty line after the
        // final newline. Fields 0 to 3 go to the constructor in the order country, imageUrl, ip,
        // ping.
        for(index in 1 until ipList.size){
            val vpnItem = ipList[index].split("#")
            if(vpnItem.size >= 4){
                vpnItemList.add(VPNGateItem(vpnItem[2],vpnItem[3],vpnItem[0],vpnItem[1]))
            }
        }

        vpnGateIPList = vpnItemList

        // The first item's mirror URL is tried at once, before the mirror list is fetched. An
        // empty list gives "", and tryMirrorURL then returns.
        val url = vpnGateIPList.firstOrNull()?.mirrorVPNGateURL ?: ""
        tryMirrorURL(url)
        isLoading = false

        return true
    }

    suspend fun findAvailableVPNMirrorURL(){
        getMirrorURLListFromMyWebSite()
    }

    private suspend fun getMirrorURLListFromMyWebSite(){
        // The list is split on CRLF, and tryMirrorURL strips any stray "\n".
        vpnGateMirrorList = myWebService.getVPNGateMirrorListFromMyWeb().split("\r\n")
        tryMirrorURLs()
    }

    private suspend fun tryMirrorURLs(){
        for(urlString in vpnGateMirrorList){
            tryMirrorURL(urlString)
        }
    }

    private suspend fun tryMirrorURL(urlString: String){
        if(vpnGateHtml.isNotEmpty()){
            return
        }
        if(urlString.isEmpty()){
            return
        }
        val mirrorVPNGateHtml = urlString.replace("\n","") + "en/"

        val html = myWebService.getVPNGateMirrorWebSite(mirrorVPNGateHtml)
        if(html.isEmpty()){
            return
        }
        // Checked again after the suspending fetch, since another try may have filled vpnGateHtml
        // meanwhile.
        if(vpnGateHtml.isEmpty()) {
            parseVPNGateHtml(html, urlString)
        }
    }

    fun parseVPNGateHtml(html: String, urlString: String){
        val doc = Jsoup.parse(html)
        val table = doc.select("table#vg_hosts_table_id")
        val trs = table.select("tr")
        val vpnItemList = arrayListOf<VPNGateItem>()
        for(tableRow in trs){
            val text = tableRow.text()
            // Keeps L2TP/IPsec server rows and drops the header row, which contains "Country".
            if( text.contains("L2TP/IPsec") && !text.contains("Country")){
                parseTableRow(tableRow,urlString)?.also {
                    vpnItemList.add(it)
                }
            }
        }
        if(vpnItemList.size < 1){
            return
        }
        // The local scrape time uses the same format that isNeedUploadToServer parses.
        vpnGateIPListUpdateDateTime = SimpleDateFormat(dateFormatString).format(Date())
        reachableMirrorURL = urlString
        vpnGateHtml = html
        vpnGateIPList = listOf()
        isLoading = false

        vpnGateIPList = vpnItemList

        ipListComeFrom = MyApplication.context.getString(R.string.vpn_ipListComeFromVPNGate)
        newVPNGateIPList.clear()
        newVPNGateIPList.addAll(vpnItemList)
        uploadIPListToServer()
    }

    private fun parseTableRow(tr: Element, urlString: String): VPNGateItem?{
        try{
            val tds = tr.select("td")
            if(tds.isEmpty()) return null
            if ( tds.size >= 4){
                val countryName = tds[0].text().trim()
                val countryShortName = tds[0].select("img").attr("src").trim()
                val flagUrl = urlString + countryShortName
                // Takes the first dotted quad in the second cell. If there is none, first()
                // throws, and the catch below turns that into null.
                val ipRegEx = Regex(""".*?(\d+\.\d+\.\d+\.\d+).*?""")
                val ip = ipRegEx.findAll(tds[1].text()).toList().first().groupValues.let {
                    if (it.size == 2) it[1].trim() else ""
                }
                // Captures from "Ping:" through the first " ms" in the fourth cell, e.g. "Ping: 12
                // ms".
                val pingRegEx = Regex(""".*?(Ping:.*?\d+.*? ms).*?""")
                val ping = pingRegEx.findAll(tds[3].text()).toList().first().groupValues.let {
                    if (it.size == 2) it[1] else ""
                }
                if(countryName.isNotEmpty() && flagUrl.isNotEmpty() && ip.isNotEmpty() && ping.isNotEmpty()){
                    return VPNGateItem(countryName,flagUrl,ip,ping)
                }else{
                    return null
                }
            }else{
                return null
            }
        }catch (ex: Exception){
            return null
        }
    }

    fun getEnVPNGateMirrorURL(urlString: String): String{
        when {
            urlString.endsWith("/cn/") -> {
                return urlString.replace("/cn/","/en/")
            }
            urlString.endsWith("/en/") -> {
                return urlString
            }
            urlString.endsWith("/") -> {
                return "${urlString}en/"
            }
            else -> {
                return "$urlString/en/"
            }
        }
    }

    private fun getSharedPreferences(): SharedPreferences {
        return MyApplication.context.getSharedPreferences("VPNGate", Context.MODE_PRIVATE)
    }

    private fun save(){
        val sp = getSharedPreferences()
        val ipListString = serializeIPListForSave()
        // Written in the format parseIPListString reads. The trailing newline leaves an empty last
        // line, which the parser skips.
        val allIpListStringForSave = "$vpnGateIPListUpdateDateTime\n$ipListString"
        val editor = sp.edit()
        editor.putString("vpnGateIPList",allIpListStringForSave)
        editor.apply()
    }

    suspend fun restore(){
        val sp = getSharedPreferences()
        ipListString = sp.getString("vpnGateIPList","") ?: ""
        if(parseIPListString(false)){
            ipListComeFrom = MyApplication.context.getString(R.string.vpn_ipListComeFromLocal)
        }
    }

    private fun isNeedUploadToServer(): Boolean{
        if(vpnGateIPListUpdateDateTimeOnServer.isEmpty() || vpnGateIPListUpdateDateTime.isEmpty()){
            return true
        }
        val format = SimpleDateFormat(dateFormatString)
        // A time that cannot be parsed counts as the current time.
        val dateTimeOnServer = format.parse(vpnGateIPListUpdateDateTimeOnServer)?.time ?: Date().time
        val currDateTime = format.parse(vpnGateIPListUpdateDateTime)?.time ?: Date().time
        // Times are in milliseconds: a list more than an hour newer than the server's is uploaded.
        return (currDateTime - dateTimeOnServer) > 3600 * 1000
    }

    private fun uploadIPListToServer(){
        // For example, a server time of 10:00:00 and a scrape at 11:30:00 differ by 5,400,000 ms,
        // which is over 3,600,000, so the list is uploaded.
        if(isNeedUploadToServer()) {
            val ipListString = serializeIPListForPost()

            myWebService.uploadIPListToServer(ipListString)
        }
    }

    private fun serializeIPListForSave(): String{
        var ipListString = ""

        vpnGateIPList.forEach {
            // Each item adds one "ip#ping#country#imageUrl" line, the same order that
            // parseIPListString splits.
            ipListString = "$ipListString${it.ip}#${it.ping}#${it.country}#${it.imageUrl}\n"
        }

        return ipListString
    }

    private fun serializeIPListForPost(): String{
        var ipListString = ""

        newVPNGateIPList.forEach {
            ipListString = "$ipListString${it.ip}#${it.ping}#${it.country}#${it.imageUrl}\n"
        }
        // The list goes in a form-style "ipList" field, followed by a token field.
        return "ipList=${ipListString}&token=YOUR_UPLOAD_TOKEN"
    }

}
