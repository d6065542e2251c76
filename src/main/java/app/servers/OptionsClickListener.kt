/*
 * Reuses the long-click details for the options button.
 */
package app.servers

import android.view.View

/** The row's options button shows the same server details as a long click. */
class OptionsClickListener(
    private val adapter: ServersAdapter,
    private val holder: ServersAdapter.ServerViewHolder,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Makes a new listener on each click, for the row's current position; its true or false
        // result is dropped.
        ServerLongClickListener(adapter, holder).onLongClick(v)
    }
}
