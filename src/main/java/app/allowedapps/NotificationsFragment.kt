/*
 * Shows the backend notifications on a screen. It loads them off the main thread once its view
 * exists, and records in the default preferences the newest notification time it has seen. The
 * server store comes from the hosting MainActivity at attach time, so it is ready before
 * onViewCreated starts the load.
 */
package app.allowedapps

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.viewbinding.ViewBinding
import app.base.BaseFragment
import app.data.ServerStore
import com.pro_fast_secure.FlexVPNPro.R
import com.pro_fast_secure.FlexVPNPro.activities.MainActivity
import com.pro_fast_secure.FlexVPNPro.databinding.FragmentNotificationsBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NotificationsFragment : BaseFragment() {
    lateinit var serverStore: ServerStore
    val binding get() = requireBinding() as FragmentNotificationsBinding
    val hostActivity: Activity? get() = activity

    override fun getTitleRes() = R.string.notifications

    override fun getTitle() = "NotificationsFragment"

    override fun createBinding(): ViewBinding = FragmentNotificationsBinding.inflate(layoutInflater)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Casts the host, so this screen can only be attached to MainActivity; any other host
        // throws ClassCastException.
        serverStore = (context as MainActivity).serverStore
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The job runs on the IO dispatcher and is tied to the view's lifecycle, so it is
        // cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) { updateNotifications() }
    }

    /** Keeps the newest notification time shown so far. */
    fun saveNotificationTime(activity: Activity?, time: Long) {
        // Without an activity there are no preferences to write, so the call does nothing.
        val preferences = PreferenceManager.getDefaultSharedPreferences(activity ?: return)
        // Only a larger time is stored, compared against 0 when none was: with 100 stored, time 90
        // leaves 100 and time 120 stores 120.
        if (time > preferences.getLong(KEY_NOTIFICATION_TIME, 0)) {
            preferences.edit().putLong(KEY_NOTIFICATION_TIME, time).apply()
        }
    }

    companion object {
        const val KEY_NOTIFICATION_TIME = "notification_time"
    }
}
