/*
 * Loads app-open ads and shows one whenever the app process comes to the foreground. The
 * constructor registers the object for activity lifecycle callbacks, which track the activity last
 * started or resumed. It also observes the process lifecycle, whose onStart tries to show an ad.
 * The object is its own load callback: onAdLoaded stores the ad and its load time, and an ad
 * counts as available only while it is under four hours old. Each show drops the spent ad and
 * requests another, and fetchAd does nothing while a fresh ad is held.
 */
package com.landalia.commons

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.landalia.englishdict.MyApplication
import java.util.Date

class AdMobAppOpenManager(private val myApplication: MyApplication): AppOpenAd.AppOpenAdLoadCallback(), Application.ActivityLifecycleCallbacks {

    private val TAG = "AdMobAppOpenManager"
    private var appOpenAd: AppOpenAd? = null
    private var loadTime: Long = 0
    private var currentActivity: Activity? = null

    /**
     * Process-level onStart fires when the app as a whole moves to the foreground, not on each
     * activity switch.
     */
    var defaultLifecycleObserver: DefaultLifecycleObserver = object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            super.onStart(owner)
            showAdIfAvailable()
            Log.d(TAG, "onStart")
        }

        override fun onStop(owner: LifecycleOwner) {
            super.onStop(owner)
        }
    }

    init {
        myApplication.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(defaultLifecycleObserver)
    }

    /** Request an ad */
    fun fetchAd() {
        // Prevents a fresh loaded ad from being replaced by a new request.
        if (isAdAvailable()) return
        val unitID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
        AppOpenAd.load(
                myApplication, unitID,
                AdRequest.Builder().build(), this
        )
    }

    /** Shows the ad if a fresh one is loaded, otherwise requests a new one */
    private fun showAdIfAvailable() {
        // On the first foreground event no ad has loaded yet, so the else branch only requests
        // one, and an ad can appear on a later return to the foreground.
        if(isAdAvailable() && currentActivity != null) {
            Log.d(TAG, "Will show ad.")
            appOpenAd!!.show(currentActivity!!)
            // An app-open ad shows once: the spent ad is dropped and a fresh one requested.
            appOpenAd = null
            fetchAd()
        } else {
            Log.d(TAG, "Can not show ad.")
            fetchAd()
        }
    }

    /** AppOpenAd.AppOpenAdLoadCallback method */
    override fun onAdLoaded(ad: AppOpenAd) {
        appOpenAd = ad
        // Milliseconds since the epoch; it stays 0 until the first load succeeds.
        loadTime = Date().time
    }

    /** AppOpenAd.AppOpenAdLoadCallback method */
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        Log.d(TAG, loadAdError.message.toString())
    }

    /** Application.ActivityLifecycleCallbacks method */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Log.d(TAG, " ActivityLifecycleCallbacks -> onActivityCreated")
    }

    override fun onActivityDestroyed(activity: Activity) {
        // This clears the field when any activity is destroyed, not only the tracked one, until
        // the next start or resume sets it again.
        currentActivity = null
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityStopped(activity: Activity) {
    }

    /**
     * Example: an ad loaded 3 hours ago gives 10,800,000 ms < 14,400,000 ms for 4 hours, so true;
     * at exactly 4 hours the result is false.
     */
    private fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
        val dateDifference: Long = Date().time - loadTime
        val numMilliSecondsPerHour: Long = 3600000
        return dateDifference < numMilliSecondsPerHour * numHours
    }

    private fun isAdAvailable(): Boolean {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4)
    }
}
