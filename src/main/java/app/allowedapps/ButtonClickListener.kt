/*
 * Turns a click on a mode button into a call on the fragment's adapter.
 */
package app.allowedapps

import android.view.View

/** A click handler picked by mode; DEFAULT_MODE disables every app. */
class ButtonClickListener(private val fragment: AllowedAppsFragment, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // Only DEFAULT_MODE has a branch, so a click in any other mode does nothing.
        when (mode) {
            AllowedAppsFragment.DEFAULT_MODE -> fragment.adapter.setAllActive(false)
        }
    }
}
