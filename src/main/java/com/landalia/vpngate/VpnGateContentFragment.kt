/*
 * Shows a scrollable Compose screen of VPN server addresses kept in the shared VPNGateEasyManager
 * object, inside a Fragment whose data-binding layout hosts a ComposeView. On view creation the
 * fragment sets the activity title, asks the view model to load addresses, and then installs the
 * Compose content. That content reads the manager's address list, selected IP and mirror URL
 * directly, not through the view model. Tapping a server row writes the manager's selectedIP and
 * copies the address to the clipboard, and three buttons push other navigation destinations.
 */
package com.landalia.vpngate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.landalia.commons.pushFragment
import com.landalia.commons.setTitle
import com.landalia.englishdict.MainActivity
import com.landalia.englishdict.R
import com.landalia.englishdict.databinding.FragmentVpnGateContentBinding
import com.landalia.englishdict.theme.EnglishDictTheme

class VpnGateContentFragment : Fragment() {

    /**
     * Assigned in onCreateView; because it is lateinit, reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentVpnGateContentBinding
    /**
     * viewModels() scopes the view model to this fragment and creates it lazily on first access,
     * which happens in setupData.
     */
    private val viewModel: VPNGateViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentVpnGateContentBinding.inflate(inflater,container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = getString(R.string.vpn_app_name)
        // The cast throws ClassCastException if this fragment is hosted by any other activity
        // type.
        val activity = requireActivity() as MainActivity
        setTitle(activity, title)
        // setupData runs before setupUI, so the load request is issued before the Compose content
        // is installed.
        setupData()
        setupUI()
    }

    private fun setupData() {
        viewModel.loadVPNIP()
    }

    private fun setupUI() {
        // composeView comes from the inflated layout, and calling setContent replaces any content
        // set earlier.
        binding.composeView.setContent {
            EnglishDictTheme {
                VPNContentScreen()
            }
        }
    }

    @Composable
    fun VPNContentScreen() {
        Surface(
        ) {
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize(),
                contentPadding = PaddingValues(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 60.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // The two headers guarded by isNotEmpty appear only when the list has entries,
                // while the guide text between them always shows.
                if (VPNGateEasyManager.vpnGateIPList.isNotEmpty()) {
                    item { Text(text = stringResource(R.string.vpn_possible_ip), fontSize = 16.sp) }
                }
                item { Text(text = stringResource(R.string.vpn_login_guide_desc), style = TextStyle(fontSize = 22.sp, lineHeight = 32.sp)) }
                if (VPNGateEasyManager.vpnGateIPList.isNotEmpty()) {
                    item { Text(text = stringResource(R.string.vpn_select_recommend_ip), fontSize = 16.sp, fontWeight = FontWeight.Bold) }
                }
                // the list's update time, where it came from, and the tap-to-copy hint
                item { IpListUpdateTime() }
                item { IpListSource() }
                item { TapToCopyHint() }
                // The selected-IP row and its note appear only once selectedIP is non-empty, for
                // example after a row in the list is tapped.
                if (VPNGateEasyManager.selectedIP.isNotEmpty()) {
                    item {
                        Row {
                            Text(text = stringResource(R.string.vpn_selected_ip), fontSize = 20.sp)
                            Text(text = VPNGateEasyManager.selectedIP, modifier = Modifier.padding(horizontal = 8.dp), fontSize = 20.sp)
                            Spacer(modifier = Modifier.weight(1f))
                            // The ping is found by matching the selected IP against the list. If
                            // no entry matches, firstOrNull gives null, the safe call passes it
                            // on, and the text reads "PING: null ms".
                            Text(text = "PING: ${VPNGateEasyManager.vpnGateIPList.firstOrNull { VPNGateEasyManager.selectedIP == it.ip }?.ping} ms",
                                modifier = Modifier.padding(horizontal = 8.dp), fontSize = 18.sp)
                        }
                    }
                    item { CopiedIpNote() }
                }
                item { Text(text = stringResource(R.string.vpn_app_desc), fontWeight = FontWeight.Bold) }
                // Adds one item per list index. IPItemView reads the entry again by index, so each
                // index must still be within the list's current size.
                items(VPNGateEasyManager.vpnGateIPList.size) { index ->
                    IPItemView(index)
                }
                item {
                    TextButton(
                        onClick = { navigateToUsage() },
                        modifier = Modifier.fillMaxWidth(),
                        content = { Text(text = stringResource(R.string.vpn_watch_guide), textAlign = TextAlign.Center, style = TextStyle(fontSize = 20.sp)) }
                    )
                }
                // The latest-site button shows only when a reachable mirror URL has been stored in
                // the manager.
                if (VPNGateEasyManager.reachableMirrorURL.isNotEmpty()) {
                    item {
                        TextButton(
                            onClick = { navigateToWebSite() },
                            modifier = Modifier.fillMaxWidth(),
                            content = { Text(text = stringResource(R.string.vpn_watch_latest), textAlign = TextAlign.Center, style = TextStyle(fontSize = 20.sp)) }
                        )
                    }
                }
                item {
                    TextButton(
                        onClick = { navigateToVPNAboutMe() },
                        modifier = Modifier.fillMaxWidth(),
                        content = { Text(text = stringResource(R.string.about_developer), textAlign = TextAlign.Center, style = TextStyle(fontSize = 20.sp)) }
                    )
                }
            }
        }
    }

    @Composable
    fun IPItemView(index: Int) {
        // Direct indexing throws IndexOutOfBoundsException if the index is out of range.
        val vpnGateIP = VPNGateEasyManager.vpnGateIPList[index]
        // The clipboard manager is read from the composition local here, because composition
        // locals cannot be read inside the click lambda.
        val clipboardManager = LocalClipboardManager.current
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
                .clickable {
                    // Selecting an entry also copies its IP to the clipboard
                    VPNGateEasyManager.selectedIP = vpnGateIP.ip
                    // setText takes an AnnotatedString, so the plain IP string is wrapped first.
                    clipboardManager.setText(AnnotatedString(vpnGateIP.ip))
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(stringResource(R.string.vpn_serverip))
                Text(vpnGateIP.ip, modifier = Modifier.padding(horizontal = 4.dp))
                Spacer(modifier = Modifier.weight(1f))
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(stringResource(R.string.vpn_location))
                Text(vpnGateIP.country, modifier = Modifier.padding(horizontal = 4.dp))
                Text(stringResource(R.string.vpn_speed))
                // The ping is shown as its stored text with no unit, unlike the selected-IP row,
                // which adds " ms".
                Text(vpnGateIP.ping, modifier = Modifier.padding(horizontal = 4.dp))
                Spacer(modifier = Modifier.weight(1f))
            }
        }
    }

    private fun navigateToUsage() {
        // Each navigate method passes only a destination id to the pushFragment helper and sends
        // no arguments.
        findNavController().pushFragment(R.id.vpnUsageFragment)
    }

    private fun navigateToWebSite() {
        findNavController().pushFragment(R.id.vpnGateWebSiteFragment)
    }

    private fun navigateToVPNAboutMe() {
        findNavController().pushFragment(R.id.vpnAboutMeFragment)
    }

}
