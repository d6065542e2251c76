/*
 * Holds an app's label, package and icon for the list, with a mutable isActive flag that starts
 * true for every new instance.
 */
package com.pro_fast_secure.FlexVPNPro.data.models

import android.graphics.drawable.Drawable

/** An installed app that requests INTERNET; inactive apps are left out of the tunnel. */
class Application(val name: String, val packageName: String, val icon: Drawable) {
    var isActive = true
}
