/*
 * Shows a dialog that switches the music library between cloud and device content, working through
 * the source toggle view that the hosting activity has set as its action bar custom view. When the
 * Bauhaus dialog flag is on, onCreate drops the platform title and onCreateDialog wraps the toggle
 * view in a Bauhaus dialog. Otherwise the platform dialog is kept, and onCreateView sets its
 * header and returns the toggle view. A tap on either row passes the chosen source to the action
 * bar view, moves the selection bar, records the last viewed library source and closes the dialog.
 * Choosing the device row also asks for storage permission, and the first grant starts a sync.
 */
package com.amazon.mp3.library.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.media.R;

import com.amazon.mp3.actionbar.view.ActionBarSourceToggleView;
import com.amazon.mp3.activity.settings.LastViewedScreenUtil;
import com.amazon.mp3.library.service.sync.SyncService;
import com.amazon.mp3.permission.DownloadStoragePermissionUtil;
import com.amazon.mp3.util.BauhausDialogBuilder;
import com.amazon.mp3.util.Log;

import kotlin.Unit;

@Deprecated
public class SourceToggleDialogFragment extends DialogFragment {
    private static final String TAG = SourceToggleDialogFragment.class.getSimpleName();
    /**
     * Set by getToggleView and read by selectCurrentSource and both click listeners, so
     * selectCurrentSource can only run after getToggleView has assigned it.
     */
    private ActionBarSourceToggleView mSourceToggleView;

    public static SourceToggleDialogFragment newInstance() {
        return new SourceToggleDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Bauhaus dialog has no built-in title. The non-Bauhaus path keeps the platform title
        // and sets its header text in onCreateView.
        if (BauhausDialogBuilder.Companion.isBauhausDialogEnabled()) {
            setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        if (BauhausDialogBuilder.Companion.isBauhausDialogEnabled()) {
            View view = getToggleView();
            if (view != null) {
                View title = view.findViewById(R.id.title);
                if (title != null) {
                    // Colour 0 is fully transparent ARGB, so the title shows the Bauhaus dialog's
                    // own background.
                    title.setBackgroundColor(0);
                }
            }
            return new BauhausDialogBuilder(requireContext())
                    .setView(view)
                    .create();
        } else {
            return super.onCreateDialog(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (BauhausDialogBuilder.Companion.isBauhausDialogEnabled()) {
            // In Bauhaus mode the content view already belongs to the dialog built in
            // onCreateDialog, so the default view is returned here.
            return super.onCreateView(inflater, container, savedInstanceState);
        } else {
            // The platform dialog from super.onCreateDialog exists by now, so its title can be set
            // before the toggle view is returned as content.
            getDialog().setTitle(com.amazon.mp3.automotiveOS.R.string.dmusic_library_source_dialog_header);
            return getToggleView();
        }
    }

    /**
     * Returns null, after logging the hosting activity's class, when the action bar's custom view
     * is not an ActionBarSourceToggleView. Otherwise it inflates a fresh layout on each call and
     * binds both rows to that action bar view.
     */
    private View getToggleView() {
        final AppCompatActivity activity = (AppCompatActivity) getActivity();

        if (!(activity.getSupportActionBar().getCustomView() instanceof ActionBarSourceToggleView)) {
            Log.error(TAG, "Source Toggle trying to access Action Bar View from " + activity.getClass().getName());
            return null;
        }

        mSourceToggleView = (ActionBarSourceToggleView) activity.getSupportActionBar().getCustomView();
        final View view = LayoutInflater.from(requireContext())
                .inflate(com.amazon.mp3.automotiveOS.R.layout.source_toggle_dialog, null);
        // Marks the current source before any tap, so the dialog opens showing the active
        // selection.
        selectCurrentSource(view);
        view.findViewById(com.amazon.mp3.automotiveOS.R.id.cloudContainer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The source must be toggled before selectCurrentSource runs, because that method
                // reads the current source back from the action bar view.
                mSourceToggleView.onSourceToggled(ActionBarSourceToggleView.Source.CLOUD);
                selectCurrentSource(view);
                LastViewedScreenUtil.setLastViewed(getActivity(), LastViewedScreenUtil.LastViewedScreen.LIBRARY,
                        LastViewedScreenUtil.LastViewedSource.fromCirrusMediaSource("cirrus"));
                getDialog().dismiss();
            }
        });

        view.findViewById(com.amazon.mp3.automotiveOS.R.id.deviceContainer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSourceToggleView.onSourceToggled(ActionBarSourceToggleView.Source.DEVICE);
                selectCurrentSource(view);
                LastViewedScreenUtil.setLastViewed(getActivity(), LastViewedScreenUtil.LastViewedScreen.LIBRARY,
                        LastViewedScreenUtil.LastViewedSource.fromCirrusMediaSource("cirrus-local"));
                getDialog().dismiss();
                // The permission check starts after dismissal, so its callback works with the
                // captured activity rather than the fragment.
                DownloadStoragePermissionUtil.checkStoragePermission(activity, ((Boolean isGranted) -> {
                    if (isGranted) {
                        SharedPreferences sharedPreferences = activity.getSharedPreferences(SourceToggleDialogFragment.class.getSimpleName(), Context.MODE_PRIVATE);
                        // The flag defaults to true, so only the first grant stored in this
                        // class-named preferences file starts a sync. Writing false first makes
                        // every later grant skip it.
                        if (sharedPreferences.getBoolean("first_time_offline_permission_granted_key", true)) {
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putBoolean("first_time_offline_permission_granted_key", false);
                            editor.apply();
                            SyncService.startSync(activity, 667);
                        }
                    } else {
                        Log.warning(TAG, "Do not have permission to view offline files!");
                    }
                    // The callback is a Kotlin function type that returns Unit, so the Java lambda
                    // has to return Unit.INSTANCE.
                    return Unit.INSTANCE;
                }));
            }
        });
        return view;
    }

    /**
     * Any source other than CLOUD highlights the device bar. INVISIBLE rather than GONE keeps both
     * bars' space, so the rows do not shift.
     */
    private void selectCurrentSource(View layout) {
        ActionBarSourceToggleView.Source selected = mSourceToggleView.getCurrentSource();
        final View cloudSelectedBar = layout.findViewById(com.amazon.mp3.automotiveOS.R.id.cloudSelectedBar);
        final View deviceSelectedBar = layout.findViewById(com.amazon.mp3.automotiveOS.R.id.deviceSelectedBar);

        if (selected == ActionBarSourceToggleView.Source.CLOUD) {
            cloudSelectedBar.setVisibility(View.VISIBLE);
            deviceSelectedBar.setVisibility(View.INVISIBLE);
        } else {
            cloudSelectedBar.setVisibility(View.INVISIBLE);
            deviceSelectedBar.setVisibility(View.VISIBLE);
        }
    }
}
