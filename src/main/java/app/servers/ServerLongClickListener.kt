/*
 * Shows a long toast that describes the server in the pressed row.
 */
package app.servers

import android.view.View
import android.widget.Toast

/** Shows the row's server: location, address and protocol. */
class ServerLongClickListener(
    private val adapter: ServersAdapter,
    private val holder: ServersAdapter.ServerViewHolder,
) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        val position = holder.bindingAdapterPosition
        // A row being removed or not yet laid out has no position, and returning false leaves the
        // long press unconsumed.
        if (position == androidx.recyclerview.widget.RecyclerView.NO_POSITION) return false
        val server = adapter.servers[position]
        // The auto row shows only a location; other rows add ip:port and the protocol, which is
        // blank when null.
        val details = if (server.isAuto) server.getLocationName(adapter.context)
        else "${server.getLocationName(adapter.context)}\n${server.ip}:${server.port} ${server.protocol.orEmpty()}"
        Toast.makeText(adapter.context, details, Toast.LENGTH_LONG).show()
        return true
    }
}
