/*
 * Runs one of several unrelated jobs chosen by taskId, casting the untyped target and argument to
 * whatever that job needs. The small cases do four things: hand a Typeface to a font callback,
 * complete a one-shot provider, resolve a TaskCompletionSource from a callable, or add a non-null
 * result to a list held by its owner. The default case redraws the VPN status screen of a
 * VpnMainFragment from the shared ConnectionStateHolder.currentState. To do so it reads the
 * fragment's vpnService and current server, shared preferences and the premium flag. All of that
 * state is read when run executes, not when the task is built.
 */
package app.vpn.task;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import c8.q;

import app.allowedapps.VpnMainFragment;
import app.config.Features;
import app.connection.ConnectionState;
import app.connection.ConnectionStateHolder;
import app.text.StringDecoder;
import app.helpers.DisabledAppsStore;
import app.util.PremiumStatusHolder;
import app.util.UpdateClickListener;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.pro_fast_secure.FlexVPNPro.R;
import com.pro_fast_secure.FlexVPNPro.data.models.Server;
import com.pro_fast_secure.FlexVPNPro.services.VPNService;

import i9.m_2;

import kotlin.jvm.internal.Intrinsics;

import t9.p_2;

public final class ConnectionStatusTask implements Runnable {
    /**
     * Selects the branch in run; 0 to 4 have their own cases and any other value falls through to
     * the status-screen update.
     */
    public final /* synthetic */ int taskId;
    /**
     * Cast differently in each branch, so the caller must pair it with a matching taskId or run
     * throws ClassCastException; in the default branch it is the message string.
     */
    public final /* synthetic */ Object target;
    /**
     * Also cast per branch; the default branch expects the VpnMainFragment here.
     */
    public final /* synthetic */ Object argument;

    public /* synthetic */ ConnectionStatusTask(int taskId, Object target, Object argument) {
        this.taskId = taskId;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0:
                ((ResourcesCompat.FontCallback) this.target).onFontRetrieved((Typeface) this.argument);
                return;
            case 1: {
                q provider = (q) this.target;
                n9.b_2 value = (n9.b_2) this.argument;
                // The provider accepts a value only while its b field still holds the q.d marker;
                // once set, any later task for the same provider throws.
                if (provider.b != q.d) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                n9.a_2.a_3 handler;
                // Taking the handler, clearing a and storing the value happen together under the
                // provider's lock; handler.g is called after the lock is released, so its code
                // does not run while the lock is held.
                synchronized (provider) {
                    handler = provider.a;
                    provider.a = null;
                    provider.b = value;
                }
                handler.g(value);
                return;
            }
            case 2: {
                m_2.b_2 task = (m_2.b_2) this.target;
                task.getClass();
                throw null;
            }
            case 3: {
                p_2 callable = (p_2) this.target;
                TaskCompletionSource source = (TaskCompletionSource) this.argument;
                // getClass() acts as a null check: a null target throws NullPointerException here,
                // before the try, so it is not turned into a failure of the source.
                callable.getClass();
                // Exactly one of setResult or setException is called: the result on success, the
                // exception otherwise.
                // Errors are not caught and propagate out of run.
                try {
                    source.setResult(callable.a());
                } catch (Exception e) {
                    source.setException(e);
                }
                return;
            }
            case 4: {
                ea.a_2 owner = (ea.a_2) this.target;
                ga.j_2 input = (ga.j_2) this.argument;
                // Only a non-null result of owner.b is added to owner.a; a null result leaves the
                // list unchanged.
                ha.e_2 result = owner.b(input);
                if (result != null) {
                    owner.a.add(result);
                }
                return;
            }
            default: {
                String message = (String) this.target;
                VpnMainFragment vpnMainFragment = (VpnMainFragment) this.argument;
                // A null fragment fails here, before any view is touched.
                Intrinsics.checkNotNullParameter(vpnMainFragment, StringDecoder.decode(-243801918066521L));
                // One specific decoded message only asks the fragment to refresh its status and
                // skips the state-specific drawing below.
                if (Intrinsics.areEqual(message, StringDecoder.decode(-243780443230041L))) {
                    vpnMainFragment.updateStatus();
                    return;
                }
                ConnectionState connectionState = ConnectionStateHolder.currentState;
                // A null state maps to -1 and hits the default, doing nothing; otherwise the
                // ordinal goes through the fragment's switch map, where values 1 to 5 pick the
                // cases below and anything else does nothing.
                switch (connectionState == null ? -1 : VpnMainFragment.WhenMappings.$EnumSwitchMapping$0[connectionState.ordinal()]) {
                    case 1:
                        // The whole connected-state update is skipped when the fragment is not
                        // added; nothing else in this branch runs.
                        if (vpnMainFragment.isAdded()) {
                            vpnMainFragment.animator.end();
                            TextView textView = vpnMainFragment.getBinding().statusText;
                            Resources resources = vpnMainFragment.getResources();
                            // The SDK level is read once and reused for the tint at the end of
                            // this branch; API 23 and up resolve colours through ResourcesCompat
                            // with no theme, older versions through Resources.getColor.
                            int sdkInt = Build.VERSION.SDK_INT;
                            textView.setTextColor(sdkInt >= 23 ? ResourcesCompat.getColor(resources, R.color.background_backg, null)
                                    : resources.getColor(R.color.background_backg));
                            Object[] args = new Object[1];
                            VPNService vPNService = vpnMainFragment.vpnService;
                            Server server;
                            String locationName;
                            // With no service or no current server, null is passed as the format
                            // argument of connected_to.
                            if (vPNService != null && (server = vPNService.currentServer) != null) {
                                Context context = vpnMainFragment.requireContext();
                                StringDecoder.decode(-244270069501785L);
                                locationName = server.getLocationName(context);
                            } else {
                                locationName = null;
                            }
                            args[0] = locationName;
                            textView.setText(vpnMainFragment.getString(R.string.connected_to, args));
                            // This drawable is handed to getFlagDrawable; if it cannot be loaded,
                            // no flag is built and flagIcon stays null.
                            Drawable autoDrawable = vpnMainFragment.loadDrawable(R.drawable.ic_auto);
                            // Flag of the connected server, scaled to 24x20 dp
                            BitmapDrawable flagIcon = null;
                            if (autoDrawable != null) {
                                VPNService vPNService1 = vpnMainFragment.vpnService;
                                if (vPNService1 != null) {
                                    Server server1 = vPNService1.currentServer;
                                    if (server1 != null) {
                                        Context context = vpnMainFragment.requireContext();
                                        StringDecoder.decode(-244360263815001L);
                                        Drawable flagDrawable = server1.getFlagDrawable(context, autoDrawable);
                                        if (flagDrawable != null) {
                                            Context context1 = vpnMainFragment.requireContext();
                                            StringDecoder.decode(-244158400352089L);
                                            // The flag must be a BitmapDrawable or this cast
                                            // throws. The sizes are in dp, so on a density-2.0 screen
                                            // the bitmap becomes 48x40 px; false means no filtering.
                                            Bitmap bitmap = Bitmap.createScaledBitmap(((BitmapDrawable) flagDrawable).getBitmap(),
                                                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, context1.getResources().getDisplayMetrics()),
                                                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context1.getResources().getDisplayMetrics()), false);
                                            flagIcon = new BitmapDrawable(context1.getResources(), bitmap);
                                        }
                                    }
                                }
                            }
                            // A null flagIcon clears any end drawable left from an earlier update;
                            // the relative end slot is on the right in left-to-right layouts and
                            // on the left in right-to-left ones.
                            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, flagIcon, null);
                            View view = vpnMainFragment.getBinding().statusIndicator;
                            // statusIndicator can be null in the binding, so it is checked before
                            // use.
                            if (view != null) {
                                view.setVisibility(View.VISIBLE);
                            }
                            // Only the container's visibility depends on the flag; the IP texts
                            // below are filled in either way.
                            if (Features.ipInfoEnabled) {
                                View container = vpnMainFragment.getBinding().ipInfo.container;
                                Intrinsics.checkNotNullExpressionValue(container, StringDecoder.decode(-244214234926937L));
                                container.setVisibility(View.VISIBLE);
                            }
                            // The original IP comes from shared preferences; when none is stored,
                            // originalIpText keeps its previous text.
                            String originalIp = DisabledAppsStore.getPreferences().getString(DisabledAppsStore.KEY_ORIGINAL_IP, null);
                            if (originalIp != null) {
                                vpnMainFragment.getBinding().ipInfo.originalIpText.setText(vpnMainFragment.getString(R.string.original_ip, originalIp));
                            }
                            TextView textView2 = vpnMainFragment.getBinding().ipInfo.newIpText;
                            Object[] args2 = new Object[1];
                            VPNService vPNService2 = vpnMainFragment.vpnService;
                            Server server2 = vPNService2 != null ? vPNService2.currentServer : null;
                            // Without a current server, null is formatted into new_ip.
                            args2[0] = server2 != null ? server2.getIp() : null;
                            textView2.setText(vpnMainFragment.getString(R.string.new_ip, args2));
                            VPNService vPNService3 = vpnMainFragment.vpnService;
                            Server server3 = vPNService3 != null ? vPNService3.currentServer : null;
                            // The device count is written only for a known server with a nonzero
                            // count; otherwise connectedDevicesText keeps its old text.
                            if (!(server3 == null || server3.getConnectedDevices() == 0)) {
                                vpnMainFragment.getBinding().ipInfo.connectedDevicesText.setText(vpnMainFragment.getString(R.string.connected_devices, Integer.valueOf(server3.getConnectedDevices())));
                            }
                            // Free-time views are shown for non-premium users unless the server has no free duration set
                            int zeroFreeDuration = 1;
                            // zeroFreeDuration becomes 0 for a non-premium user unless a service
                            // and server exist and the server's free duration is 0. For example, a
                            // non-premium user with no service gets 0 and sees the views, a
                            // non-premium user on a server with duration 0 keeps 1 and falls
                            // through to the hiding code, and a premium user always falls through.
                            freeTime: {
                                if (!PremiumStatusHolder.Companion.getInstance().premium) {
                                    VPNService vPNService4 = vpnMainFragment.vpnService;
                                    Server server4;
                                    if (vPNService4 == null || (server4 = vPNService4.currentServer) == null || server4.getFreeConnectDuration() != 0) {
                                        zeroFreeDuration = 0;
                                    }
                                    if (zeroFreeDuration == 0) {
                                        View view2 = vpnMainFragment.getBinding().freeTimeView;
                                        Intrinsics.checkNotNullExpressionValue(view2, StringDecoder.decode(-245897862106969L));
                                        view2.setVisibility(View.VISIBLE);
                                        View view3 = vpnMainFragment.getBinding().freeTimeLabel;
                                        Intrinsics.checkNotNullExpressionValue(view3, StringDecoder.decode(-245799077859161L));
                                        view3.setVisibility(View.VISIBLE);
                                        View view4 = vpnMainFragment.getBinding().freeTimeDetails;
                                        Intrinsics.checkNotNullExpressionValue(view4, StringDecoder.decode(-245820552695641L));
                                        view4.setVisibility(View.VISIBLE);
                                        // Leaving the labelled block skips the hiding code below,
                                        // so shown views are not hidden again.
                                        break freeTime;
                                    }
                                }
                                View view2 = vpnMainFragment.getBinding().freeTimeView;
                                Intrinsics.checkNotNullExpressionValue(view2, StringDecoder.decode(-244613666885465L));
                                // GONE, so the hidden views also take no layout space.
                                view2.setVisibility(View.GONE);
                                View view3 = vpnMainFragment.getBinding().freeTimeLabel;
                                Intrinsics.checkNotNullExpressionValue(view3, StringDecoder.decode(-244394623553369L));
                                view3.setVisibility(View.GONE);
                                View view4 = vpnMainFragment.getBinding().freeTimeDetails;
                                Intrinsics.checkNotNullExpressionValue(view4, StringDecoder.decode(-244467637997401L));
                                view4.setVisibility(View.GONE);
                            }
                            TextView textView3 = vpnMainFragment.getBinding().actionText;
                            // actionText can also be null in the binding, so it is checked.
                            if (textView3 != null) {
                                textView3.setText(R.string.disconnect);
                            }
                            vpnMainFragment.getBinding().shieldView.setBackground(vpnMainFragment.loadDrawable(R.drawable.ic_shield_on));
                            // The same connected text becomes the content description of both
                            // shield views, so accessibility services announce the state.
                            String connectedText = vpnMainFragment.getString(R.string.connected);
                            Intrinsics.checkNotNullExpressionValue(connectedText, StringDecoder.decode(-246168445046617L));
                            vpnMainFragment.getBinding().shieldView.setContentDescription(connectedText);
                            vpnMainFragment.getBinding().shieldBackground.setContentDescription(connectedText);
                            // DrawableCompat.wrap makes the background usable with
                            // DrawableCompat.setTint across API levels.
                            Drawable background = DrawableCompat.wrap(vpnMainFragment.getBinding().shieldBackground.getBackground());
                            Resources resources1 = vpnMainFragment.getResources();
                            DrawableCompat.setTint(background,
                                    sdkInt >= 23 ? ResourcesCompat.getColor(resources1, R.color.background, null)
                                    : resources1.getColor(R.color.background));
                        }
                        // Reached whether or not the fragment was added.
                        return;
                    case 2:
                    case 3:
                        // Both states only refresh the fragment's status.
                        vpnMainFragment.updateStatus();
                        return;
                    case 4:
                        // The status refresh follows so the screen leaves the connecting state.
                        Toast.makeText(vpnMainFragment.requireContext(), R.string.wrong_credentials, Toast.LENGTH_SHORT).show();
                        vpnMainFragment.updateStatus();
                        return;
                    case 5:
                        // The status is refreshed before the dialog is built.
                        vpnMainFragment.updateStatus();
                        Context context = vpnMainFragment.requireContext();
                        StringDecoder.decode(-243600054603609L);
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle(R.string.disconnect_alert_title);
                        builder.setMessage(R.string.certificate_outdated_update_prompt);
                        // A non-cancelable dialog ignores back presses and outside touches, so it
                        // closes only through one of its buttons.
                        builder.setCancelable(false);
                        // OK hands the context to UpdateClickListener; Cancel has no listener and
                        // only dismisses the dialog.
                        builder.setPositiveButton(android.R.string.ok, new UpdateClickListener(context));
                        builder.setNegativeButton(android.R.string.cancel, null);
                        builder.show();
                        return;
                    // Any other mapped state leaves the screen as it is.
                    default:
                        return;
                }
            }
        }
    }
}
