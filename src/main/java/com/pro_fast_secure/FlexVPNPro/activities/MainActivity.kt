/*
 * Hosts one fragment container: the main VPN screen on first launch, and the servers, allowed
 * apps, notifications and settings screens pushed onto the back stack from the options menu. A
 * fragment lifecycle callback retitles the activity whenever a screen resumes. The unread count
 * reaches the menu by two paths, because the background fetch may finish before or after the menu
 * exists. Both paths call refreshNotificationsView, which does nothing while menu is still null.
 */
package com.pro_fast_secure.FlexVPNPro.activities

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.allowedapps.AllowedAppsFragment
import app.allowedapps.AppPreferencesFragment
import app.allowedapps.NotificationsFragment
import app.allowedapps.VpnMainFragment
import app.base.BaseFragment
import app.data.ServerStore
import app.locale.LocaleDelegate
import app.servers.ServersFragment
import app.ui.TitledFragment
import com.pro_fast_secure.FlexVPNPro.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The start: the main VPN screen, and the other screens from the options menu. */
class MainActivity : AppCompatActivity() {
    val localeDelegate = LocaleDelegate()
    val serverStore by lazy { ServerStore(applicationContext) }
    internal var menu: Menu? = null

    override fun attachBaseContext(newBase: Context) {
        // Wraps the incoming context through localeDelegate before it becomes the base, so every
        // resource lookup later in the activity goes through the wrapped context.
        super.attachBaseContext(localeDelegate.attach(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // With false, only fragments of this manager retitle the activity, not their children.
        // BaseFragment is tested first, so a fragment that is both kinds takes its getTitleRes.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                when (f) {
                    is BaseFragment -> setTitle(f.getTitleRes())
                    is TitledFragment -> setTitle(f.titleResId)
                }
            }
        }, false)
        // On recreation the manager restores the shown fragment itself, and replacing it again
        // would throw away the restored screen and its back stack.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, VpnMainFragment()).commit()
        }
        // Fetches on the IO dispatcher, then switches to the main thread because the menu must be
        // changed on the UI thread.
        lifecycleScope.launch(Dispatchers.IO) {
            serverStore.getNotifications()
            withContext(Dispatchers.Main) { refreshNotificationsView() }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        // Kept so the fetch coroutine, which may finish later, can still update the title.
        this.menu = menu
        refreshNotificationsView()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val screen: Fragment = when (item.itemId) {
            R.id.servers -> ServersFragment()
            R.id.allowedApps -> AllowedAppsFragment()
            R.id.notifications -> NotificationsFragment()
            R.id.settings -> AppPreferencesFragment()
            else -> return super.onOptionsItemSelected(item)
        }
        // Each chosen screen replaces the container and joins the back stack, so Back returns to
        // the screen before it. Ids not matched above go to the superclass.
        supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, screen).addToBackStack(null).commit()
        return true
    }

    /** Shows the unread count on the Notifications item. */
    fun refreshNotificationsView() {
        // Does nothing until onCreateOptionsMenu has stored the menu, or if the menu has no
        // notifications item.
        menu?.findItem(R.id.notifications)?.title = getString(R.string.notifications_count, serverStore.unreadCount())
    }
}
