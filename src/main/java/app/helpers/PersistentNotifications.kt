/*
 * Builds and posts the ongoing status notification. build makes sure the low-importance channel
 * exists, then fills in the app name, the current connection state and a tap intent. show posts
 * the result under VPNService's notification id, replacing the one already there.
 */
package app.helpers

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.connection.ConnectionStateHolder
import com.pro_fast_secure.FlexVPNPro.R
import com.pro_fast_secure.FlexVPNPro.services.VPNService

/** The ongoing notification (id 6) with the connection state; tapping it opens the activity. */
object PersistentNotifications {
    private const val CHANNEL_ID = "vpn_status"

    fun build(context: Context, activity: Class<out Activity>): Notification {
        // Channels exist from API 26 on; creating the same channel again does not change its
        // importance.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManagerCompat.from(context).createNotificationChannel(
                NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW)
            )
        }
        // FLAG_IMMUTABLE is required for PendingIntents on API 31 and later.
        val intent = PendingIntent.getActivity(context, 0, Intent(context, activity), PendingIntent.FLAG_IMMUTABLE)
        return NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_shield_on)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(
                context.getString(if (ConnectionStateHolder.isActive()) R.string.connected else R.string.not_connected)
            )
            .setContentIntent(intent)
            .setOngoing(true)
            .build()
    }

    fun show(context: Context, activity: Class<out Activity>) {
        NotificationManagerCompat.from(context).notify(VPNService.NOTIFICATION_ID, build(context, activity))
    }
}
