/*
 * Holds compile-time switches that the rest of the app reads.
 */
package app.config

object Features {
    /** Whether the connected screen shows the original and new IP. */
    const val ipInfoEnabled = true
}
