package com.landalia.englishdict

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.platform.AndroidComposeView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.navigation.NavigationView
import com.landalia.stubs.web.LocalSites
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/**
 * The README's start command: Robolectric hosts the app, launches the launcher activity, points the
 * app at the local web stand-in, selects the drawer item named by -Dnav (e.g. -Dnav=nav_video),
 * prints the texts on screen and saves target/screenshots/<item>.png. Not part of the test run.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test fun start() {
        val act = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        LocalSites.start()
        val item = System.getProperty("nav", "").ifEmpty { "nav_root" }
        val id = act.resources.getIdentifier(item, "id", act.packageName)
        act.findViewById<NavigationView>(R.id.nav_view)!!.menu.performIdentifierAction(id, 0)
        repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }
        println("== ${act.supportActionBar?.title}")
        texts(act.window.decorView).forEach { println(it) }
        try {
            val root = act.window.decorView
            val bmp = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bmp))
            val out = File("target/screenshots/$item.png").apply { parentFile!!.mkdirs() }
            out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screenshot: ${out.path}")
        } catch (e: Throwable) {
            println("no screenshot on this machine: $e")
        }
    }

    private fun texts(v: View): List<String> = when {
        v is AndroidComposeView -> nodeTexts(v.semanticsOwner.unmergedRootSemanticsNode)
        v is TextView && v.isShown && v.text.isNotEmpty() -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun nodeTexts(n: SemanticsNode): List<String> =
        (n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            n.children.flatMap { nodeTexts(it) }
}
