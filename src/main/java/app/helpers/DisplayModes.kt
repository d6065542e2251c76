/*
 * Maps the display mode setting to AppCompat's night mode.
 */
package app.helpers

import androidx.appcompat.app.AppCompatDelegate
import com.pro_fast_secure.FlexVPNPro.R

object DisplayModes {
    /** Mode keys to their labels, in the order the settings list shows them. */
    val DISPLAY_MODES = linkedMapOf(
        "default" to R.string.default_mode,
        "light" to R.string.light_mode,
        "dark" to R.string.dark_mode,
    )

    /**
     * A null mode or any key other than light and dark follows the system.
     */
    fun applyDisplayMode(mode: String?) {
        AppCompatDelegate.setDefaultNightMode(
            when (mode) {
                "light" -> AppCompatDelegate.MODE_NIGHT_NO
                "dark" -> AppCompatDelegate.MODE_NIGHT_YES
                else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            }
        )
    }
}
