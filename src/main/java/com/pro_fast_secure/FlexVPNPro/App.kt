/*
 * At process start, initialises the disabled-apps store first, because the display mode is read
 * from its preferences right after.
 */
package com.pro_fast_secure.FlexVPNPro

import android.app.Application
import app.helpers.DisabledAppsStore
import app.helpers.DisplayModes

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        DisabledAppsStore.init(this)
        DisplayModes.applyDisplayMode(DisabledAppsStore.getPreferences().getString("display_mode", null))
    }
}
