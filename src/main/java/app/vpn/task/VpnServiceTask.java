/*
 * Runs one of three jobs chosen by taskId, with target cast per job and an int argument. Zero
 * reports a font load failure with the argument as reason code, and one asks a VpnMainFragment to
 * retry with the next attempt number. Any other value reports a connection attempt for a
 * VPNService, either directly through ApiService or after a getId() task completes.
 */
package app.vpn.task;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.gms.tasks.Task;
import com.pro_fast_secure.FlexVPNPro.data.models.Server;
import com.pro_fast_secure.FlexVPNPro.services.VPNService;

import app.allowedapps.VpnMainFragment;
import app.api.ApiClient;
import app.api.ApiService;
import app.tasks.CompletionListener;
import app.text.StringDecoder;
import app.helpers.DisabledAppsStore;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class VpnServiceTask implements Runnable {
    public final /* synthetic */ int taskId;
    public final /* synthetic */ Object target;
    public final /* synthetic */ int argument;

    /**
     * The constructor takes taskId last, unlike the field order; callers must pass target,
     * argument, taskId.
     */
    public /* synthetic */ VpnServiceTask(Object target, int argument, int taskId) {
        this.taskId = taskId;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0:
                ((ResourcesCompat.FontCallback) this.target).onFontRetrievalFailed(this.argument);
                return;
            case 1: {
                VpnMainFragment vpnMainFragment = (VpnMainFragment) this.target;
                int attempt = this.argument;
                Intrinsics.checkNotNullParameter(vpnMainFragment, StringDecoder.decode(-244029551333209L));
                // The attempt count grows by one per retry, so an argument of 2 calls retry(3).
                vpnMainFragment.retry(attempt + 1);
                return;
            }
            default: {
                VPNService service = (VPNService) this.target;
                int attempt = this.argument;
                Intrinsics.checkNotNullParameter(service, StringDecoder.decode(-228516129460057L));
                // Which reporting path runs depends only on whether a decoded constant is blank.
                if (StringsKt.isBlank(StringDecoder.decode(-240507678150489L))) {
                    ApiService apiService = ApiClient.Companion.getService(service);
                    String first = StringDecoder.decode(-227790279987033L);
                    String second = StringDecoder.decode(-227764510183257L);
                    Server selectedServer = service.selectedServer;
                    // The selected server must be set before this branch runs; otherwise the
                    // Kotlin helper throws for an uninitialized property.
                    if (selectedServer == null) {
                        Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(-227841819594585L));
                        throw null;
                    }
                    // The report is enqueued asynchronously; its outcome goes to ReportCallback,
                    // not back to run.
                    apiService.reportConnection(attempt, first, second, selectedServer.isAuto()).enqueue(new VPNService.ReportCallback(service));
                } else {
                    String originalIp = DisabledAppsStore.getPreferences().getString(DisabledAppsStore.KEY_ORIGINAL_IP, null);
                    // With no original IP stored, this branch reports nothing.
                    if (originalIp != null) {
                        Task<String> idTask = v7.d_2.c().b(o9.f.class).getId();
                        VPNService.InstallationIdCallback callback = new VPNService.InstallationIdCallback(service, attempt, originalIp);
                        // The callback gets the attempt and original IP captured now, and runs
                        // when the id task completes.
                        idTask.addOnCompleteListener(new CompletionListener(12, callback));
                    }
                }
                return;
            }
        }
    }
}
