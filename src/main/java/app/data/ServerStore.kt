/*
 * Fetches notifications from the backend and keeps the last list fetched. It tracks which
 * notification ids the user has seen as a string set in the default preferences.
 * onNotificationsShown marks every id in the current list as seen, and unreadCount checks that
 * list against the set.
 */
package app.data

import android.content.Context
import app.api.ApiClient
import app.helpers.DisabledAppsStore
import com.pro_fast_secure.FlexVPNPro.data.models.Notification
import java.io.IOException
import logging.Logger

/** The backend's notifications and which of them the user has seen. */
class ServerStore(private val context: Context) {
    private var notifications = ArrayList<Notification>()

    /** The notification the user picked last. */
    var selected: Notification? = null
        private set

    /** Fetches the notifications (blocking); when the backend can't be reached, the last ones fetched. */
    fun getNotifications(): List<Notification> {
        try {
            // A blocking network call, so it must run off the main thread; a reply without a body
            // leaves the cached list as it was.
            ApiClient.getService(context).getNotifications().execute().body()?.let { notifications = ArrayList(it) }
        } catch (e: IOException) {
            // Only IOException is caught, and then the cached list is returned.
            Logger.instance.error(e)
        }
        return notifications
    }

    fun onNotificationSelected(notification: Notification) {
        selected = notification
    }

    fun onNotificationsShown() {
        DisabledAppsStore.getPreferences().edit()
            .putStringSet(KEY_SEEN, seen() + notifications.map { it.id.toString() }).apply()
    }

    /**
     * Ids are compared as strings: with ids 1, 2 and 3 and a seen set of {"1"}, the count is 2.
     */
    fun unreadCount(): Int = seen().let { seen -> notifications.count { it.id.toString() !in seen } }

    private fun seen(): Set<String> = DisabledAppsStore.getPreferences().getStringSet(KEY_SEEN, null) ?: emptySet()

    companion object {
        private const val KEY_SEEN = "seen_notifications"
    }
}
