/*
 * Lists servers and stores the one picked. The list is fetched from the backend off the main
 * thread. A successful reply replaces the stored table, while a failure or an empty body keeps the
 * stored rows. The stored rows are shown with the auto row after them, then pinged on the IO
 * dispatcher with the adapter to report to.
 */
package app.servers

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.api.ApiClient
import app.base.BaseFragment
import app.helpers.DisabledAppsStore
import com.pro_fast_secure.FlexVPNPro.R
import com.pro_fast_secure.FlexVPNPro.data.db.AppDB
import com.pro_fast_secure.FlexVPNPro.data.models.Server
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger

/** The servers from the backend, then the auto row; picking one selects it for the VPN. */
class ServersFragment : BaseFragment() {
    lateinit var adapter: ServersAdapter

    override fun getTitleRes() = R.string.servers

    override fun getTitle() = "ServersFragment"

    override fun createBinding(): ViewBinding {
        // The view is a bare RecyclerView with a vertical list layout, and the binding returns it
        // as the root.
        val list = RecyclerView(requireContext())
        list.layoutManager = LinearLayoutManager(requireContext())
        return ViewBinding { list }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter = ServersAdapter(requireContext()) { server ->
            DisabledAppsStore.getPreferences().edit().putInt(DisabledAppsStore.KEY_SELECTED_SERVER, server.id).apply()
            parentFragmentManager.popBackStack()
        }
        (view as RecyclerView).adapter = adapter
        // Taken once while the fragment is attached, since requireContext throws after it
        // detaches.
        val context = requireContext().applicationContext
        viewLifecycleOwner.lifecycleScope.launch {
            val dao = AppDB.getInstance(context).serverDao()
            val served = withContext(Dispatchers.IO) {
                try {
                    ApiClient.getService(context).getServers().execute().body()
                } catch (e: IOException) {
                    Logger.instance.error(e)
                    null
                }
            }
            // A null result covers both a failed request and a reply without a body, and in both
            // cases the stored list is shown unchanged.
            if (served != null) {
                dao.deleteAllServers()
                dao.insertServers(served)
            }
            // Read from the table after any replace, so a fresh fetch is what gets shown and
            // pinged.
            val servers = dao.getAllServers()
            adapter.servers.addAll(servers)
            // The auto row goes last, so the pinged rows keep the positions of the list pinged.
            adapter.servers.add(Server.auto(context))
            adapter.notifyDataSetChanged()
            withContext(Dispatchers.IO) { PingServersCoroutine(servers, adapter, context).run() }
        }
    }
}
