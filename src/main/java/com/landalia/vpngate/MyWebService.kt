/*
 * Fetches a VPN IP list and a mirror list from a fixed web server, loads any given mirror page,
 * and posts an IP list back; the three fetches suspend through getHtmlPage, while the upload makes
 * a blocking OkHttp call.
 */
package com.landalia.vpngate

import com.landalia.commons.getHtmlPage
import com.landalia.commons.getOkHttpClient

import java.util.Date

import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class MyWebService {

    /**
     * Date().time in milliseconds is appended after timestamp=, so each request uses a different
     * URL.
     */
    private val vpnIPListURL =
        "http://www.vpnlist.example/vpngate/GetVPNIPList.php?timestamp="
    private val vpnGateMirrorListURL =
        "http://www.vpnlist.example/vpngate/GetMirrorList.php?device=ios&timestamp="
    private val uploadIPListUrl = "http://www.vpnlist.example/vpngate/PostVPNIPList.php"

    suspend fun getVPNListFromMyWeb(): String {
        return getHtmlPage("${vpnIPListURL}${Date().time}")
    }

    suspend fun getVPNGateMirrorListFromMyWeb(): String {
        return getHtmlPage("${vpnGateMirrorListURL}${Date().time}")
    }

    suspend fun getVPNGateMirrorWebSite(url: String): String {
        return getHtmlPage(url)
    }

    fun uploadIPListToServer(postParams: String) {

        val requestBody =
            postParams.toRequestBody()
        val request =
            Request.Builder().url(uploadIPListUrl).post(requestBody)
                .build()
        // The response is closed at once to release the connection, and its body is never read.
        getOkHttpClient().newCall(request).execute().close()
    }
}
