/*
 * Maps a numeric id to the callback that receives a finished task's string result.
 */
package app.tasks

import com.pro_fast_secure.FlexVPNPro.services.VPNService
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/** Hands a completed task to the callback that id names. */
class CompletionListener(private val id: Int, private val target: Any) : OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        when (id) {
            // Only id 12 is handled; reading result on a failed task throws instead of passing
            // null.
            12 -> (target as VPNService.InstallationIdCallback).onId(task.result)
        }
    }
}
