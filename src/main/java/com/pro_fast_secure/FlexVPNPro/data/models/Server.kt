/*
 * Models one server row and builds what the list shows for it: a flag found by resource name, a
 * location label of country and city, and an auto row with a fixed id. The companion keeps the
 * three auto modes in insertion order, so the preference values and their labels line up by index,
 * and an unknown mode falls back to the first.
 */
package com.pro_fast_secure.FlexVPNPro.data.models

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import app.helpers.DisabledAppsStore
import com.pro_fast_secure.FlexVPNPro.R
import utils.AppUtils

/** One VPN server, as stored in the servers table and served by the backend. */
class Server(
    val id: Int,
    val countryCode: String?,
    val order: Int,
    val freeConnectDuration: Int,
    val ip: String?,
    val port: Int,
    val username: String?,
    val password: String?,
    city: String?,
    val connectedDevices: Int,
    val useFile: Boolean,
    val protocol: String?,
    val isFree: Boolean,
) {
    /**
     * A null city becomes empty, so getLocationName drops it as blank.
     */
    val city: String = city.orEmpty()

    /** Measured in milliseconds; 0 is not measured yet, -1 a failed measurement. */
    var ping: Long = 0

    /** The auto row, which stands for the server that the auto mode picks. */
    val isAuto: Boolean get() = id == AUTO_ID

    /** The flag drawable named by the country code, else defaultDrawable. */
    fun getFlagDrawable(context: Context, defaultDrawable: Drawable): Drawable? {
        // For code DE this looks up flag_de. getIdentifier returns 0 when no such drawable exists,
        // and a null code also gives 0, so both show defaultDrawable.
        val resId = countryCode?.let {
            context.resources.getIdentifier("flag_" + it.lowercase(), "drawable", context.packageName)
        } ?: 0
        return if (resId == 0) defaultDrawable else ContextCompat.getDrawable(context, resId)
    }

    /**
     * Joins only the nonblank parts with a comma: code FR and city Paris give the country name, a
     * comma and Paris; with no code only the city is left, and with neither the label is empty.
     */
    fun getLocationName(context: Context): String =
        if (isAuto) context.getString(R.string.auto)
        else listOf(AppUtils.countryName(DisabledAppsStore.locale(), countryCode), city)
            .filter { it.isNotBlank() }.joinToString(", ")

    companion object {
        const val AUTO_ID = -1
        // linkedMapOf keeps insertion order, so getAutoModeValues and getAutoModeEntries return
        // arrays that match index by index, and first() is lowest_ping.
        private val AUTO_MODES = linkedMapOf(
            "lowest_ping" to R.string.lowest_ping,
            "least_loaded" to R.string.least_loaded,
            "random" to R.string.random,
        )

        fun getAutoModeValues(): Array<CharSequence> = AUTO_MODES.keys.toTypedArray()

        fun getAutoModeEntries(context: Context): Array<CharSequence> =
            AUTO_MODES.values.map { context.getString(it) }.toTypedArray()

        /** The label of an auto mode; an unknown or null mode shows the first one. */
        fun getAutoModeString(context: Context, value: String?): String =
            context.getString(AUTO_MODES[value] ?: AUTO_MODES.values.first())

        /** The auto row, its subtitle the chosen auto mode. */
        fun auto(context: Context) = Server(
            AUTO_ID, null, Int.MAX_VALUE, 0, null, 0, null, null,
            getAutoModeString(context, DisabledAppsStore.getPreferences().getString("auto_mode", null)),
            0, false, null, true
        )
    }
}
