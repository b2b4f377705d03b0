/*
 * Shows a dialog where the user enters a playlist name, to create a playlist (mode 0) or rename
 * one (mode 1), and gives the name back to the caller as the activity result. onCreate reads the
 * mode, current name, id and page type from intent extras and sets the result to cancelled in
 * advance, so any exit without confirming reports a cancel. createDialog builds the dialog through
 * CreatePlaylistDialog's default implementation and attaches a show listener that prefills or
 * locks the field. On confirm, a rename sets RESULT_OK only when the name changed. A create
 * records the public toggle in shared preferences, then either returns the name or, for a PRIVATE
 * profile that has not yet seen the warning, opens a warning fragment instead.
 */
package com.amazon.mp3.library.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.activity.DialogActivity;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.customerprofile.CustomerProfileDetailManager;
import com.amazon.mp3.playlist.CreatePlaylistDialog;
import com.amazon.mp3.playlist.CreatePublicPlaylistWarningDialogFragment;
import com.amazon.mp3.util.UniqueCodeUtil;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType;

import org.jetbrains.annotations.NotNull;

/**
 * This class creates a dialog for user to input a playlist name. If
 * the user presses ok then the source
 * activity that started this activity using "startActivityForResult"
 * can read the new playlist name and do something about it like
 * create a playlist or rename one.
 */
public class CreateOrRenamePlaylistActivity extends DialogActivity implements CreatePlaylistDialog {
    /**
     * Request code for callers that start this activity with startActivityForResult, drawn from
     * UniqueCodeUtil.
     */
    public static final int REQUEST_CODE = UniqueCodeUtil.nextUniqueCode();
    private SharedPreferences mSharedPreferences;
    /**
     * 0 means create and 1 means rename; any other value makes the positive button do nothing.
     */
    private int mMode;
    private String mName;
    private long mId;
    private PageType mPageType;
    private Dialog mDialog;
    private EditText mEditText;
    private ToggleButton mToggleButton;

    private final CustomerProfileDetailManager profileManager = CustomerProfileDetailManager.getInstance();

    public static Intent getStartIntentForCreate(Context appContext, PageType pageType) {
        Intent intent = new Intent(appContext, CreateOrRenamePlaylistActivity.class);
        // The create intent sets mode 0 and no name or id, so onCreate ends up with a null name
        // and an id of -1.
        intent.putExtra("com.amazon.mp3.library.activity.playlist.EXTRA_PLAYLIST_MODE", 0);
        intent.putExtra("com.amazon.mp3.library.activity.EXTRA_PAGE_TYPE", pageType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mMode = intent.getIntExtra("com.amazon.mp3.library.activity.playlist.EXTRA_PLAYLIST_MODE", 0);
        mName = intent.getStringExtra("com.amazon.mp3.library.activity.playlist.EXTRA_PLAYLIST_NAME");
        mId = intent.getLongExtra("com.amazon.mp3.library.activity.playlist.EXTRA_PLAYLIST_ID", -1);
        // The page type is read back as a Serializable extra and later passed to the
        // public-playlist warning.
        mPageType = (PageType) (intent.getSerializableExtra("com.amazon.mp3.library.activity.EXTRA_PAGE_TYPE"));
        mSharedPreferences = getSharedPreferences("com.amazon.mp3.CreatePlaylistDialogFragment", Context.MODE_PRIVATE);

        // Trimming means, for example, that " Road Trip " is shown and compared as "Road Trip".
        if (mName != null) {
            // Prevents white spaces around playlist name
            mName = mName.trim();
        }

        // Preset so that a back press or a dismissed dialog returns RESULT_CANCELED.
        setResult(RESULT_CANCELED);

        // Sets background to translucent so that create/rename dialog
        // can overlay the view beneath this activity
        getWindow().setBackgroundDrawable(new ColorDrawable(0x20080808));
    }

    @Override
    protected Dialog createDialog() {
        // The dialog is kept in a field so the show listener can reach its positive button.
        mDialog = getDialog(this);
        mDialog.setOnShowListener(mOnDialogShowListener);
        return mDialog;
    }

    @Override
    public void onPositiveButtonClicked() {
        // The typed text is not trimmed here, so in rename " Road Trip" differs from the trimmed
        // "Road Trip" and is returned as a new name.
        String newPlaylistName =  mEditText.getText().toString();

        if (mMode == 1) {
            // An unchanged name leaves the preset cancelled result as it is.
            if (!newPlaylistName.equals(mName)) {
                Intent intent = new Intent();
                intent.putExtra("com.amazon.mp3.library.activity.playlist.EXTRA_PLAYLIST_MODE", mMode);
                intent.putExtra("com.amazon.mp3.library.activity.playlist.EXTRA_PLAYLIST_NAME", newPlaylistName);
                intent.putExtra("com.amazon.mp3.library.activity.playlist.EXTRA_PLAYLIST_ID", mId);
                setResult(RESULT_OK, intent);
            }
        } else if(mMode == 0){
            if (AmazonApplication.getCapabilities().isPlaylistCreationPublicToggleEnabled()) {
                // A missing toggle counts as unchecked, so false is saved.
                if (mToggleButton != null && mToggleButton.isChecked()) {
                    setPublicPlaylistCreationToggleSavedState(true);
                } else {
                    setPublicPlaylistCreationToggleSavedState(false);
                }

                // On this path no result is set and the activity is not finished here; the
                // fragment receives the typed name, the page type and false.
                if ("PRIVATE".equals(profileManager.getProfileStatus()) && !hasSeenPublicPlaylistCreationWarning()) {
                    CreatePublicPlaylistWarningDialogFragment.Companion.create()
                            .build(mEditText.getText().toString(), this.mPageType, false)
                            .show(getSupportFragmentManager(), CreatePublicPlaylistWarningDialogFragment.class.getSimpleName());
                } else {
                    // createPlaylist sets RESULT_OK before finish, so the caller receives the
                    // name.
                    createPlaylist(newPlaylistName);
                    finish();
                }
            } else {
                createPlaylist(newPlaylistName);
                finish();
            }
        }
    }

    @Override
    public void onNegativeButtonClicked() {
        // Finishing keeps the RESULT_CANCELED set in onCreate.
        finish();
    }

    @Override
    public Dialog getDialog(Context context) {
        return CreatePlaylistDialog.DefaultImpls.getDialog(this, context);
    }

    @Override
    public void onEditTextInitialized(@NotNull EditText editText) {
        mEditText = editText;

        // setTextCursorDrawable(int) exists only from API 29 (Q), so older devices keep the
        // default cursor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (AmazonApplication.getCapabilities().isSonicRushEnabled()) {
                mEditText.setTextCursorDrawable(R.drawable.sr_on_cursor);
            } else {
                mEditText.setTextCursorDrawable(R.drawable.sr_off_cursor);
            }
        }
    }

    @Override
    public void onPublicToggleInitialized(@NotNull ToggleButton toggleButton) {
        mToggleButton = toggleButton;
        toggleButton.setChecked(true); // a newly-created playlist defaults to public
    }

    @Override
    public boolean isCreatePlaylist() {
        return mMode == 0;
    }

    @NotNull
    @Override
    public AlertDialog.Builder getAlertDialogBuilder() {
        return new AlertDialog.Builder(this);
    }

    @Override
    public void onDismissed() {
        // Passing 0 and 0 turns off the enter and exit transition animations.
        overridePendingTransition(0, 0);
    }

    private final DialogInterface.OnShowListener mOnDialogShowListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialogInterface) {
            // For a rename, the old name is prefilled and fully selected, so typing replaces it.
            if (mName != null && mName.length() > 0) {
                mEditText.setText(mName);
                mEditText.selectAll();
            } else {
                // For a blank field, OK starts disabled; this listener only sets that starting
                // state.
                if (mEditText.getText().toString().trim().length() == 0 && mDialog instanceof AlertDialog) {
                    // Disable ok button if the trimmed new playlist name is empty
                    ((AlertDialog) mDialog).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                }
            }

            // Force keyboard to show up
            InputMethodManager imm = (InputMethodManager) CreateOrRenamePlaylistActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Asks the input method to show the keyboard for the name field when the dialog
            // appears.
            imm.showSoftInput(mEditText, 0);
        }
    };

    private Boolean hasSeenPublicPlaylistCreationWarning() {
        // The preference key comes from a string resource; false is returned when the key has
        // never been written.
        return mSharedPreferences.getBoolean(getString(R.string.playlist_creation_flow_public_toggle_warning_shown), false);
    }

    private void setPublicPlaylistCreationToggleSavedState(@NonNull Boolean stateToSave) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(getString(R.string.playlist_creation_public_toggle_last_state), stateToSave);
        // apply writes asynchronously without blocking the UI thread.
        editor.apply();
    }

    private void createPlaylist(@NonNull String newPlaylistName) {
        // Only the mode and name are returned for a create; no playlist id is added.
        Intent intent = new Intent();
        intent.putExtra("com.amazon.mp3.library.activity.playlist.EXTRA_PLAYLIST_MODE", mMode);
        intent.putExtra("com.amazon.mp3.library.activity.playlist.EXTRA_PLAYLIST_NAME", newPlaylistName);
        setResult(RESULT_OK, intent);
    }
}
