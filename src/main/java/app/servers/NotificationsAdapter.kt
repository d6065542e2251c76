/*
 * Binds each notification's title and message to a row and passes row events to the two callbacks.
 */
package app.servers

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import base.BaseViewHolder
import com.pro_fast_secure.FlexVPNPro.data.models.Notification
import com.pro_fast_secure.FlexVPNPro.databinding.ItemNotificationBinding

/** The notifications; each shown row hands its time to onTime, a tapped one goes to onSelected. */
class NotificationsAdapter(
    private val notifications: List<Notification>,
    private val onTime: (Long) -> Unit,
    private val onSelected: (Notification) -> Unit,
) : RecyclerView.Adapter<BaseViewHolder<ItemNotificationBinding>>() {
    override fun getItemCount() = notifications.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BaseViewHolder(ItemNotificationBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: BaseViewHolder<ItemNotificationBinding>, position: Int) {
        val notification = notifications[position]
        holder.binding.title.text = notification.title
        holder.binding.message.text = notification.message
        // Each bind sets a fresh listener for the row's current notification.
        holder.itemView.setOnClickListener { onSelected(notification) }
        // Fires on every bind, so scrolling back hands over the same time again; a receiver that
        // keeps only the largest time, like saveNotificationTime, is not affected by the repeats.
        onTime(notification.time)
    }
}
