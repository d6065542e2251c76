/*
 * Holds the main screen's views, looked up once by id when the layout is inflated, so
 * VpnMainFragment and ConnectionStatusTask can reach them as fields. The IP block gets its own
 * nested holder, which looks up its text views inside that block only. getRoot hands the inflated
 * tree to BaseFragment as the screen's view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.pro_fast_secure.FlexVPNPro.R;

/** View binding of layout/main_view. */
public final class MainViewBinding implements ViewBinding {
    private final View rootView;
    public final TextView statusText;
    public final View statusIndicator;
    public final IpInfoBinding ipInfo;
    public final View freeTimeView;
    public final TextView freeTimeLabel;
    public final TextView freeTimeDetails;
    public final TextView actionText;
    public final View shieldView;
    public final View shieldBackground;

    private MainViewBinding(View rootView) {
        this.rootView = rootView;
        // findViewById yields null for an id the layout lacks, and the field then stays null.
        this.statusText = rootView.findViewById(R.id.statusText);
        this.statusIndicator = rootView.findViewById(R.id.statusIndicator);
        // These lookups search only the container's subtree, so their ids only need to be unique
        // there.
        this.ipInfo = new IpInfoBinding(rootView.findViewById(R.id.ipInfo));
        this.freeTimeView = rootView.findViewById(R.id.freeTimeView);
        this.freeTimeLabel = rootView.findViewById(R.id.freeTimeLabel);
        this.freeTimeDetails = rootView.findViewById(R.id.freeTimeDetails);
        this.actionText = rootView.findViewById(R.id.actionText);
        this.shieldView = rootView.findViewById(R.id.shieldView);
        this.shieldBackground = rootView.findViewById(R.id.shieldBackground);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static MainViewBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the layout_ attributes of the root element are not applied.
        return new MainViewBinding(inflater.inflate(R.layout.main_view, null, false));
    }

    /** The IP information block. */
    public static final class IpInfoBinding {
        public final View container;
        public final TextView originalIpText;
        public final TextView newIpText;
        public final TextView connectedDevicesText;

        IpInfoBinding(View container) {
            this.container = container;
            this.originalIpText = container.findViewById(R.id.originalIpText);
            this.newIpText = container.findViewById(R.id.newIpText);
            this.connectedDevicesText = container.findViewById(R.id.connectedDevicesText);
        }
    }
}
