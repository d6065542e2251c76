package app.tasks

import com.pro_fast_secure.FlexVPNPro.services.VPNService
import o5.k_2

/** Hands a completed task to the callback that id names. */
class CompletionListener(private val id: Int, private val target: Any) : k_2.Listener<String> {
    override fun a(task: k_2<String>) {
        when (id) {
            12 -> (target as VPNService.InstallationIdCallback).onId(task.result)
        }
    }
}
