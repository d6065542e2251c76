/*
 * Routes preferencex's creation hook to loadPreferenceScreen, passing on rootKey, which is null
 * for the top-level screen.
 */
package app.settings

import android.os.Bundle
import com.takisoft.preferencex.PreferenceFragmentCompat

/** A preference screen that loads its preferences in loadPreferenceScreen. */
abstract class PreferenceFragmentBase : PreferenceFragmentCompat() {
    override fun onCreatePreferencesFix(savedInstanceState: Bundle?, rootKey: String?) {
        loadPreferenceScreen(rootKey)
    }

    abstract fun loadPreferenceScreen(key: String?)
}
