/*
 * Inflates the notifications layout without a parent and caches its progress bar, its list and its
 * empty-state text by id, so the fragment can switch between the loading, list and empty views
 * without repeated lookups. The constructor is private, so instances come only from inflate.
 */
package com.pro_fast_secure.FlexVPNPro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.pro_fast_secure.FlexVPNPro.R;

/** View binding of layout/fragment_notifications. */
public final class FragmentNotificationsBinding implements ViewBinding {
    private final View rootView;
    public final ProgressBar loading;
    public final RecyclerView notifications;
    public final TextView noNotifications;

    private FragmentNotificationsBinding(View rootView) {
        this.rootView = rootView;
        this.loading = rootView.findViewById(R.id.loading);
        this.notifications = rootView.findViewById(R.id.notifications);
        this.noNotifications = rootView.findViewById(R.id.noNotifications);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentNotificationsBinding inflate(LayoutInflater inflater) {
        return new FragmentNotificationsBinding(inflater.inflate(R.layout.fragment_notifications, null, false));
    }
}
