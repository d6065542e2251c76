/*
 * Runs the main screen. A tap on the shield or the action text either stops the VPN service or
 * asks for VPN consent and starts the service with an attempt number. VPNService reports each
 * status through the static VPNService.fragment slot, which onViewCreated sets and onDestroyView
 * clears. One main-thread Handler carries those reports and also schedules the retries.
 * updateStatus draws the disconnected and connecting looks itself and hands the connected look to
 * ConnectionStatusTask.
 */
package app.allowedapps;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.VpnService;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.viewbinding.ViewBinding;

import app.base.BaseFragment;
import app.connection.ConnectionState;
import app.connection.ConnectionStateHolder;
import app.databinding.MainViewBinding;
import app.helpers.DisabledAppsStore;
import app.vpn.task.ConnectionStatusTask;
import app.vpn.task.VpnServiceTask;

import com.pro_fast_secure.FlexVPNPro.R;
import com.pro_fast_secure.FlexVPNPro.services.VPNService;

/** The main screen: the connection state, and connect or disconnect. */
public class VpnMainFragment extends BaseFragment {
    /**
     * Tags the consent request so onActivityResult can tell its result apart; retry also passes it
     * when consent is already granted.
     */
    public static final int REQUEST_CODE = 70;

    /** Pulses the shield while connecting. */
    public ValueAnimator animator;
    /** The service that last reported a status. */
    public VPNService vpnService;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds the attempt from retry until onActivityResult, since the consent screen can sit
     * between the two.
     */
    private int attempt = 1;

    /** ConnectionState ordinal to the cases of ConnectionStatusTask's status switch. */
    public static final class WhenMappings {
        /**
         * Sized by the number of states, so each ordinal has a slot; the slot of a state not
         * listed below stays 0.
         */
        public static final int[] $EnumSwitchMapping$0 = new int[ConnectionState.values().length];

        static {
            $EnumSwitchMapping$0[ConnectionState.CONNECTED.ordinal()] = 1;
            $EnumSwitchMapping$0[ConnectionState.CONNECTING.ordinal()] = 2;
            $EnumSwitchMapping$0[ConnectionState.DISCONNECTED.ordinal()] = 3;
            $EnumSwitchMapping$0[ConnectionState.WRONG_CREDENTIALS.ordinal()] = 4;
            $EnumSwitchMapping$0[ConnectionState.CERTIFICATE_OUTDATED.ordinal()] = 5;
        }
    }

    @Override
    public int getTitleRes() {
        return R.string.app_name;
    }

    @Override
    public String getTitle() {
        return "VpnMainFragment";
    }

    @Override
    public ViewBinding createBinding() {
        return MainViewBinding.inflate(getLayoutInflater());
    }

    public MainViewBinding getBinding() {
        return (MainViewBinding) requireBinding();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        MainViewBinding binding = getBinding();
        // Fades the shield from full to 40% alpha and back at 700 ms each way, so one pulse takes
        // 1.4 s; updateStatus starts and ends it.
        animator = ObjectAnimator.ofFloat(binding.shieldView, View.ALPHA, 1f, 0.4f);
        animator.setDuration(700);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        binding.actionText.setOnClickListener(v -> toggle());
        binding.shieldView.setOnClickListener(v -> toggle());
        // Registers this fragment as the receiver of onVpnStatus before updateStatus draws the
        // state already held.
        VPNService.fragment = this;
        updateStatus();
    }

    @Override
    public void onDestroyView() {
        // Stops the animation and drops pending status and retry posts before super clears the
        // binding, so none of them runs against a view that is gone.
        animator.cancel();
        handler.removeCallbacksAndMessages(null);
        // Clears the static slot only if it still holds this fragment, so the registration of a
        // newer screen survives.
        if (VPNService.fragment == this) {
            VPNService.fragment = null;
        }
        super.onDestroyView();
    }

    private void toggle() {
        // Connected and connecting both count as active, so a tap while connecting disconnects,
        // which matches the Disconnect label updateStatus shows then.
        if (ConnectionStateHolder.isActive()) {
            requireContext().startService(new Intent(requireContext(), VPNService.class).setAction(VPNService.ACTION_DISCONNECT));
        } else {
            retry(1);
        }
    }

    /** Connects to the selected server; attempt counts from 1. */
    public void retry(int attempt) {
        this.attempt = attempt;
        // prepare returns null when the user has already allowed this app to run a VPN, so no
        // consent screen is needed.
        Intent consent = VpnService.prepare(requireContext());
        if (consent != null) {
            startActivityForResult(consent, REQUEST_CODE);
        } else {
            // Takes the same path as granted consent, so the service is started from one place.
            onActivityResult(REQUEST_CODE, Activity.RESULT_OK, null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A refused or cancelled consent starts nothing.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            requireContext().startService(new Intent(requireContext(), VPNService.class).putExtra(VPNService.EXTRA_ATTEMPT, attempt));
        }
    }

    /**
     * Called by VPNService, on any thread, with each status message; a failed attempt is retried
     * after the reconnect timeout while the retries last.
     */
    public void onVpnStatus(VPNService service, String message, int attempt) {
        vpnService = service;
        // The report may come from any thread, so the drawing is posted to the main-thread
        // handler.
        handler.post(new ConnectionStatusTask(5, message, this));
        // A retry follows only a failure whose attempt is within the limit: with the default 3
        // retries, failures on attempts 1 to 3 are retried and a failure on attempt 4 is final.
        if (VPNService.MESSAGE_FAILED.equals(message) && attempt <= DisabledAppsStore.getReconnectRetries()) {
            // The setting is in seconds with a default of 8, so by default the retry waits 8000
            // ms.
            long timeout = DisabledAppsStore.getPreferences().getInt("reconnect_timeout", 8) * 1000L;
            handler.postDelayed(new VpnServiceTask(this, attempt, 1), timeout);
        }
    }

    /** Shows the current state; the connected state is drawn by ConnectionStatusTask. */
    public void updateStatus() {
        // A null state, before any report, takes the not-connected look together with the other
        // states that are not connecting.
        ConnectionState state = ConnectionStateHolder.currentState;
        if (state == ConnectionState.CONNECTED) {
            new ConnectionStatusTask(5, state.name(), this).run();
            return;
        }
        MainViewBinding binding = getBinding();
        boolean connecting = state == ConnectionState.CONNECTING;
        if (connecting) {
            animator.start();
        } else {
            animator.end();
        }
        binding.statusText.setText(connecting ? R.string.connecting : R.string.not_connected);
        binding.statusText.setTextColor(ContextCompat.getColor(requireContext(), R.color.primary));
        binding.statusText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        // Hides the views that only the connected look fills, so nothing from an earlier
        // connection stays on screen.
        binding.statusIndicator.setVisibility(View.GONE);
        binding.ipInfo.container.setVisibility(View.GONE);
        binding.freeTimeView.setVisibility(View.GONE);
        binding.freeTimeLabel.setVisibility(View.GONE);
        binding.freeTimeDetails.setVisibility(View.GONE);
        binding.actionText.setText(connecting ? R.string.disconnect : R.string.connect);
        binding.shieldView.setBackground(loadDrawable(R.drawable.ic_shield_off));
        binding.shieldView.setContentDescription(getString(R.string.not_connected));
        binding.shieldBackground.setContentDescription(getString(R.string.not_connected));
        DrawableCompat.setTint(DrawableCompat.wrap(binding.shieldBackground.getBackground()),
                ContextCompat.getColor(requireContext(), R.color.disconnected));
    }

    public Drawable loadDrawable(int resId) {
        return ContextCompat.getDrawable(requireContext(), resId);
    }
}
