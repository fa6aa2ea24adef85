/*
 * Top-level helpers for pixel and dp conversion by system display density, sharing text,
 * navigating with slide animations, setting the action bar title, HTTP fetching, the user agent
 * and a CJK check. The mutable okHttpClient is shared state: getHtmlPage uses whichever client was
 * assigned last, so setupOkHttpClientWithPlatformTrust must run first for its settings to apply.
 */
package com.landalia.commons

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.util.Log
import android.webkit.WebSettings
import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import com.landalia.englishdict.MainActivity
import com.landalia.englishdict.MyApplication
import com.landalia.englishdict.R
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Built once and reused by every pushFragment call.
 */
private val navOptions: NavOptions = NavOptions.Builder()
    .setEnterAnim(R.anim.slide_in_right)
    .setExitAnim(R.anim.slide_out_left)
    .setPopEnterAnim(R.anim.slide_in_left)
    .setPopExitAnim(R.anim.slide_out_right)
    .build()

val Int.pxToDp: Int
    get() {
        // Truncates: at density 2.75, 100 px gives 36.36, returned as 36.
        return (this / Resources.getSystem().displayMetrics.density).toInt()
    }

val Float.pxToDp: Float
    get() {
        return this / Resources.getSystem().displayMetrics.density
    }

val Int.dpToPx: Int
    get() {
        // At density 2.75, 10 dp gives 27.5, truncated to 27.
        return (this * Resources.getSystem().displayMetrics.density).toInt()
    }

val Float.dpToPx: Float
    get() {
        return this * Resources.getSystem().displayMetrics.density
    }

/**
 * The extension property getters already compile to static getDpToPx and getPxToDp methods with
 * these parameters, so these functions need other JVM names; the overloads may share one because
 * their parameter types differ.
 */
@JvmName("dpToPxOf") fun getDpToPx(dp: Int): Int = dp.dpToPx
@JvmName("dpToPxOf") fun getDpToPx(dp: Float): Float = dp.dpToPx
@JvmName("pxToDpOf") fun getPxToDp(px: Int): Int = px.pxToDp
@JvmName("pxToDpOf") fun getPxToDp(px: Float): Float = px.pxToDp

fun shareText(context: Context, title: String, content: String) {
    context.startActivity(Intent.createChooser(Intent().apply {
        action = Intent.ACTION_SEND
        type = "text/plain"
        putExtra(Intent.EXTRA_SUBJECT, title)
        putExtra(Intent.EXTRA_TEXT, content)
    }, "share with"))
}

fun pushFragment(navController: NavController, @IdRes fragmentID: Int) {
    navController.navigate(fragmentID, null, navOptions)
}

/**
 * The extension compiles to a static method taking (NavController, int), the same signature as the
 * two-argument pushFragment, hence the separate JVM name.
 */
@JvmName("pushFragmentOn")
fun NavController.pushFragment(@IdRes fragmentID: Int) = pushFragment(this, fragmentID)

fun replaceFragment(navController: NavController, @IdRes fragmentID: Int, @IdRes prevFragmentID:Int) {
    // popUpTo with inclusive true removes prevFragmentID from the back stack, so Back skips it; no
    // animations are set here.
    navController.navigate(fragmentID, null, NavOptions.Builder().setPopUpTo(prevFragmentID, true).build())
}

fun setTitle(mainActivity: MainActivity, title: String) {
    mainActivity.supportActionBar?.title = title
}

/**
 * Same clash as the NavController extension: this compiles to setTitle(MainActivity, String).
 */
@JvmName("setTitleOn")
fun MainActivity.setTitle(title: String) = setTitle(this, title)

var okHttpClient: OkHttpClient = OkHttpClient.Builder()
    .build()

/**
 * The var's generated getter is already getOkHttpClient, so this function needs another JVM name.
 */
@JvmName("okHttpClientNow") fun getOkHttpClient(): OkHttpClient = okHttpClient


fun setupOkHttpClientWithPlatformTrust() {
    okHttpClient = OkHttpClient()
        .newBuilder()
        .sslSocketFactory(
            SSLSocketClient.getSSLSocketFactory(),
            SSLSocketClient.getTrustManager()
        )
        .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
        .build()
}

/**
 * execute() blocks the calling thread, as this function does not switch dispatchers itself. A
 * missing body or any exception yields an empty string, and an HTTP error status still returns its
 * body.
 */
suspend fun getHtmlPage(url: String): String {
    return try {
        val request = Request.Builder()
            .url(url)
            .build()
        okHttpClient.newCall(request).execute().use { response -> response.body?.string() ?: "" }
    } catch (e: IOException) {
        Log.e("getHtmlPage", e.toString())
        ""
    } catch (e: Exception) {
        Log.e("getHtmlPage", e.toString())
        ""
    }
}

val userAgent: String
    get() {
        return try {
            WebSettings.getDefaultUserAgent(MyApplication.context)
        } catch (e: Exception) {
            // Falls back to the JVM http.agent property, then to an empty string.
            System.getProperty("http.agent") ?: ""
        }
    }

fun String.hasChinese(): Boolean {
    // True if any character lies in U+4E00 to U+9FA5, a part of the CJK Unified Ideographs block.
    return this.contains("[\\u4e00-\\u9fa5]+".toRegex())
}
