// Stand-in for the VPN list server (www.vpnlist.example/vpngate/): a list store that PostVPNIPList.php fills.
package com.landalia.stubs.web

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

object VpnList {
    /** What GetVPNIPList.php answers: the update time, then ip#ping#country#imageUrl lines; seeded from the file. */
    var list = File(LocalSites.sites, "www.vpnlist.example/vpngate/GetVPNIPList.php").readText()

    /** GetVPNIPList.php answers the list, PostVPNIPList.php keeps the posted ipList lines, the rest are files (any query). */
    fun answer(request: RecordedRequest, host: String): MockResponse {
        val path = request.path!!.substringBefore('?')
        when {
            path.endsWith("/GetVPNIPList.php") -> return MockResponse().setBody(list)
            path.endsWith("/PostVPNIPList.php") -> {
                val lines = request.body.readUtf8().substringAfter("ipList=").substringBefore("&token=")
                list = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date()) + "\n" + lines
                return MockResponse()
            }
        }
        return LocalSites.fileAnswer(host, path)
    }
}
