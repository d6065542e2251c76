/*
 * Shows every app with a switch that puts it in or out of the disabled-apps setting. The full list
 * lives in originalApps, and appFilter narrows it into apps, the list the rows show. Each switch
 * change updates the app, the stored setting and activeCount, then reports the new count to the
 * listener.
 */
package app.servers

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import androidx.recyclerview.widget.RecyclerView
import app.helpers.DisabledAppsStore
import base.BaseViewHolder
import com.pro_fast_secure.FlexVPNPro.data.models.Application
import com.pro_fast_secure.FlexVPNPro.databinding.ItemAppBinding

/** The apps with an on/off switch each; apps is the filtered list, originalApps all of them. */
class AppListAdapter(private val listener: Listener) : RecyclerView.Adapter<BaseViewHolder<ItemAppBinding>>() {
    interface Listener {
        fun onActiveCountChanged(activeCount: Int)
    }

    var apps = ArrayList<Application>()
    var originalApps = ArrayList<Application>()
    /**
     * Not counted from the list here; the owner must set the starting value, because setActive
     * only adds or subtracts one.
     */
    var activeCount = 0

    /** Keeps the apps whose name contains the text, ignoring case. */
    val appFilter = object : Filter() {
        // Filter runs this on a worker thread; a null text matches every app.
        override fun performFiltering(constraint: CharSequence?): FilterResults = FilterResults().apply {
            values = ArrayList(originalApps.filter { it.name.contains(constraint ?: "", ignoreCase = true) })
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            // Runs on the main thread and replaces apps with the filtered copy.
            apps = results.values as ArrayList<Application>
            notifyDataSetChanged()
        }
    }

    override fun getItemCount() = apps.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BaseViewHolder(ItemAppBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: BaseViewHolder<ItemAppBinding>, position: Int) = with(holder.binding) {
        val app = apps[position]
        icon.setImageDrawable(app.icon)
        name.text = app.name
        // The listener is cleared before isChecked is set, so a recycled switch doesn't report the
        // previous row's app as changed.
        active.setOnCheckedChangeListener(null)
        active.isChecked = app.isActive
        active.setOnCheckedChangeListener { _, isChecked -> setActive(app, isChecked) }
    }

    fun setActive(app: Application, active: Boolean) {
        app.isActive = active
        DisabledAppsStore.setAppActive(app.packageName, active)
        activeCount += if (active) 1 else -1
        listener.onActiveCountChanged(activeCount)
    }

    fun setAllActive(active: Boolean) {
        originalApps.forEach { it.isActive = active }
        // Acts on originalApps, so apps hidden by the filter change too: disabling stores every
        // package name, and enabling stores an empty set.
        DisabledAppsStore.setDisabledApps(if (active) emptyList() else originalApps.map { it.packageName })
        activeCount = if (active) originalApps.size else 0
        notifyDataSetChanged()
        listener.onActiveCountChanged(activeCount)
    }
}
