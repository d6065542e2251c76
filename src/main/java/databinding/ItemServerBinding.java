/*
 * Binds one row of the server list, caching each child view by id when the row is inflated, so
 * binding a recycled row needs no further lookups. Any id the layout lacks leaves its field null.
 * The constructor is private, so instances come only from inflate, which forwards the parent and
 * the attach flag for adapter use.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.pro_fast_secure.FlexVPNPro.R;

/** View binding of layout/item_server. */
public final class ItemServerBinding implements ViewBinding {
    private final View rootView;
    public final ImageView flag;
    public final TextView title;
    public final TextView subtitle;
    public final TextView connectedDevices;
    public final ProgressBar pinging;
    public final TextView ping;
    public final TextView freeConnectDuration;
    public final TextView freeOrPremium;
    public final ImageView options;

    private ItemServerBinding(View rootView) {
        this.rootView = rootView;
        this.flag = rootView.findViewById(R.id.flag);
        this.title = rootView.findViewById(R.id.title);
        this.subtitle = rootView.findViewById(R.id.subtitle);
        this.connectedDevices = rootView.findViewById(R.id.connectedDevices);
        this.pinging = rootView.findViewById(R.id.pinging);
        this.ping = rootView.findViewById(R.id.ping);
        this.freeConnectDuration = rootView.findViewById(R.id.freeConnectDuration);
        this.freeOrPremium = rootView.findViewById(R.id.freeOrPremium);
        this.options = rootView.findViewById(R.id.options);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Adapters pass their parent with false, getting fitting layout parameters while the
     * RecyclerView attaches the row itself.
     */
    public static ItemServerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ItemServerBinding(inflater.inflate(R.layout.item_server, parent, attachToParent));
    }
}
