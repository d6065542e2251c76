/*
 * Dispatches by id. For id 2 the owner must be a ServersAdapter and the target the row's
 * ViewHolder, or the casts throw; other ids do nothing.
 */
package listeners

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.servers.ServersAdapter

/** A click handler picked by id; 2 selects the server of a row. */
class ViewClickListener(private val id: Int, private val target: Any, private val owner: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (id) {
            2 -> {
                val adapter = owner as ServersAdapter
                val position = (target as RecyclerView.ViewHolder).bindingAdapterPosition
                // NO_POSITION means the row has left the adapter or its position is not yet known,
                // so the click is ignored.
                if (position != RecyclerView.NO_POSITION) {
                    adapter.selectedPosition = position
                    adapter.onServerSelected(adapter.servers[position])
                }
            }
        }
    }
}
