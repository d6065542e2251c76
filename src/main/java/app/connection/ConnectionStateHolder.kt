/*
 * Shares one mutable connection state across the whole app.
 */
package app.connection

/** The VPN connection's current state, set by VPNService. */
object ConnectionStateHolder {
    /**
     * Null until the first state is set, and a null state counts as not active.
     */
    @JvmField
    var currentState: ConnectionState? = null

    /** Connected or connecting. */
    @JvmStatic
    fun isActive(): Boolean =
        currentState == ConnectionState.CONNECTED || currentState == ConnectionState.CONNECTING
}
