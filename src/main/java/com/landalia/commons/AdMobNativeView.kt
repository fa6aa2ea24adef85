/*
 * Shows a native AdMob ad inside Compose by hosting a classic NativeAdView through AndroidView.
 * The factory inflates the ad layout, finds each child view and registers it with the NativeAdView
 * as the matching asset view. If AdMobManager reports an ad, its headline, body, call to action,
 * advertiser, icon and media are copied into those views and the ad is bound. The update lambda is
 * empty, so content is filled only once, when the factory first creates the view.
 */
package com.landalia.commons

import android.util.Log
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import com.landalia.englishdict.R

@Composable
fun AdMobNativeView() {
    AndroidView(
        modifier = Modifier.fillMaxWidth(),
        factory = { context ->
            val adViewLayout =
                LayoutInflater.from(context).inflate(R.layout.admob_native_layout_compose, null)
            val nativeAdView = adViewLayout as NativeAdView
            val nativeAdIcon = adViewLayout.findViewById<ImageView>(R.id.ad_icon)!!
            val nativeAdTitle = adViewLayout.findViewById<TextView>(R.id.ad_headline)!!
            val nativeAdDesc = adViewLayout.findViewById<TextView>(R.id.ad_body)!!
            val nativeAdCTA = adViewLayout.findViewById<Button>(R.id.ad_action_button)!!
            val nativeAdAdvertiser = adViewLayout.findViewById<TextView>(R.id.ad_advertiser)!!
            val mediaView = nativeAdView.findViewById<MediaView>(R.id.ad_media)!!
            nativeAdView.headlineView = nativeAdTitle
            nativeAdView.bodyView = nativeAdDesc
            nativeAdView.callToActionView = nativeAdCTA
            nativeAdView.iconView = nativeAdIcon
            nativeAdView.advertiserView = nativeAdAdvertiser
            nativeAdView.mediaView = mediaView

            Log.d("native update ", "in androidview")
            if (AdMobManager.hasNativeAds()) {
                // getNativeAd is only reached after hasNativeAds returned true.
                val nativeAd = AdMobManager.getNativeAd()
                // An ad without an icon passes null here, which leaves the icon view with no
                // image.
                nativeAdIcon.setImageDrawable(nativeAd.icon?.drawable)
                nativeAdTitle.text = nativeAd.headline
                nativeAdDesc.text = nativeAd.body
                nativeAdCTA.text = nativeAd.callToAction
                nativeAdAdvertiser.text = nativeAd.advertiser
                mediaView.mediaContent = nativeAd.mediaContent
                mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                // Binding comes last, after every asset view is registered and filled.
                nativeAdView.setNativeAd(nativeAd)
            }
            adViewLayout
        },
        update = { _ ->

        },
    )
}
