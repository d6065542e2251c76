/*
 * Binds one row of the app list, looking up the icon, the name and the active toggle once when the
 * row is inflated. Unlike the screen bindings, inflate takes the parent and the attach flag, so a
 * RecyclerView adapter can pass its parent with false and still get fitting layout parameters.
 */
package com.pro_fast_secure.FlexVPNPro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.pro_fast_secure.FlexVPNPro.R;

/** View binding of layout/item_app. */
public final class ItemAppBinding implements ViewBinding {
    private final View rootView;
    public final ImageView icon;
    public final TextView name;
    public final CompoundButton active;

    private ItemAppBinding(View rootView) {
        this.rootView = rootView;
        this.icon = rootView.findViewById(R.id.icon);
        this.name = rootView.findViewById(R.id.name);
        this.active = rootView.findViewById(R.id.active);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ItemAppBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ItemAppBinding(inflater.inflate(R.layout.item_app, parent, attachToParent));
    }
}
