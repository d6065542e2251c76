/*
 * Maps a numeric id to a click action on the target object.
 */
package app.common

import android.view.View
import app.allowedapps.AllowedAppsFragment

/** A click handler picked by id; 1 enables every app. */
class FragmentClickListener(private val id: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (id) {
            // The target must be an AllowedAppsFragment or the cast throws; other ids do nothing.
            1 -> (target as AllowedAppsFragment).adapter.setAllActive(true)
        }
    }
}
