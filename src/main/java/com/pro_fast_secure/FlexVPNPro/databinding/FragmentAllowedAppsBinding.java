/*
 * Inflates the allowed-apps layout and looks up each child view once by id, so the fragment reads
 * them as final fields. findViewById returns null for an id that the layout lacks, so a field is
 * null if that view is absent. inflate passes a null parent, so the root carries no layout
 * parameters from a parent and is not attached until the fragment places it.
 */
package com.pro_fast_secure.FlexVPNPro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.pro_fast_secure.FlexVPNPro.R;

/** View binding of layout/fragment_allowed_apps. */
public final class FragmentAllowedAppsBinding implements ViewBinding {
    private final View rootView;
    public final RecyclerView rvAppsList;
    public final Button enableAll;
    public final Button disableAll;
    public final EditText searchBar;
    public final ProgressBar pbLoading;
    public final TextView tvLoading;
    public final View container;
    public final TextView sActiveApps;

    /**
     * Private, so instances come only from inflate, which is what ties the fields to this layout.
     */
    private FragmentAllowedAppsBinding(View rootView) {
        this.rootView = rootView;
        this.rvAppsList = rootView.findViewById(R.id.rvAppsList);
        this.enableAll = rootView.findViewById(R.id.enableAll);
        this.disableAll = rootView.findViewById(R.id.disableAll);
        this.searchBar = rootView.findViewById(R.id.searchBar);
        this.pbLoading = rootView.findViewById(R.id.pbLoading);
        this.tvLoading = rootView.findViewById(R.id.tvLoading);
        this.container = rootView.findViewById(R.id.container);
        this.sActiveApps = rootView.findViewById(R.id.sActiveApps);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Callers get a detached root and must add it to their own hierarchy.
     */
    public static FragmentAllowedAppsBinding inflate(LayoutInflater inflater) {
        return new FragmentAllowedAppsBinding(inflater.inflate(R.layout.fragment_allowed_apps, null, false));
    }
}
