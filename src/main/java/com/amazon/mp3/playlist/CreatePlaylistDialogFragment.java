/*
 * Shows a dialog for naming a new playlist, or for renaming one when a playlist id is passed in,
 * and hands the result to the rest of the app. Builder packs the page type, id and name into
 * fragment arguments, and onCreate reads them back. The dialog is built through the
 * CreatePlaylistDialog default implementation. The text field and the public toggle arrive through
 * the init callbacks and are kept for the save step. On save, the name either goes to
 * CreatePlaylistHelper with the toggle state, or is published through the activity-scoped view
 * model or EventBus, depending on app capabilities.
 */
package com.amazon.mp3.playlist;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.catalog.fragment.helper.CreatePlaylistHelper;
import com.amazon.mp3.catalog.fragment.viewmodel.CreatePlaylistResultViewModel;
import com.amazon.mp3.customerprofile.CustomerProfileDetailManager;
import com.amazon.music.metrics.MetricsHolder;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType;

import org.greenrobot.eventbus.EventBus;

/**
 * Build this class via: CreatePlaylistDialogFragment.create(PageType).build()<br>
 * this returns a fragment that renders a create playlist dialog<br>
 * CreatePlaylistDialogFragment dialog =
 * CreatePlaylistDialogFragment.create(PageType)
 * .build();
 * dialog.show(getSupportFragmentManager(), "tag");
 */
public class CreatePlaylistDialogFragment extends DialogFragment implements CreatePlaylistDialog {
  private static final String TAG = CreatePlaylistDialogFragment.class.getSimpleName();

  /**
   * Null means create mode and non-null means edit mode, as isCreatePlaylist reports.
   */
  private String mPlaylistId;
  /**
   * When non-null, this prefills the text field in onEditTextInitialized.
   */
  private String mPlaylistName;
  private PageType mPageType;
  /**
   * Its profile status decides whether a public playlist needs the warning dialog first.
   */
  private final CustomerProfileDetailManager profileManager = CustomerProfileDetailManager.getInstance();
  /**
   * This and mToggleButton stay null until the dialog's init callbacks run, and the save path
   * reads them afterwards.
   */
  private EditText mEditText;
  private ToggleButton mToggleButton;
  /**
   * A private preferences file that holds whether the public warning was seen and the last public
   * toggle state.
   */
  private SharedPreferences mSharedPreferences;
  /**
   * Scoped to the activity, so values posted here reach any observer in the same activity after
   * this fragment is gone.
   */
  private CreatePlaylistResultViewModel createPlaylistResultViewModel;

  public static Builder create(final PageType pageType) {
    return new Builder(pageType);
  }

  @Override
  public void onCreate(@Nullable final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Requires the arguments bundle set by Builder.build(), because getArguments() is dereferenced
    // directly.
    mPlaylistId = getArguments().getString("playlistId");
    mPlaylistName = getArguments().getString("playlistName");
    mPageType = (PageType) getArguments().getSerializable("pageType");
    // The activity is used as the owner so the view model outlives the dialog.
    createPlaylistResultViewModel = new ViewModelProvider(requireActivity()).get(CreatePlaylistResultViewModel.class);
    mSharedPreferences = requireActivity().getSharedPreferences("com.amazon.mp3.CreatePlaylistDialogFragment", Context.MODE_PRIVATE);
  }

  @Override
  @NonNull
  public Dialog onCreateDialog(@Nullable final Bundle savedInstanceState) {
    final Dialog dialog = getDialog(requireContext());
    if (dialog instanceof AlertDialog) {
      AlertDialog alertDialog = (AlertDialog)dialog;
      // Dialog buttons only exist once the dialog is shown, so they are styled here. Save starts
      // disabled every time the dialog appears.
      alertDialog.setOnShowListener(dialogInterface -> {
        Button posButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        posButton.setEnabled(false);
        posButton.setTextColor(getResources().getColor(R.color.create_new_playlist_color));
        Button negButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negButton.setTextColor(getResources().getColor(R.color.create_new_playlist_color));
      });
    }
    // Clearing these flags lets the window take focus and the input method. Together with
    // SOFT_INPUT_STATE_VISIBLE, the keyboard opens as soon as the dialog shows.
    dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    return dialog;
  }

  /**
   * An overload distinct from DialogFragment.getDialog(), which takes no arguments and returns the
   * dialog already shown; that one is used in onNegativeButtonClicked.
   */
  public Dialog getDialog(Context context) {
    return CreatePlaylistDialog.DefaultImpls.getDialog(this, context);
  }

  @Override
  public void onPositiveButtonClicked() {
    // Saving runs before dismiss, while the fragment is still attached, because the save path
    // calls requireActivity and requireContext.
    onSaveButtonSelected();
    dismiss();
  }

  @Override
  public void onNegativeButtonClicked() {
    // cancel runs any cancel listeners and then dismisses.
    getDialog().cancel();
  }

  @Override
  public AlertDialog.Builder getAlertDialogBuilder() {
    // The CreatePlaylistDialog style themes the dialog this builder produces.
    return new AlertDialog.Builder(requireContext(), R.style.CreatePlaylistDialog);
  }

  @Override
  public void onDismissed() {

  }

  /**
   * @return False if this is an edit fragment.
   */

  @Override
  public boolean isCreatePlaylist() {
    // For example, a Builder with no playlist id stores null, so this returns true.
    return mPlaylistId == null;
  }

  @Override
  public void onEditTextInitialized(EditText editText) {
    mEditText = editText;
    // In edit mode the old name is selected as a whole, so typing replaces it.
    if (mPlaylistName != null) {
      mEditText.setText(mPlaylistName);
      mEditText.selectAll();
    }
  }

  @Override
  public void onPublicToggleInitialized(ToggleButton toggleButton) {
    mToggleButton = toggleButton;
    // The toggle starts on public every time the dialog is built.
    toggleButton.setChecked(true);
  }

  /**
   * Saves the playlist, honouring the public toggle if the
   * isPlaylistCreationPublicToggleEnabled capability is enabled.
   */
  private void onSaveButtonSelected() {
    // For example, with the toggle on, a PRIVATE profile and no warning seen, the warning dialog
    // receives the name, page type and true. With the toggle on otherwise, a public playlist is
    // created directly. With the toggle off, a private one is created.
    if (AmazonApplication.getCapabilities().isPlaylistCreationPublicToggleEnabled()) {
      if (mToggleButton != null && mToggleButton.isChecked()) {
        // If user has never seen warning before, warn of public toggle
        if ("PRIVATE".equals(profileManager.getProfileStatus()) && !hasSeenPublicPlaylistCreationWarning()) {
          CreatePublicPlaylistWarningDialogFragment.Companion.create()
                  .build(mEditText.getText().toString(), mPageType, true)
                  .show(requireActivity().getSupportFragmentManager(), CreatePublicPlaylistWarningDialogFragment.class.getSimpleName());
        } else {
          createPlaylist(mEditText.getText().toString(), true);
        }
      } else {
        createPlaylist(mEditText.getText().toString(), false);
      }
    } else {
      // Without the toggle capability, no playlist is created here. The id, name and page type are
      // published for an observer, and only this branch records the click metric.
      if (AmazonApplication.getCapabilities().isBauhausLibraryEnabled()) {
        // set playlist info live data
        createPlaylistResultViewModel.setPlaylistInfoLiveData(new CreatePlaylistHelper.PlaylistInfo(mPlaylistId, mEditText.getText().toString(), mPageType));
      } else {
        // Posted on the default EventBus for subscribers of Result.
        final Result result = new Result(mPlaylistId, mEditText.getText().toString(), mPageType);
        EventBus.getDefault().post(result);
      }
      // The event is stamped with wall-clock time in milliseconds.
      UiClickEvent event = UiClickEvent.builder(ActionType.CREATE_PLAYLIST)
              .withInteractionType(InteractionType.TAP)
              .withPageType(mPageType)
              .withEventTime(System.currentTimeMillis())
              .build();
      MetricsHolder.getManager().handleEvent(event);
    }
  }

  private Boolean hasSeenPublicPlaylistCreationWarning() {
    // The key comes from a string resource. The default is false, so the warning counts as unseen
    // until something stores true under that key.
    return mSharedPreferences.getBoolean(requireContext().getString(R.string.playlist_creation_flow_public_toggle_warning_shown), false);
  }

  /**
   * The chosen visibility is stored as the last toggle state before creation starts. apply()
   * writes it asynchronously.
   */
  private void createPlaylist(String name, Boolean isPublic) {
    SharedPreferences.Editor editor = mSharedPreferences.edit();
    editor.putBoolean(getString(R.string.playlist_creation_public_toggle_last_state), isPublic);
    editor.apply();
    // postValue is used so the outcome can be delivered from a non-main thread.
    CreatePlaylistHelper.PlaylistCreationListener creationListener = didCreatePlaylist -> createPlaylistResultViewModel.getDidCreatePlaylistEntryInDb().postValue(didCreatePlaylist);
    new CreatePlaylistHelper(requireActivity())
            .createPlaylist(requireContext(), name, isPublic, mPageType, creationListener);
  }

  /**
   * Payload posted on EventBus when the Bauhaus library capability is off.
   */
  public static class Result {
    public final String mPlaylistId;
    public final String mPlaylistName;
    public final PageType mPageType;
    public final Boolean mPublicToggleState = false;

    public Result(final String playlistId, final String playlistName, final PageType pageType) {
      mPlaylistId = playlistId;
      mPlaylistName = playlistName;
      mPageType = pageType;
    }
  }

  /** The builder class */
  public static class Builder {
    private String mPlaylistId;
    private String mPlaylistName;
    private PageType mPageType;

    /**
     * Build the dialog fragment with the required page type
     * @param pageType the page
     */
    private Builder(final PageType pageType) {
      mPageType = pageType;
    }

    /**
     * Values go into fragment arguments, which the framework restores when it recreates the
     * fragment. onCreate reads them back under the same keys.
     */
    public CreatePlaylistDialogFragment build() {
      final CreatePlaylistDialogFragment fragment = new CreatePlaylistDialogFragment();
      final Bundle arguments = new Bundle();
      arguments.putString("playlistId", mPlaylistId);
      arguments.putString("playlistName", mPlaylistName);
      arguments.putSerializable("pageType", mPageType);
      fragment.setArguments(arguments);
      return fragment;
    }
  }
}
