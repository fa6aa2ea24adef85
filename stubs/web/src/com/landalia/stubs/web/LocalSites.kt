// Stand-in for the web sites the app reads (51VOA, ChinaDaily, TingClass, Youdao, Shanbay, the podcast
// and VPN list servers, the hand-pick site): a local HTTP server (okhttp's mockwebserver) on this machine.
package com.landalia.stubs.web

import coil.Coil
import coil.ImageLoader
import com.landalia.commons.okHttpClient
import com.landalia.englishdict.MyApplication
import java.io.File
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

/**
 * Serves the files under stubs/web/sites laid out by host and path: a request for
 * http(s)://<host>/<path>?<query> is answered with the file sites/<host>/<path>@<query>
 * (sites/<host>/<path> when there is no query; a path ending in "/" adds "index.html").
 * Anything else is a 404. A site whose answer is computed registers a handler for its host in
 * [handlers]; a handler that returns null falls back to the files.
 */
object LocalSites {
    val sites = File(System.getProperty("stubs.web.sites", "stubs/web/sites"))
    val handlers = mutableMapOf<String, (RecordedRequest, String) -> MockResponse?>()
    init { handlers["www.vpnlist.example"] = VpnList::answer }
    init { handlers["dict.youdao.com"] = DailySentences::youdao; handlers["apiv3.shanbay.com"] = DailySentences::shanbay }
    var server: MockWebServer? = null

    /** Starts the server (once) and points the app's okHttpClient and Coil's image loader at it; call after MainActivity.onCreate. */
    fun start(): MockWebServer {
        val s = server ?: MockWebServer().apply {
            dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse {
                    val host = request.getHeader("Host")?.substringBefore(':') ?: ""
                    return handlers[host]?.invoke(request, host) ?: fileAnswer(host, request.path ?: "/")
                }
            }
            start()
        }
        server = s
        okHttpClient = redirecting(s)
        Coil.setImageLoader(ImageLoader.Builder(MyApplication.context).okHttpClient(okHttpClient).build())
        return s
    }

    /** A client that sends every request to [s], keeping the original host in the Host header. */
    fun redirecting(s: MockWebServer): OkHttpClient = OkHttpClient.Builder().addInterceptor { chain ->
        val request = chain.request()
        val local = request.url.newBuilder().scheme("http").host(s.hostName).port(s.port).build()
        chain.proceed(request.newBuilder().url(local).header("Host", request.url.host).build())
    }.build()

    /** The file that holds the answer to [path] (with its query) on [host]. */
    fun fileOf(host: String, path: String): File {
        val p = path.substringBefore('?').trimStart('/').let { if (it.isEmpty() || it.endsWith("/")) it + "index.html" else it }
        val query = path.substringAfter('?', "")
        return File(File(sites, host), if (query.isEmpty()) p else "$p@$query")
    }

    fun fileAnswer(host: String, path: String): MockResponse {
        val file = fileOf(host, path)
        if (!file.isFile) return MockResponse().setResponseCode(404)
        return MockResponse().setBody(Buffer().write(file.readBytes()))
            .setHeader("Content-Type", contentType(file.name))
    }

    private fun contentType(name: String) = when (name.substringAfterLast('.', "")) {
        "mp3" -> "audio/mpeg"
        "jpg" -> "image/jpeg"
        "json" -> "application/json; charset=utf-8"
        "txt" -> "text/plain; charset=utf-8"
        else -> "text/html; charset=utf-8"
    }
}
