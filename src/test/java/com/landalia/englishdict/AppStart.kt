package com.landalia.englishdict

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.navigation.NavigationView
import com.landalia.stubs.web.LocalSites
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command: Robolectric hosts the app, launches the launcher activity, points the
 * app at the local web stand-in, selects the drawer item named by -Dnav (e.g. -Dnav=nav_video) and,
 * with -Drow, taps the row of that screen with this text (e.g. a learn-menu row), prints the texts on
 * screen and saves target/screenshots/<item>.png. Not part of the test run.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()

    @Test fun start() {
        val act = compose.activity
        LocalSites.start()
        val item = System.getProperty("nav", "").ifEmpty { "nav_root" }
        val id = act.resources.getIdentifier(item, "id", act.packageName)
        act.findViewById<NavigationView>(R.id.nav_view)!!.menu.performIdentifierAction(id, 0)
        compose.waitForIdle()
        val row = System.getProperty("row", "")
        if (row.isNotEmpty()) {
            compose.onNode(hasScrollAction()).performScrollToNode(hasText(row, substring = true))
            compose.onAllNodesWithText(row, substring = true).onLast().performClick()
        }
        // waitUntil (timing out by design) also runs the frames in which image painters start their loads
        repeat(30) { Snapshot.sendApplyNotifications(); compose.waitForIdle(); runCatching { compose.waitUntil(100) { false } } }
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
