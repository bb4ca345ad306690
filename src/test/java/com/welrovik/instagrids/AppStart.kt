package com.welrovik.instagrids

import android.os.Looper
import com.welrovik.instagrids.ui.activity.MainActivity
import com.welrovik.instagrids.ui.activity.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The README's start command (`mvn -q test -Dtest=AppStart`): starts the app as its host does and
 * shows its main screen. Not a test: its name keeps it out of `mvn test`.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        val store = AppHost.startStore()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val started = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList()
        println("Launcher SplashActivity started: " + started.joinToString { it.component!!.shortClassName })
        val main = Robolectric.buildActivity(MainActivity::class.java,
                started.first { it.component!!.className == MainActivity::class.java.name }).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        println("Main screen (" + main.javaClass.simpleName + "):")
        AppHost.printScreen(main)
        println("Screenshot: " + AppHost.screenshot(main, "main"))
        store.stop()
    }
}
