/*
 * Fills the notifications list of NotificationsFragment from serverStore, or shows the empty
 * state. Loading runs on the caller's dispatcher, and all view changes run on the main thread. The
 * function then marks the notifications as shown and asks the host activity to refresh its
 * notifications view. Adapter callbacks start IO coroutines so that store work stays off the main
 * thread.
 */
package app.allowedapps

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.servers.NotificationsAdapter
import com.pro_fast_secure.FlexVPNPro.activities.MainActivity
import com.pro_fast_secure.FlexVPNPro.data.models.Notification
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loads the stored notifications, shows them (or the empty state) and then
 * lets the host activity refresh its notifications view.
 */
suspend fun NotificationsFragment.updateNotifications() {
    // The cast expects an ArrayList; any other list type throws ClassCastException.
    val notifications = serverStore.getNotifications() as ArrayList<Notification>
    // Views may only be touched on the main thread, so only this block switches to
    // Dispatchers.Main.
    withContext(Dispatchers.Main) {
        with(binding) {
            loading.visibility = View.GONE
            if (notifications.isEmpty()) {
                this.notifications.visibility = View.GONE
                noNotifications.visibility = View.VISIBLE
            } else {
                this.notifications.adapter = NotificationsAdapter(
                    notifications,
                    { time ->
                        lifecycleScope.launch(Dispatchers.IO) {
                            // The time passed back by the adapter is saved on the IO dispatcher.
                            saveNotificationTime(activity, time)
                        }
                    }
                ) { serverNotification ->
                    lifecycleScope.launch(Dispatchers.IO) {
                        serverStore.onNotificationSelected(serverNotification)
                    }
                }
                this.notifications.visibility = View.VISIBLE
                this.noNotifications.visibility = View.GONE
            }
        }
    }
    // This runs after the UI block has finished, so notifications are marked as shown only once
    // they are on screen.
    serverStore.onNotificationsShown()
    (hostActivity as MainActivity?)?.run {
        lifecycleScope.launch(Dispatchers.Main) {
            refreshNotificationsView()
        }
    }
}
