/*
 * Runs MainActivity against StubBackend, once with the default sample notifications and once with
 * an empty list. It checks the unread count in the menu title, the list and empty-state views, and
 * the seen time stored in preferences. It also checks that tapping a row makes that notification
 * the store's selected one.
 */
package app

import android.view.View
import app.TestSupport.idleUntil
import app.allowedapps.NotificationsFragment
import app.helpers.DisabledAppsStore
import com.pro_fast_secure.FlexVPNPro.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    @Test
    fun listsTheServedNotificationsAndMarksThemSeen() {
        TestSupport.backend().use {
            val activity = TestSupport.start()
            // activity.menu can still be null right after start, so the test waits before the !!
            // lookup below.
            idleUntil { activity.menu != null }
            val item = activity.menu!!.findItem(R.id.notifications)
            // The count comes from a background fetch from the backend, so the title is polled
            // rather than read once.
            idleUntil { item.title == "Notifications (2)" }

            val screen = TestSupport.open(activity, R.id.notifications) as NotificationsFragment
            // Opening the screen marks every notification seen, which drops the count in the title
            // to 0.
            idleUntil { item.title == "Notifications (0)" }
            val list = screen.binding.notifications
            assertEquals(View.GONE, screen.binding.loading.visibility)
            assertEquals(View.GONE, screen.binding.noNotifications.visibility)
            assertEquals(2, list.adapter!!.itemCount)
            // The seen marker is a Long stored under KEY_NOTIFICATION_TIME; 0 is only the default
            // read while nothing has been written.
            idleUntil { DisabledAppsStore.getPreferences().getLong(NotificationsFragment.KEY_NOTIFICATION_TIME, 0) == 1765886400000 }

            list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            idleUntil { screen.serverStore.selected?.title == "New servers" }
        }
    }

    @Test
    fun showsTheEmptyState() {
        // An empty JSON array gives the fragment no rows, so it shows noNotifications and hides
        // the list.
        TestSupport.backend(notifications = TestSupport.json("[]")).use {
            val activity = TestSupport.start()
            val screen = TestSupport.open(activity, R.id.notifications) as NotificationsFragment
            idleUntil { screen.binding.noNotifications.visibility == View.VISIBLE }
            assertEquals(View.GONE, screen.binding.notifications.visibility)
        }
    }
}
