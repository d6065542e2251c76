/*
 * Shows the installed apps that request the INTERNET permission so each can be marked active or
 * inactive, with a search bar that filters the list. onViewCreated sets up the list, the two
 * buttons and the search listener. It then scans packages in an IO coroutine, sorts the result
 * with AppNameComparator and marks the apps listed in DisabledAppsStore as inactive. The result
 * goes to AppsLoadedContinuation on the Main dispatcher. After that, typed text drives the
 * adapter's filter, and the adapter calls back into onActiveCountChanged to refresh the counter
 * label.
 */
package app.allowedapps

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.viewbinding.ViewBinding
import app.base.BaseFragment
import app.common.FragmentClickListener
import app.helpers.DisabledAppsStore
import app.servers.AppListAdapter
import com.pro_fast_secure.FlexVPNPro.R
import com.pro_fast_secure.FlexVPNPro.activities.MainActivity
import com.pro_fast_secure.FlexVPNPro.data.models.Application
import com.pro_fast_secure.FlexVPNPro.databinding.FragmentAllowedAppsBinding
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AllowedAppsFragment : BaseFragment(), TextWatcher,
    AppListAdapter.Listener {

    override fun getTitleRes(): Int {
        return R.string.allowed_apps
    }

    /**
     * getTitle returns this fixed string, while getTitleRes supplies the allowed_apps string
     * resource.
     */
    private val tag = "AllowedAppsFragment"
    /**
     * Casts the base-class binding to this fragment's concrete type, so it relies on createBinding
     * returning a FragmentAllowedAppsBinding.
     */
    internal val binding get() = requireBinding() as FragmentAllowedAppsBinding

    override fun getTitle(): String {
        return tag
    }

    override fun createBinding(): ViewBinding {
        return FragmentAllowedAppsBinding.inflate(requireActivity().layoutInflater)
    }

    /**
     * Built once per fragment with this fragment as its Listener, so the adapter's count changes
     * arrive in onActiveCountChanged; AppsLoadedContinuation later fills it and attaches it to the
     * list.
     */
    internal val adapter: AppListAdapter = AppListAdapter(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Declares that the list's own size does not depend on its contents, so item changes need
        // not trigger a full relayout.
        binding.rvAppsList.setHasFixedSize(true)
        binding.rvAppsList.addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                androidx.recyclerview.widget.LinearLayoutManager.VERTICAL
            )
        )
        binding.enableAll.setOnClickListener(FragmentClickListener(1, this))
        binding.disableAll.setOnClickListener(ButtonClickListener(this, DEFAULT_MODE))
        // Each edit reaches onTextChanged, which passes the whole current text to the adapter's
        // filter.
        binding.searchBar.addTextChangedListener(this)
        // The installed-package scan runs off the main thread; the UI is touched only in
        // AppsLoadedContinuation. The scan is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // If the fragment is detached, pm is null and apps stays empty; the activity check
            // below then skips the UI update.
            val pm: PackageManager? = (activity as MainActivity?)?.packageManager
            val apps: ArrayList<Application> = ArrayList<Application>()
            if (pm != null) {
                // GET_PERMISSIONS is needed to fill requestedPermissions; without it that array is
                // null and no package would pass the check below.
                val packages = pm.getInstalledPackages(PackageManager.GET_PERMISSIONS)
                packages.forEach { packageInfo ->
                    if (packageInfo.packageName != "com.pro_fast_secure.FlexVPNPro") {
                        val requestedPermissions: Array<String>? =
                            packageInfo.requestedPermissions
                        if (requestedPermissions != null) {
                            for (permission in requestedPermissions) {
                                // TextUtils.equals also accepts null entries in the permission
                                // array.
                                if (TextUtils.equals(
                                        permission,
                                        Manifest.permission.INTERNET
                                    )
                                ) {
                                    apps.add(
                                        Application(
                                            pm.getApplicationLabel(packageInfo.applicationInfo)
                                                .toString(),
                                            packageInfo.packageName,
                                            pm.getApplicationIcon(packageInfo.applicationInfo)
                                        )
                                    )
                                    // Stops at the first INTERNET match, so each package is added
                                    // at most once.
                                    break
                                }
                            }
                        }
                    }
                }

                val comparator = AppNameComparator()
                // Sorts in place; lists of zero or one app are already in order.
                if (apps.size > 1) Collections.sort(apps, comparator)

                // Mark the apps the user has disabled, matched by package name.
                val dormant = DisabledAppsStore.getDisabledApps()
                // For example, if the store holds one package name that appears in apps, only that
                // entry is set inactive, and the others keep the value they were constructed with.
                if (dormant.isNotEmpty()) {
                    for (pkg in apps) {
                        if (dormant.contains(pkg.packageName)) pkg.isActive = false
                    }
                }
            }

            // UI updates must happen on Main
            if (activity != null && isAdded) {
                // Skipped when the fragment was detached during the scan; a view destroyed meanwhile
                // cancels the scope, so binding is never read after that.
                withContext(Dispatchers.Main) {
                    AppsLoadedContinuation(this@AllowedAppsFragment, apps).run()
                }
            }
        }
    }

    companion object {
        const val DEFAULT_MODE: Int = 0
    }

    override fun onActiveCountChanged(activeCount: Int) {
        // The total is the full unfiltered list, so typing in the search bar changes only the
        // active count, not the denominator.
        binding.sActiveApps.text =
            getString(R.string.active_apps_count, activeCount, adapter.originalApps.size)
    }

    /**
     * Only onTextChanged does work; this method and the next are no-ops that TextWatcher requires.
     */
    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        adapter.appFilter.filter(s)
    }
}
