/*
 * Binds a list of servers to RecyclerView rows, showing flag, country name, city, device count, a
 * free-or-premium badge, a connection time limit and a colour-coded ping. Rows read the public
 * servers list by position, so code that changes a server's fields in place, such as its ping,
 * must then call notifyItemChanged for that position. Premium status is read again on every bind,
 * while the country locale is read only once when the adapter is built. Click and options
 * listeners are attached once per holder, while the long-click listener is set on each bind and
 * cleared when the row is recycled.
 */
package app.servers

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import base.BaseViewHolder
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome
import com.pro_fast_secure.FlexVPNPro.R
import com.pro_fast_secure.FlexVPNPro.data.models.Server
import databinding.ItemServerBinding
import extensions.IconSizing
import app.helpers.DisabledAppsStore
import app.util.PremiumStatusHolder
import icons.ColorHolder
import icons.IconDrawable
import listeners.ViewClickListener
import utils.AppUtils

class ServersAdapter(
    val context: Context,
    val onServerSelected: (Server) -> Unit
) : RecyclerView.Adapter<ServersAdapter.ServerViewHolder>() {

    /**
     * Read once at construction, so a later locale change shows only in a newly built adapter.
     */
    val countryLocale = DisabledAppsStore.locale()
    var selectedPosition = 0
    /**
     * One drawable instance is shared as the ping end icon by every row.
     */
    val serverIcon = IconDrawable(context, FontAwesome.Icon.faw_server).apply {
        IconSizing.apply(this, 14)
        setColor(
            ColorStateList.valueOf(
                ColorHolder(ContextCompat.getColor(context, R.color.primary)).color
            )
        )
    }
    val servers = ArrayList<Server>()

    override fun getItemCount(): Int = servers.size

    override fun onBindViewHolder(holder: ServerViewHolder, position: Int) = holder.run {
        val server: Server = servers[position]

        // Replaced on each bind and removed in onViewRecycled, so a recycled view carries no
        // long-click listener until it is bound again.
        itemView.setOnLongClickListener(ServerLongClickListener(this@ServersAdapter, holder))
        // If ic_auto cannot be loaded, let yields null and the flag image is cleared.
        binding.flag.setImageDrawable(
            ContextCompat.getDrawable(context, R.drawable.ic_auto)?.let {
                server.getFlagDrawable(this@ServersAdapter.context, it)
            }
        )
        // Visibilities are set in both branches because a recycled row may last have shown an auto
        // entry or a real server.
        if (server.isAuto) {
            with(binding) {
                connectedDevices.visibility = View.GONE
                pinging.visibility = View.GONE
                ping.visibility = View.GONE
                freeConnectDuration.visibility = View.GONE
                freeOrPremium.visibility = View.GONE

                title.text = getString(R.string.auto)
            }
        } else {
            with(binding) {
                connectedDevices.visibility = View.VISIBLE
                freeConnectDuration.visibility = View.VISIBLE
                connectedDevices.text = server.connectedDevices.toString()
                title.text = AppUtils.countryName(countryLocale, server.countryCode)
                ping.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, serverIcon, null)

                val isPremium =
                    PremiumStatusHolder.instance.status().isPremium

                // A free duration of 0 is shown as unlimited, the same text and colour premium
                // users get.
                if (isPremium || server.freeConnectDuration == 0) {
                    freeConnectDuration.setTextColor(getColor(R.color.ping_good))
                    freeConnectDuration.text = getString(R.string.unlimited)
                } else {
                    freeConnectDuration.setTextColor(getColor(android.R.color.tab_indicator_text))
                    freeConnectDuration.text =
                        getString(R.string.connect_duration, server.freeConnectDuration)
                }

                // Premium users see no free or premium badge at all.
                if (isPremium) {
                    freeOrPremium.visibility = View.GONE
                } else {
                    freeOrPremium.visibility = View.VISIBLE
                    if (server.isFree) {
                        freeOrPremium.background =
                            ContextCompat.getDrawable(context, R.drawable.background_free_server)
                        freeOrPremium.text = getString(R.string.free)
                    } else {
                        freeOrPremium.background =
                            ContextCompat.getDrawable(context, R.drawable.background_premium_server)
                        freeOrPremium.text = getString(R.string.premium)
                    }
                }

                // A ping of 0 means not measured yet and shows the pinging indicator; -1 marks a
                // failed check and shows the error text.
                if (server.ping == 0L) {
                    pinging.visibility = View.VISIBLE
                    ping.visibility = View.GONE
                } else if (server.ping == -1L) {
                    pinging.visibility = View.GONE
                    ping.visibility = View.VISIBLE

                    ping.text = getString(R.string.error)
                    ping.setTextColor(getColor(R.color.ping_bad))
                } else {
                    // Bands: above 500 is bad, above 200 up to 500 is fair, 200 and below is good;
                    // for example 350 and 500 both show as fair, 200 as good.
                    if (server.ping > 500) {
                        pinging.visibility = View.GONE
                        ping.visibility = View.VISIBLE

                        ping.text = getString(R.string.ping_text, server.ping)
                        ping.setTextColor(getColor(R.color.ping_bad))
                    } else if (server.ping > 200) {
                        pinging.visibility = View.GONE
                        ping.visibility = View.VISIBLE

                        ping.text = getString(R.string.ping_text, server.ping)
                        ping.setTextColor(getColor(R.color.ping_fair))
                    } else {
                        pinging.visibility = View.GONE
                        ping.visibility = View.VISIBLE

                        ping.text = getString(R.string.ping_text, server.ping)
                        ping.setTextColor(getColor(R.color.ping_good))
                    }
                }
            }
        }

        with(binding.subtitle) {
            // Hidden when the city is empty or only whitespace; otherwise the text is shown
            // trimmed.
            visibility = if (server.city.isBlank()) View.GONE else View.VISIBLE

            text = server.city.trim()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ServerViewHolder(parent)

    override fun onViewRecycled(holder: ServerViewHolder) {
        // Pairs with the per-bind long-click listener so a recycled view holds no listener from
        // its previous bind.
        holder.itemView.setOnLongClickListener(null)

        super.onViewRecycled(holder)
    }

    inner class ServerViewHolder(parent: ViewGroup) :
        BaseViewHolder<ItemServerBinding>(
            ItemServerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        ) {

        init {
            // Set once when the holder is created, because these listeners take the holder itself
            // rather than a fixed position.
            itemView.setOnClickListener(ViewClickListener(2, this, this@ServersAdapter))
            binding.options.setOnClickListener(OptionsClickListener(this@ServersAdapter, this))
        }
    }
}
