package com.pro_fast_secure.FlexVPNPro.services

import com.pro_fast_secure.FlexVPNPro.data.models.Server
import java.io.IOException
import java.net.InetAddress

/**
 * Stand-in for the VPN transport (a protocol and server that can't be had here): the tunnel
 * counts as up when the server's address answers; no traffic is carried.
 */
object VpnTransport {
    fun connect(server: Server): Boolean =
        try {
            InetAddress.getByName(server.ip).isReachable(5000)
        } catch (e: IOException) {
            false
        }
}
