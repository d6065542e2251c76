/*
 * Lists the connection states; VpnMainFragment maps each one to a status case by its ordinal.
 */
package app.connection

enum class ConnectionState {
    CONNECTED,
    CONNECTING,
    DISCONNECTED,
    WRONG_CREDENTIALS,
    CERTIFICATE_OUTDATED,
}
