/*
 * Binds one notification row, caching its title and message views at inflation. inflate forwards
 * the parent and the attach flag, so an adapter can pass the list as parent for its layout
 * parameters and leave attaching to the RecyclerView.
 */
package com.pro_fast_secure.FlexVPNPro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.pro_fast_secure.FlexVPNPro.R;

/** View binding of layout/item_notification. */
public final class ItemNotificationBinding implements ViewBinding {
    private final View rootView;
    public final TextView title;
    public final TextView message;

    private ItemNotificationBinding(View rootView) {
        this.rootView = rootView;
        this.title = rootView.findViewById(R.id.title);
        this.message = rootView.findViewById(R.id.message);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ItemNotificationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ItemNotificationBinding(inflater.inflate(R.layout.item_notification, parent, attachToParent));
    }
}
