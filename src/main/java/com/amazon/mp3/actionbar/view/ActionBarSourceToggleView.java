/*
 * Shows the library source in the action bar as a cloud or device title, read from the last-viewed
 * source that LastViewedScreenUtil stores. It embeds an ActionBarRightButton whose icons are
 * restyled each time the style sheet emits. When built as togglable, tapping the title area opens
 * SourceToggleDialogFragment. onSourceToggled updates the label and notifies the composite
 * listener only when the new source differs from the stored one. setCompositeSourceChangedListener
 * must be called before registerOnSourceChangedListener.
 */
package com.amazon.mp3.actionbar.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.activity.settings.LastViewedScreenUtil;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.customerprofile.CustomerProfileDetailManager;
import com.amazon.mp3.library.adapter.LibraryPagerAdapter;
import com.amazon.mp3.library.fragment.SourceToggleDialogFragment;
import com.amazon.mp3.styles.StyleSheetProvider;
import com.amazon.mp3.util.CompositeOnSourceChangedListener;
import com.amazon.mp3.util.Log;
import com.amazon.music.views.library.styles.keys.FontStyleKey;
import com.amazon.ui.foundations.utils.FontUtil;

public class ActionBarSourceToggleView extends LinearLayout {
    private static final String TAG = ActionBarSourceToggleView.class.getSimpleName();

    private TextView mSourceToggleView;
    private ActionBarRightButton mActionButtonOverflow;
    private FragmentManager mFragmentManager;
    private String mDeviceLibraryName;
    private String mCloudLibraryName;
    /**
     * Null until setCompositeSourceChangedListener is called. onSourceToggled does nothing while
     * it is null, and registerOnSourceChangedListener needs it set.
     */
    private CompositeOnSourceChangedListener mListener;
    /**
     * Fixed at construction. It decides whether the chevron shows and whether the title area is
     * clickable.
     */
    private boolean mIsTogglable;

    public interface SourceChangedListener {
        /*
         * Callback when the source is toggled.
         */
        void onSourceToggled(Source source);
    }

    /**
     * The library source shown by the toggle.
     */
    public enum Source {
        CLOUD,
        DEVICE
    }

    /**
     * Constructor used for instantiating the Source Toggle widget
     * @param context Context object
     * @param fragmentManager FragmentManger to be used for showing toggle dialog fragment
     * @param showSourceToggle Flag to indicate if the toggle dropdown should show a chevron
     */
    public ActionBarSourceToggleView(FragmentActivity context, FragmentManager fragmentManager, boolean showSourceToggle) {
        super(context);
        mFragmentManager = fragmentManager;
        mIsTogglable = showSourceToggle;
        init(context);
    }

    private void init(FragmentActivity context) {
        // Attaches the inflated layout to this view, so the findViewById calls below search its
        // children.
        inflate(getContext(), R.layout.action_bar_source_toggle_view, this);
        mCloudLibraryName = getResources().getString(R.string.dmusic_library_source_cirrus_header);
        mDeviceLibraryName = getResources().getString(R.string.dmusic_library_source_local_header);

        mSourceToggleView = findViewById(R.id.SourceToggle);
        mActionButtonOverflow = findViewById(R.id.Action_Button_Overflow);
        final View container = findViewById(R.id.SourceToggleContainer);
        final View icon = findViewById(R.id.SourceToggleIcon);

        mSourceToggleView.setText(getSourceString());

        if (AmazonApplication.getCapabilities().isCustomerProfileSupported()) {
            /* Setup the Customer's social profile */
            final ActionBarRightButton actionButtonProfile = findViewById(R.id.Action_Button_Profile);
            // The avatar is loaded only when the layout contains a profile button. The avatar
            // image is that button's inner Profile view.
            if (actionButtonProfile != null) {
                final CustomerProfileDetailManager instance = CustomerProfileDetailManager.getInstance();
                final ImageView profileImage = actionButtonProfile.findViewById(R.id.Profile);
                instance.loadAvatarImage(getContext(), profileImage);
            }
        }

        if (mIsTogglable) {
            icon.setVisibility(View.VISIBLE);
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showToggleDialog();
                }
            });
        } else {
            icon.setVisibility(View.GONE);
        }

        // Uses the activity as lifecycle owner, so the callback runs on each style sheet emission
        // while the activity is active and stops when it is destroyed.
        StyleSheetProvider
                .getStyleSheet()
                .observe(context, styleSheet -> {
                    FontUtil.INSTANCE.applyFontStyle(mSourceToggleView, styleSheet.getFontStyle(FontStyleKey.HEADLINE_4));
                    mActionButtonOverflow.initButtonStyle(styleSheet);
                });
    }

    private void showToggleDialog() {
        SourceToggleDialogFragment.newInstance().show(mFragmentManager, "MusicSourceToggleDialog");
    }

    public String getSourceString() {
        // Only the "cirrus" value maps to the cloud title. Any other stored source shows the
        // device title.
        String source = LastViewedScreenUtil.getLastViewedSource(getContext(), LibraryPagerAdapter.DEFAULT_LIBRARY_SOURCE).toCirrusMediaSource();
        if (source.equals("cirrus")) {
            return mCloudLibraryName;
        }
        return mDeviceLibraryName;
    }

    public void setCompositeSourceChangedListener(CompositeOnSourceChangedListener listener) {
        mListener = listener;
    }

    public void registerOnSourceChangedListener(final SourceChangedListener listener) {
        mListener.addSourceChangedListener(listener);
    }

    public void setSource(Source source) {

        if(source == Source.CLOUD) {
            Log.debug(TAG, "Changed to Cloud library");
            mSourceToggleView.setText(mCloudLibraryName);
        }
        else {
            Log.debug(TAG, "Changed to Device Library");
            mSourceToggleView.setText(mDeviceLibraryName);
        }
    }

    public void onSourceToggled(Source source) {
        // Compares against the stored source, not the label. Example: if CLOUD is stored and CLOUD
        // is toggled, nothing happens. If DEVICE is toggled, the label changes and the listener is
        // told.
        if (mListener != null && getCurrentSource() != source) {
            setSource(source);
            mListener.onSourceToggled(source);
        }
    }

    public Source getCurrentSource() {
        String lastViewedSource = LastViewedScreenUtil.getLastViewedSource(getContext(), LibraryPagerAdapter.DEFAULT_LIBRARY_SOURCE).toCirrusMediaSource();
        if (lastViewedSource.equals("cirrus")) {
            return Source.CLOUD;
        }
        return Source.DEVICE;
    }

    /**
     * Resyncs the label with the stored source, for example after it was changed elsewhere.
     */
    public void updateSourceText() {
        Source currentSource = getCurrentSource();
        setSource(currentSource);
    }
}
