package com.welrovik.instagrids

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import storeserver.StoreServer
import java.io.File
import java.io.FileOutputStream

/**
 * What the host gives the app in a run: the store server on this machine, and a look at the screen.
 */
object AppHost {

    fun startStore(): StoreServer {
        val server = StoreServer.start(0)
        System.setProperty("instagrids.store.url", server.baseUrl())
        return server
    }

    /**
     * Runs the main looper until the condition holds, while the app's io threads do their work.
     */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "Timed out waiting" }
            Thread.sleep(10)
        }
    }

    /** Taps the view at (x, y) with a down and an up event. */
    fun tap(view: View, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0))
        waitFor { true }
    }

    /** Prints the visible views of the activity's window, one a line, indented by depth. */
    fun printScreen(activity: Activity) {
        printView(activity.window.decorView, 0)
    }

    private fun printView(view: View, depth: Int) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id != View.NO_ID && view.id ushr 24 == 0x7f) " #" + view.resources.getResourceEntryName(view.id) else ""
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        println("  ".repeat(depth) + view.javaClass.simpleName + id + text)
        if (view is ViewGroup) (0 until view.childCount).forEach { printView(view.getChildAt(it), depth + 1) }
    }

    /** Draws the activity's window into target/screenshots/<name>.png and returns that path. */
    fun screenshot(activity: Activity, name: String): String {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screenshots/$name.png").absoluteFile
        file.parentFile.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.path
    }
}
