/*
 * Holds the AdMob app ID and one ad unit ID per ad format in a single object; the banner IDs sit
 * in an array because arrays cannot be const.
 */
package com.landalia.commons

object AdmobSettings {
    const val appID: String = "YOUR_ADMOB_APP_ID"
    val bannerUnitIDs = arrayOf(
        "YOUR_ADMOB_BANNER_UNIT_ID_0", "YOUR_ADMOB_BANNER_UNIT_ID_1"
    )

    const val nativeUnitID: String = "YOUR_ADMOB_NATIVE_UNIT_ID"

    const val openAppUnitID: String = "YOUR_ADMOB_APP_OPEN_UNIT_ID"
    const val rewardVideoID: String = "YOUR_ADMOB_REWARD_VIDEO_UNIT_ID"

    const val interstitialID: String = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID"
}
