/*
 * Hands the scanned app list to the fragment's adapter, counts the active entries, attaches the
 * adapter to the list and swaps the loading views for the content. It must run on the main thread,
 * after the scan.
 */
package app.allowedapps

import android.view.View
import com.pro_fast_secure.FlexVPNPro.R
import com.pro_fast_secure.FlexVPNPro.data.models.Application

internal class AppsLoadedContinuation(
    private val fragment: AllowedAppsFragment,
    private val apps: ArrayList<Application>,
) {
    /** Called on the Main dispatcher after the apps list has been built and disabled apps marked. */
    fun run() {
        fragment.adapter.apps = apps
        // A separate list object, so replacing or changing the apps list later leaves originalApps
        // as it is; the Application elements are still shared.
        fragment.adapter.originalApps = ArrayList(apps)

        for (app in apps) {
            // Adds to the adapter's existing count rather than resetting it; for example, 5 apps
            // with 1 inactive add 4.
            if (app.isActive) fragment.adapter.activeCount++
        }

        fragment.binding.rvAppsList.adapter = fragment.adapter
        fragment.binding.pbLoading.visibility = View.GONE
        fragment.binding.tvLoading.visibility = View.GONE
        fragment.binding.container.visibility = View.VISIBLE
        fragment.binding.sActiveApps.text = fragment.getString(
            R.string.active_apps_count,
            fragment.adapter.activeCount,
            apps.size,
        )
    }
}
