/*
 * Keeps the application context in a static field set during Application.onCreate, and creates the
 * app-open ad manager at the same point.
 */
package com.landalia.englishdict

import android.app.Application
import android.content.Context
import com.landalia.commons.AdMobAppOpenManager

class MyApplication : Application() {
    lateinit var adMobAppOpenManager: AdMobAppOpenManager

    override fun onCreate() {
        super.onCreate()
        adMobAppOpenManager = AdMobAppOpenManager(this)
        instance = applicationContext
    }

    companion object {
        lateinit var instance: Context

        /**
         * JvmName stops this getter clashing with getContext() on the JVM. Both read instance and
         * throw if used before onCreate.
         */
        val context: Context
            @JvmName("context") get() = instance

        fun getContext(): Context {
            return instance
        }
    }
}
