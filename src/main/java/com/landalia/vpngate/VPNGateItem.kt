package com.landalia.vpngate

data class VPNGateItem(
    val country: String,
    val imageUrl: String,
    val ip: String,
    var ping: String
) {
    // Mirror base URL is the part of the image URL before the first ".."
    val mirrorVPNGateURL: String
        get() {
            val base = imageUrl.split("..")
            return if (base.isNotEmpty()) base.first() else ""
        }

}
