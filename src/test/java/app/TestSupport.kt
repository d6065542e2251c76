/*
 * Tests use these helpers in a fixed pattern. backend starts StubBackend and stores its URL in the
 * app's base-URL preference, start sets up MainActivity, open switches screens through the menu,
 * and idleUntil polls for results of background work. tapAction and startedService handle the VPN
 * consent round trip and return the intent for the test to run on a ServiceController. Every test
 * here calls backend before start and closes it with use.
 */
package app

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.api.ApiClient
import app.helpers.DisabledAppsStore
import backend.StubBackend
import com.pro_fast_secure.FlexVPNPro.R
import com.pro_fast_secure.FlexVPNPro.activities.MainActivity
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Starts the stand-in backend and the app against it, and reads what the screens show. */
object TestSupport {
    /**
     * The path resolves against the working directory, where stubs/sample must sit.
     */
    fun sample(name: String): Path = Paths.get("stubs/sample", name)

    /**
     * Each call writes a new temporary file, which is not deleted here.
     */
    fun json(text: String): Path = Files.createTempFile("backend", ".json").also { Files.writeString(it, text) }

    /** A backend with the given servers and notifications, and the app's base-URL setting pointing at it. */
    fun backend(servers: Path = sample("servers.json"), notifications: Path = sample("notifications.json")) =
        StubBackend(servers, notifications).also {
            // commit writes synchronously, so the URL is in place before the app starts and reads
            // it.
            DisabledAppsStore.getPreferences().edit().putString(ApiClient.KEY_BASE_URL, it.baseUrl()).commit()
        }

    fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Runs the main looper until condition holds; background work goes on meanwhile. */
    fun idleUntil(timeoutMs: Long = 15000, condition: () -> Boolean) {
        // With the default 15000 ms and a 20 ms sleep, the loop makes at most about 750 rounds
        // before failing.
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // Idling runs only work posted to the main thread. Background threads run in real time
            // meanwhile, hence the sleep between rounds.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            // The condition is tested before the deadline, so a condition that holds on the last
            // round still passes. A timeout throws IllegalStateException with the message timed
            // out.
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /** Opens a screen from the options menu and returns it. */
    fun open(activity: MainActivity, menuId: Int): Fragment {
        // The menu click starts a fragment change, and idling lets it complete before current
        // looks up the container.
        shadowOf(activity).clickMenuItem(menuId)
        shadowOf(Looper.getMainLooper()).idle()
        return current(activity)
    }

    fun current(activity: MainActivity): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!

    /** Taps the main screen's action (connect or disconnect) and returns the intent it started VPNService with. */
    fun tapAction(activity: MainActivity): Intent {
        // actionText is the view the main screen's connect or disconnect action is bound to.
        activity.findViewById<View>(R.id.actionText).performClick()
        return startedService(activity)!!
    }

    /** Grants the VPN consent if a connect asked for it; the intent VPNService was started with since. */
    fun startedService(activity: MainActivity): Intent? {
        // A connect may first launch the system VPN consent screen for a result. Answering
        // RESULT_OK lets the activity go on and start the service. When no such request is
        // pending, the let does nothing.
        shadowOf(activity).nextStartedActivityForResult?.let { shadowOf(activity).receiveResult(it.intent, Activity.RESULT_OK, null) }
        // Returns and removes the oldest recorded service intent, or null when there is none. That
        // null is what ends VpnTest's retry loop.
        return shadowOf(activity.application).nextStartedService
    }

    /** The texts of the shown text views, in layout order. */
    fun texts(view: View): List<String> = when {
        // isShown is false if this view or any of its ancestors is not visible, so whole hidden
        // subtrees are skipped.
        !view.isShown -> emptyList()
        // Text views with only blank text add nothing.
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
