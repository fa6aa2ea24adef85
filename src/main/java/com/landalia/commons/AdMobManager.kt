/*
 * Singleton that places banner ads and keeps a pool of native ads. setup initializes the Mobile
 * Ads SDK and builds the native AdLoader only once initialization completes; until then
 * loadNativeAds returns without doing anything. Loaded native ads accumulate in a shared list that
 * getNativeAd hands out in turn. The two banner helpers each add an adaptive banner with a
 * randomly picked unit id, pinned to the bottom or top of a ConstraintLayout.
 */
package com.landalia.commons

import android.content.Context
import android.util.Log
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

object AdMobManager {
    val TAG = "AdMobManager"
    /**
     * The size check uses >, so loading continues at 20 ads, and one batch of 5 can grow the list
     * to 25.
     */
    private const val limitNativeAds = 20


    fun setup(context: Context) {
        MobileAds.initialize(context) { initializationStatus -> Log.d("ADModManager", "MobileAds $initializationStatus")
            // Runs asynchronously in the initialization callback, so adLoader stays null until the
            // SDK reports ready.
            adLoader = createAdLoader(context)
        }
    }

    fun setupBanner(container: ConstraintLayout) {
        val adView = AdView(container.context)

        // Kotlin's random() throws NoSuchElementException if bannerUnitIDs is empty.
        adView.adUnitId = AdmobSettings.bannerUnitIDs.random()
        adView.adSize = getAdSize(container.context)
        // Start and end constraints center the banner horizontally, and the bottom constraint pins
        // it to the container's bottom edge.
        adView.layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            startToStart = container.id
            endToEnd = container.id
            bottomToBottom = container.id
        }
        container.addView(adView)

        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
    }

    fun setupBannerTop(container: ConstraintLayout) {
        val adView = AdView(container.context)

        adView.adUnitId = AdmobSettings.bannerUnitIDs.random()
        adView.adSize = getAdSize(container.context)
        adView.layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            startToStart = container.id
            endToEnd = container.id
            // Unlike setupBanner, the banner is pinned to the container's top edge.
            topToTop = container.id
        }
        container.addView(adView)

        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
    }


    /**
     * Example: 1080 pixels at density 2.75 gives 392 dp as the banner width.
     */
    private fun getAdSize(context: Context): AdSize {
        // Determine the screen width to use for the ad width.
        val displayMetrics = context.resources.displayMetrics
        val adWidthPixels = displayMetrics.widthPixels

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                context,
                (adWidthPixels / displayMetrics.density).toInt()
        )
    }

    private fun createAdLoader(context: Context): AdLoader {
        return AdLoader.Builder(context, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX").forNativeAd { nativeAd ->
            Log.d(TAG, "nativeAd ${nativeAd.advertiser}")
            // Called once for each native ad delivered, so one batch request appends several
            // entries.
            nativeAds.add(nativeAd)
        }.withNativeAdOptions(
                NativeAdOptions.Builder().setVideoOptions(VideoOptions.Builder().setStartMuted(true).build()).build()
        ).withAdListener(
                object : AdListener() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        Log.d(TAG, "native ad failed: ${adError.message}")
                    }
                }
        ).build()
    }

    fun loadNativeAds() {
        Log.d("native", "loadNativeAds")
        var mAdLoader = adLoader
        if (mAdLoader == null) {
            return
        }
        // Skips a new request while a batch is still in flight, which avoids overlapping loads.
        if(mAdLoader.isLoading) { return }
        if(nativeAds.size > limitNativeAds) { return }

        // Requests up to five native ads in one call.
        adLoader!!.loadAds(AdRequest.Builder().build(), 5)
    }

    fun hasNativeAds(): Boolean { return nativeAds.isNotEmpty() }

    /**
     * Each ad is destroyed before the list is cleared; count is left as it is.
     */
    private fun resetNativeList() {
        for(item in nativeAds) {
            item.destroy()
        }
        nativeAds.clear()
    }

    /**
     * Round-robin position; it only ever increases, and the modulo in getNativeAd keeps the index
     * in range.
     */
    private var count = 0
    private val nativeAds = mutableListOf<NativeAd>()
    private var adLoader: AdLoader? = null
    /**
     * Precondition: the list must be non-empty, or count % 0 throws ArithmeticException, which is
     * why callers check hasNativeAds first. Example: with 3 ads and count 4, index 1 is returned
     * and count becomes 5.
     */
    fun getNativeAd(): NativeAd {
        val nativeAd = nativeAds[count % nativeAds.size]
        count++
        return nativeAd
    }

}
