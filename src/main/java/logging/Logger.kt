/*
 * Logs info messages and errors to logcat under one tag, through a shared instance.
 */
package logging

import android.util.Log

class Logger {
    fun info(message: String) {
        Log.i(TAG, message)
    }

    fun error(e: Throwable) {
        Log.e(TAG, e.message, e)
    }

    companion object {
        private const val TAG = "VPN"
        val instance = Logger()
    }
}
