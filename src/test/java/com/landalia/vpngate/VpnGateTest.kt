/*
 * Tests the VPN Gate screen and VPNGateEasyManager, with LocalSites started to answer the app's
 * web requests. The manager's fields are shared and survive between tests, so each UI test resets
 * them and then opens the screen through the navigation controller, waiting on the screen's
 * VPNGateViewModel load. One test checks the rows of each server-list entry and then taps one to
 * select and copy it. Another starts with no scraped page, so the manager scrapes a mirror, shows
 * its rows and posts them back to the list URL. A third opens the guide and about screens, and the
 * last drives restore and parseVPNGateHtml directly.
 */
package com.landalia.vpngate

import android.content.ClipboardManager
import android.content.Context
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.test.espresso.Espresso.onView
import androidx.test.espresso.assertion.ViewAssertions.matches
import androidx.test.espresso.matcher.ViewMatchers.withId
import androidx.test.espresso.matcher.ViewMatchers.withText
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.landalia.commons.getHtmlPage
import com.landalia.commons.pushFragment
import com.landalia.englishdict.MainActivity
import com.landalia.englishdict.MyApplication
import com.landalia.englishdict.R
import com.landalia.englishdict.awaitLoad
import com.landalia.stubs.web.LocalSites
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "h1600dp")
class VpnGateTest {
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()
    private fun str(id: Int) = compose.activity.getString(id)
    /**
     * True once at least one node has the text; unlike onNodeWithText it fails on neither zero nor
     * several matches, which suits waitUntil and absence checks.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    /**
     * The tests read the server list from this URL with getHtmlPage, and the second test expects a
     * scraped list to be posted to it.
     */
    private val listUrl = "http://www.vpnlist.example/vpngate/GetVPNIPList.php"

    /** The screen's own view model: it runs the server list's load. */
    private val vpnGate = { _: MainActivity, screen: Fragment -> ViewModelProvider(screen)[VPNGateViewModel::class.java] }

    /** Opens VPN Gate as the learn menu's "VPN Gate" row does (MainMenuFragment.navigateToVPNGate). */
    private fun openVpnGate(mirrorsScrapedBefore: Boolean) {
        // A non-empty vpnGateHtml counts as a page already scraped, so no mirror is fetched; an
        // empty one makes the screen scrape a mirror.
        VPNGateEasyManager.apply { vpnGateHtml = if (mirrorsScrapedBefore) "<html/>" else ""; reachableMirrorURL = ""; vpnGateIPList = listOf(); selectedIP = "" }
        LocalSites.start()
        compose.awaitLoad(show = { act -> act.findNavController(R.id.nav_host_fragment_content_main).pushFragment(R.id.vpnGateContentFragment) }, viewModel = vpnGate)
    }

    @Test fun listShowsTheServersEntriesAndTapSelectsAndCopies() {
        openVpnGate(mirrorsScrapedBefore = true)
        val list = runBlocking { getHtmlPage(listUrl) }.lines()
        // The first line is the update time. Each later line splits on '#' into address, ping,
        // country and flag URL, and lines with fewer than four fields are dropped, as restore does
        // in the last test.
        val entries = list.drop(1).map { it.split("#") }.filter { it.size >= 4 }
        val ip = entries[0][0]
        compose.waitUntil(5000) { shown(ip) }
        assertEquals(str(R.string.vpn_app_name), (compose.activity as AppCompatActivity).supportActionBar?.title)
        for (id in listOf(R.string.vpn_possible_ip, R.string.vpn_login_guide_desc, R.string.vpn_select_recommend_ip,
                R.string.vpn_ipListComeFromServer, R.string.vpn_TapToPaste)) compose.onNodeWithText(str(id)).assertExists()
        // The update label is the string resource followed directly by the list's first line.
        compose.onNodeWithText(str(R.string.vpn_updateDate) + list[0]).assertExists()
        for (e in entries) listOf(e[0], e[2], e[1]).forEach { compose.onNodeWithText(it).assertExists() }
        // Exactly one location label per entry shows that no row is missing or extra.
        assertEquals(entries.size, compose.onAllNodesWithText(str(R.string.vpn_location)).fetchSemanticsNodes().size)
        assertTrue(!shown(str(R.string.vpn_selected_ip)))

        compose.onNodeWithText(ip).performClick()
        compose.onNodeWithText(str(R.string.vpn_selected_ip)).assertExists()
        // The selection card shows the entry's ping field inside a PING: … ms text.
        compose.onNodeWithText("PING: ${entries[0][1]} ms").assertExists()
        compose.onNodeWithText(ip + str(R.string.vpn_copy2paste)).assertExists()
        val clipboard = compose.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The tap also puts the bare address on the system clipboard.
        assertEquals(ip, clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test fun mirrorScrapeIsPostedBackAndTheMirrorOpensInTheWebView() {
        openVpnGate(mirrorsScrapedBefore = false)
        // the listed servers' mirror (mirror-a) and the list's first mirror don't answer; mirror-b does
        compose.waitUntil(5000) { shown(str(R.string.vpn_watch_latest)) }
        compose.onNodeWithText("198.51.100.7").assertExists()
        compose.onNodeWithText("Ping: 27 ms").assertExists()
        assertTrue(!shown("198.51.100.40")) // its row offers no L2TP/IPsec
        compose.onNodeWithText(str(R.string.vpn_ipListComeFromVPNGate)).assertExists()
        // The expected date is read back from the manager, so this checks that the label shows the
        // time the manager recorded for the scrape.
        compose.onNodeWithText(str(R.string.vpn_updateDate) + VPNGateEasyManager.vpnGateIPListUpdateDateTime).assertExists() // the scrape's time
        assertTrue(!shown(str(R.string.vpn_ipListComeFromServer)))
        // Each row is posted as address#ping#country#flag. The ping keeps the page's Ping: N ms
        // text, and the flag is the page's relative src put after the mirror's address as written,
        // "/../" included.
        val posted = "198.51.100.7#Ping: 9 ms#Japan#http://mirror-b.vpngate.example/../images/flags/JP.png\n" +
            "198.51.100.23#Ping: 27 ms#United States#http://mirror-b.vpngate.example/../images/flags/US.png"
        // Everything after the list's first line, the date, must equal the scraped rows, waiting
        // up to 5 s for the post to land.
        compose.waitUntil(5000) { runBlocking { getHtmlPage(listUrl) }.substringAfter('\n').trim() == posted }

        compose.onNodeWithText(str(R.string.vpn_watch_latest)).performClick()
        compose.waitForIdle()
        val webView = compose.activity.findViewById<WebView>(R.id.webView)!!
        // The web view loads the mirror's root, which is the flag URL cut before its "../".
        assertEquals("http://mirror-b.vpngate.example/", shadowOf(webView).lastLoadedUrl)
    }

    @Test fun guideAndAboutButtonsOpenTheirScreens() {
        openVpnGate(mirrorsScrapedBefore = true)
        compose.onNodeWithText(str(R.string.vpn_watch_guide)).performClick()
        compose.waitForIdle()
        // The guide is an HTML string resource, so the expected text is its fromHtml plain form.
        val usage = HtmlCompat.fromHtml(str(R.string.vpn_usage), HtmlCompat.FROM_HTML_MODE_COMPACT).toString()
        onView(withText(usage)).check(matches(withText(usage)))
        assertEquals(str(R.string.vpn_button_usage_title), (compose.activity as AppCompatActivity).supportActionBar?.title)
        assertEquals(3, compose.onAllNodesWithContentDescription("Description of the Image").fetchSemanticsNodes().size)

        // Back returns to VPN Gate, and its view model's load is awaited again before the about
        // button is tapped.
        compose.awaitLoad(show = { it.onBackPressedDispatcher.onBackPressed() }, viewModel = vpnGate)
        compose.onNodeWithText(str(R.string.about_developer)).performClick()
        compose.waitForIdle()
        onView(withId(R.id.aboutMeTV)).check(matches(withText(HtmlCompat.fromHtml(str(R.string.vpn_app_detail), 0).toString())))
        assertEquals(str(R.string.vpn_about), (compose.activity as AppCompatActivity).supportActionBar?.title)
    }

    @Test fun listLinesNeedFourFieldsAndMirrorRowsNeedL2tpAnIpv4AndAPing() {
        LocalSites.start()
        VPNGateEasyManager.vpnGateHtml = "<html/>" // no mirror fetch after the restore
        // Saved list: a date line, a five-field line kept with its extra field ignored, a
        // three-field line that is dropped, and empty lines. Restore therefore yields one item.
        MyApplication.context.getSharedPreferences("VPNGate", Context.MODE_PRIVATE).edit().putString("vpnGateIPList",
            "2025-05-01 08:00:00\n192.0.2.1#5#Japan#http://m.example/../f.png#extra\n192.0.2.2#7#Korea\n\n").commit()
        runBlocking { VPNGateEasyManager.restore() }
        assertEquals(listOf(VPNGateItem("Japan", "http://m.example/../f.png", "192.0.2.1", "5")), VPNGateEasyManager.vpnGateIPList)
        assertEquals("http://m.example/", VPNGateEasyManager.vpnGateIPList[0].mirrorVPNGateURL)
        assertEquals(str(R.string.vpn_ipListComeFromLocal), VPNGateEasyManager.ipListComeFrom)

        VPNGateEasyManager.vpnGateHtml = ""
        VPNGateEasyManager.reachableMirrorURL = ""
        // a server list of a minute ago: no upload
        VPNGateEasyManager.vpnGateIPListUpdateDateTimeOnServer = SimpleDateFormat(VPNGateEasyManager.dateFormatString).format(Date(Date().time - 60_000))
        // A snapshot of the served list, compared at the end to show the parses below posted
        // nothing.
        val served = runBlocking { getHtmlPage(listUrl) }
        // Builds a table row whose cells are flag and country, address, an unchecked cell, ping
        // and protocol.
        fun row(c: String, ip: String, ping: String, proto: String) = "<tr><td><img src='../f/$c.png'> $c</td><td>$ip</td><td>x</td><td>$ping</td><td>$proto</td></tr>"
        // The first row has the label Country, the second offers only OpenVPN, the third has no
        // IPv4 address and the fourth has "-" for its ping.
        val bad = row("Country", "198.51.100.1", "Ping: 1 ms", "L2TP/IPsec") + row("US", "198.51.100.3", "Ping: 3 ms", "OpenVPN") +
            row("KR", "no address", "Ping: 4 ms", "L2TP/IPsec") + row("TH", "198.51.100.5", "-", "L2TP/IPsec")
        VPNGateEasyManager.parseVPNGateHtml("<table id='vg_hosts_table_id'>$bad</table>", "http://m.example/")
        assertEquals("", VPNGateEasyManager.reachableMirrorURL) // no usable row: the next mirror gets its turn
        VPNGateEasyManager.parseVPNGateHtml("<table id='vg_hosts_table_id'>$bad${row("JP", "vpn1 198.51.100.2", "Ping: 2 ms", "L2TP/IPsec")}</table>", "http://m.example/")
        assertEquals(listOf(VPNGateItem("JP", "http://m.example/../f/JP.png", "198.51.100.2", "Ping: 2 ms")), VPNGateEasyManager.vpnGateIPList)
        // A usable row makes this mirror the reachable one.
        assertEquals("http://m.example/", VPNGateEasyManager.reachableMirrorURL)
        assertEquals(served, runBlocking { getHtmlPage(listUrl) })
    }
}
