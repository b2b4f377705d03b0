package com.amazon.mp3.customerprofile;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.actionbar.view.BauhausActionBarView;
import com.amazon.mp3.activity.MusicHomeActivity;
import com.amazon.mp3.activity.NavigationActivity;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.customerprofile.viewModels.EditProfileViewModel;
import com.amazon.mp3.featuregate.Feature;
import com.amazon.mp3.library.mylibrary.LibraryPreferences;
import com.amazon.mp3.styles.StyleSheetProvider;
import com.amazon.mp3.util.Log;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType;
import com.amazon.music.platform.providers.AuthenticationProvider;
import com.amazon.music.platform.providers.FeatureGateProvider;
import com.amazon.music.platform.providers.MetricsProvider;
import com.amazon.music.views.library.binders.ImageBinder;
import com.amazon.music.views.library.models.CompactHeaderModel;
import com.amazon.music.views.library.models.CustomerProfileModel;
import com.amazon.music.views.library.styles.StyleSheet;
import com.amazon.music.views.library.styles.keys.FontStyleKey;
import com.amazon.music.views.library.styles.keys.IconSizeKey;
import com.amazon.music.views.library.styles.keys.IconStyleKey;
import com.amazon.music.views.library.styles.keys.SpacerKey;
import com.amazon.ui.foundations.styles.FontStyle;
import com.amazon.ui.foundations.styles.ImageSize;
import com.amazon.ui.foundations.utils.FontUtil;
import com.amazon.ui.foundations.utils.LayoutParamUtils;
import com.amazon.ui.foundations.views.BaseButton;
import com.amazon.ui.foundations.views.BaseImage;
import com.squareup.picasso.Picasso;

import dagger.android.support.AndroidSupportInjection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Subscription;

/**
 * Fragment for editing the customer profile
 */
public class EditCustomerProfileFragment extends Fragment {

    private static final Logger LOG = LoggerFactory.getLogger(
            EditCustomerProfileFragment.class);
    protected AuthenticationProvider authenticationProvider;

    // MTS uses for metrics
    protected MetricsProvider metricsProvider;

    protected FeatureGateProvider featureGateProvider;

    /**
     * Uses the runtime class, so a subclass logs under its own name.
     */
    private final String TAG = getClass().getSimpleName();

    // The context we're running in
    private Context context = null;

    //SDK Dependencies
    private StyleSheet styleSheet;

    // The model containing the customer profile details.
    public CustomerProfileModel mProfileModel;

    // The Uri of the image the user has selected from their local photo gallery
    private Uri selectedAvatarUri = null;

    private ImageBinder imageBinder = null;

    // The entire widget
    private View dialogView = null;

    // Where we render the avatar image selected by the user
    private BaseImage avatarView = null;

    // The text that says the user can pick an image
    private TextView avatarUpdateButtonView = null;

    // The name header view label
    private TextView nameTitleView = null;

    // The entire name edit view view
    private View editNameContentView = null;

    // The name text view that renders the value
    private TextView editNameView = null;

    // The edit button for the edit name screen
    private BaseButton editNameButton = null;

    // The handle title
    private TextView handleTitleView = null;

    // The entire handle edit view view
    private View editHandleContentView = null;

    // The handle text view that renders the value
    private TextView editHandleView = null;

    //The edit button for the edit handle screen
    private BaseButton editHandleButton = null;

    // Empty view for separating handle text field and privacy heading
    private View handleViewSeparator = null;

    // The privacy title
    private TextView privacyTitleView = null;

    // Empty view for showing the content of privacy section
    private View editPrivacyContentView = null;

    // The privacy text view that renders the value
    private TextView editPrivacyView = null;

    // The edit button for the edit privacy screen
    private BaseButton editPrivacyButton = null;

    // Handles the update of the profile
    private UpdateProfileAsyncTask updateProfileAsyncTask = null;

    // Handles the update of the exif rotation
    private Subscription imageRotationSubscription = null;

    // Handles the exif rotation lookup for the avatar preview
    private Subscription avatarPreviewSubscription = null;

    // Feature Flag for controlling handle
    private Boolean showHandle;

    // Custom action bar shown in the header
    private BauhausActionBarView actionBarView = null;

    /**
     * Needed so the framework can recreate the fragment after a configuration change. In that case
     * the profile model, image binder and callback are all null until onCreate reads them from the
     * activity-scoped view model.
     */
    public EditCustomerProfileFragment() {
    }

    /**
     * Constructor
     */
    public EditCustomerProfileFragment(final EditProfileViewModel viewModel) {
        // Only non-null values are taken, so anything missing here stays null and onCreate can
        // still fill it from the view model.
        if (viewModel.getCustomerProfileModel() != null) {
            mProfileModel = viewModel.getCustomerProfileModel();
        } else {
            Log.error(TAG,"CustomerProfileModel is null when creating the fragment");
        }
        if (viewModel.getImageBinder() != null) {
            imageBinder = viewModel.getImageBinder();
        }
        if (viewModel.getCallbackHandler() != null) {
            dismissCallback = viewModel.getCallbackHandler();
        }
    }

    private EditProfileViewModel viewModel;

    @Override
    public void onAttach(final Context context) {
        // Injection happens before super.onAttach so the injected providers are set before any
        // fragment callback can use them.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    /**
     * The various method that called when fragment is being created
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity serves as the context. The route listeners navigate only when it is a
        // MusicHomeActivity.
        this.context = getActivity();
        this.styleSheet = StyleSheetProvider.getStyleSheet().getValue();
        // Read once per onCreate. Every later branch on showHandle uses this value, so a flag
        // change only takes effect on a new fragment.
        this.showHandle = Feature.social_profiles_phase3_enabled.isEnabled();
        // The view model is scoped to the activity, so it outlives this fragment when the
        // framework recreates it. Values passed to the constructor win and are pushed into it. A
        // fragment rebuilt through the empty constructor has no values of its own and pulls them
        // back from it.
        viewModel = ViewModelProviders
                .of(getActivity())
                .get(EditProfileViewModel.class);
        if(viewModel != null) {
            if(mProfileModel != null) {
                viewModel.setCustomerProfileModel(mProfileModel);
            } else if (viewModel.getCustomerProfileModel() != null) {
                mProfileModel = viewModel.getCustomerProfileModel();
            }
            if (imageBinder != null) {
                viewModel.setImageBinder(imageBinder);
            } else if (viewModel.getImageBinder() != null) {
                imageBinder = viewModel.getImageBinder();
            }
            if(dismissCallback != null){
                viewModel.setCallbackHandler(dismissCallback);
            } else if (viewModel.getCallbackHandler() != null) {
                dismissCallback = viewModel.getCallbackHandler();
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout is not attached to the container here, because the fragment manager adds the
        // returned view itself.
        this.dialogView = inflater.inflate(R.layout.customer_profile_edit_layout, container, false);

        //Get all views for the fragment
        this.avatarView = this.dialogView.findViewById(R.id.edit_profile_avatar);
        this.avatarUpdateButtonView = this.dialogView.findViewById(R.id.edit_profile_avatar_icon);
        this.nameTitleView = this.dialogView.findViewById(R.id.edit_profile_name_text);
        this.handleTitleView = this.dialogView.findViewById(R.id.edit_profile_handle_text);
        this.privacyTitleView = this.dialogView.findViewById(R.id.edit_profile_privacy_setting_main_text);

        // Get each of the forms
        this.editNameContentView = this.dialogView.findViewById(R.id.edit_profile_name_content);
        this.editNameView = this.dialogView.findViewById(R.id.edit_profile_name);
        this.editNameButton = this.dialogView.findViewById(R.id.edit_name_text_icon);

        this.editHandleContentView = this.dialogView.findViewById(R.id.edit_profile_handle_content);
        this.editHandleView = this.dialogView.findViewById(R.id.edit_profile_handle);
        this.editHandleButton = this.dialogView.findViewById(R.id.edit_handle_text_icon);
        this.handleViewSeparator = this.dialogView.findViewById(R.id.edit_profile_handle_separator);

        this.editPrivacyContentView = this.dialogView.findViewById(R.id.edit_profile_privacy_content);
        this.editPrivacyView = this.dialogView.findViewById(R.id.edit_profile_privacy_setting_option_text);
        this.editPrivacyButton = this.dialogView.findViewById(R.id.edit_privacy_icon);

        // With handles off, every handle view is hidden. The styling, margins, button icon and
        // click listeners for them are skipped as well.
        if (!showHandle) {
            this.handleTitleView.setVisibility(View.GONE);
            this.editHandleContentView.setVisibility(View.GONE);
            this.editHandleView.setVisibility(View.GONE);
            this.editHandleButton.setVisibility(View.GONE);
            this.handleViewSeparator.setVisibility(View.GONE);
        }

        // Set the values on the various views.
        initTextForTextViews();
        initTextStyling();
        initMargins();

        configureBaseButtons(this.editNameButton, getResources().getDrawable(com.amazon.music.find.R.drawable.ic_action_edit));
        configureBaseButtons(this.editPrivacyButton, getResources().getDrawable(com.amazon.music.explore.R.drawable.ic_navigation_goforward));
        // Configure Handle edits
        if(showHandle){
            configureBaseButtons(this.editHandleButton, getResources().getDrawable(com.amazon.music.find.R.drawable.ic_action_edit));
        }

        // The round size comes from a dimension resource. The style is applied before any image
        // loads so the avatar keeps its shape.
        BaseImage.StyleBuilder imageLarge = new BaseImage.StyleBuilder()
                .withSize(ImageSize.Companion.getRoundImageSize((int) context.getResources().getDimension(com.amazon.music.find.R.dimen.edit_profile_avatar_size)))
                .withScaleType(ImageView.ScaleType.FIT_CENTER);
        imageLarge.applyStyle(avatarView);

        if (mProfileModel != null) {
            // Show the selected avatar in the image view
            this.avatarView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                @Override
                public boolean onPreDraw() {
                    EditCustomerProfileFragment.this.avatarView.getViewTreeObserver().removeOnPreDrawListener(this);

                    setSelectedProfileAvatarUrl(mProfileModel.getProfileAvatarUrl());
                    // Return true so the rendering process can be completed
                    return true;
                }
            });

            // Read the name for the model as used by the custom binders
            setSelectedProfileName(mProfileModel.getProfileName());

            // Read the handle for the model for use in the handle screen
            if(showHandle){
                setSelectedProfileHandle(mProfileModel.getProfileHandle());
            }
        }

        // Make the edit buttons launch the respective screens
        this.editNameButton.setOnClickListener(routeToEditNameScreen());
        this.editNameContentView.setOnClickListener(routeToEditNameScreen());

        this.editPrivacyButton.setOnClickListener(routeToEditPrivacyScreen());
        this.editPrivacyContentView.setOnClickListener(routeToEditPrivacyScreen());

        if(showHandle) {
            this.editHandleContentView.setOnClickListener(routeToEditHandleScreen());
            this.editHandleButton.setOnClickListener(routeToEditHandleScreen());
        }

        //if feature is supported then user can change the
        //user profile pic
        if(AmazonApplication.getCapabilities().isCustomerProfilePictureUploadSupported()) {
            this.avatarUpdateButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    CustomerProfileMetrics.emitUiClickMetric(ActionType.CHANGE_PROFILE_PIC);
                    // The capability is checked again at click time, not only when the listener is
                    // attached.
                    if(AmazonApplication.getCapabilities().isCustomerProfilePictureUploadSupported()) {
                        final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        // The request code must match the check in onActivityResult, or the picked
                        // image is ignored.
                        startActivityForResult(intent, 10101);
                    }
                }
            });
        }

        //Page view metrics
        CustomerProfileMetrics.emitProfileStatsViewMetric(PageType.CUSTOMER_PROFILE_EDIT);
        // We need to return the view that should be displayed
        return this.dialogView;
    }

    /**
     * Notifies the callback that the fragment has been dismissed.
     */
    private EditProfileViewModel.EditProfileCallback dismissCallback;

    /**
     * Called when the the selected image is provided from the photo gallery.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        LOG.info("onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10101) {
            // A cancelled picker returns no data, and the avatar stays unchanged.
            if (data == null) {
                return;
            }
            // Only a non-null Uri triggers a preview and an upload.
            final Uri selectedImageUri = data.getData();
            if (selectedImageUri != null) {
                changeAvatar(selectedImageUri);
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The custom header is installed only when hosted by a NavigationActivity.
        if (getActivity() instanceof NavigationActivity) {
            NavigationActivity navigationActivity = (NavigationActivity) getActivity();
            actionBarView = new BauhausActionBarView(navigationActivity,
                    requireContext().getString(R.string.dmusic_amazon_music_editprofile_page));
            navigationActivity.setHeaderView(actionBarView);
            navigationActivity.requestHomeButtonAsBack();
            actionBarView.updateActionBarOverlayState(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the work started by changeAvatar and setSelectedProfileAvatarUrl so that
        // neither runs against this fragment after it is gone.
        if (this.updateProfileAsyncTask != null) {
            this.updateProfileAsyncTask.clear();
        }
        // Unsubscribe if not done.
        if (imageRotationSubscription != null && !imageRotationSubscription.isUnsubscribed()) {
            imageRotationSubscription.unsubscribe();
        }
        if (avatarPreviewSubscription != null && !avatarPreviewSubscription.isUnsubscribed()) {
            avatarPreviewSubscription.unsubscribe();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The overlay state is turned off while the fragment is stopped and turned back on in
        // onStart.
        if (actionBarView != null) {
            actionBarView.updateActionBarOverlayState(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (actionBarView != null) {
            actionBarView.updateActionBarOverlayState(true);
        }
    }

    /**
     * Used to change the avatar after selecting an image from the photo gallery/camera.
     */
    private void changeAvatar(final Uri avatarUri) {
        this.selectedAvatarUri = avatarUri;
        // The preview is drawn from the local Uri right away, before the upload has finished.
        this.avatarView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                EditCustomerProfileFragment.this.avatarView.getViewTreeObserver().removeOnPreDrawListener(this);

                EditCustomerProfileFragment.this.setSelectedProfileAvatarUrl(avatarUri.toString());

                // Return true so the rendering process can be completed
                return true;
            }
        });

        // Once the update is successful, we'll close the fragment and save the image to
        // the local shared preferences.
        final CustomerProfileService.Callback updateCallback = new CustomerProfileService.Callback() {
            @Override
            public void onSuccess() {
                if (getActivity() != null && !EditCustomerProfileFragment.this.getActivity().isFinishing()) {
                    // The success work is posted to the UI thread. It is skipped when the fragment
                    // is detached (getActivity returns null) or the activity is finishing. In that
                    // case the view model, the local cache and the dismissal are all left
                    // untouched.
                    EditCustomerProfileFragment.this.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            viewModel.updateProfileModelState(avatarUri.toString());
                            // The name is taken from the model rather than the screen, so the
                            // cached header keeps the current profile name and only its image
                            // changes.
                            saveToLocal(avatarUri, mProfileModel.getProfileName());
                            closeAfterSave();
                        }
                    });
                }
            }

            @Override
            public void onError(final CustomerProfileService.UpdateException exception) {
                // Only the error code is logged. Nothing is rolled back, and the preview set by
                // the pre-draw listener above stays in place.
                int exceptionCode = exception.getCode();
                // On Error, the user will just be left on the same page to try again.
                LOG.debug("exception code:" + exceptionCode);
            }
        };

        // Keeps the rotation lookup from receiving a null Uri reference.
        String avatarURI = null;
        if (avatarUri != null) {
            avatarURI = avatarUri.toString();
        }
        // Clear previous exif rotation subscription if not done.
        if (imageRotationSubscription != null && !imageRotationSubscription.isUnsubscribed()) {
            imageRotationSubscription.unsubscribe();
        }
        // The upload waits for the image's exif rotation. The rotation is stored on the model and
        // handed to the task, so the server copy and later renders share the same orientation.
        imageRotationSubscription = CustomerProfileDetailManager.getExifRotation(avatarURI, context).subscribe(
                (Integer rotation) -> {
                    if(mProfileModel != null) {
                        mProfileModel.setProfileAvatarRotation(rotation);
                    } else {
                        Log.error(TAG,"mProfileModel is null when saving profile");
                    }

                    // Attempt to perform the avatar update. When complete, we'll fire off the update callback.
                    this.updateProfileAsyncTask = new UpdateProfileAsyncTask(this.context, avatarUri, null, null, null, null, updateCallback, rotation);
                    this.updateProfileAsyncTask.execute();
                }
        );
    }

    private void setSelectedProfileAvatarUrl(final String profileAvatarUrl) {
        // Clear previous exif rotation subscription if not done.
        if (avatarPreviewSubscription != null && !avatarPreviewSubscription.isUnsubscribed()) {
            avatarPreviewSubscription.unsubscribe();
        }
        // This subscription is kept apart from the one in changeAvatar, so a preview never
        // cancels the upload's rotation lookup. Starting a new preview cancels the previous one.
        avatarPreviewSubscription = CustomerProfileDetailManager.getExifRotation(profileAvatarUrl, context).subscribe(
                (Integer rotation) -> {
                    // Render the newly selected avatar
                    Picasso.get()
                            .load(profileAvatarUrl)
                            .resize(
                                    this.avatarView.getMeasuredWidth(),
                                    this.avatarView.getMeasuredHeight()
                            )
                            .centerCrop(Gravity.TOP)
                            .rotate(rotation)
                            .into(this.avatarView.getImage());
                }
        );
    }

    /**
     * Sets the name of the customer profile model
     */
    private void setSelectedProfileName(final String value) {
        this.editNameView.setText(value, TextView.BufferType.NORMAL);
    }

    /**
     * Sets the handle of the customer profile model
     */
    private void setSelectedProfileHandle(final String value) {
        // An empty handle shows the placeholder string after "@" instead of a bare "@". The value
        // must not be null.
        if(value.isEmpty()){
            editHandleView.setText("@"+
                    getResources().getString(R.string.dmusic_amazon_music_handle));
        }else{
            editHandleView.setText("@"+value, TextView.BufferType.NORMAL);
        }

    }

    /**
     * Sets the values in the cache so when navigating to the profile screen we display the data
     * using the cached local data.
     */
    private void saveToLocal(final Uri mAvatarUri, final String footerTitle) {
        // Get the currently cached value
        final CompactHeaderModel model = LibraryPreferences.INSTANCE.readProfileModel(this.getContext());
        // Nothing is written when no header is cached yet. A null Uri keeps the cached image URL.
        // For example, a cached model with label L and image U, given a Uri P and name N, becomes
        // (null, N, L, P).
        if (model != null) {
            String imageUrl = null;
            if (mAvatarUri != null) {
                imageUrl = mAvatarUri.toString();
            } else {
                imageUrl = model.getImageUrl();
            }
            // Create a new value that has the latest name as an update and save it locally
            final CompactHeaderModel saveModel = new CompactHeaderModel(null, footerTitle, model.getLabel(), imageUrl);
            LibraryPreferences.INSTANCE.writeProfileModel(this.getContext(), saveModel);
        }
    }

    /**
     * Callback that will pass control to the profile screen as last entry point to the event chain.
     */
    private void closeAfterSave() {
        // Without a callback the fragment stays open after a successful save.
        if (this.dismissCallback != null) {
            this.dismissCallback.onDismiss(viewModel);
        }
    }

    /**
     * Style all the fonts from the custom StyleSheet.
     */
    private void initTextStyling() {
        //Styling for Edit Profile
        applyFontStyle(styleSheet, avatarUpdateButtonView, FontStyleKey.ACCENT_TERTIARY);
        applyFontStyle(styleSheet, nameTitleView, FontStyleKey.INDEX_PRIMARY);
        applyFontStyle(styleSheet, editNameView, FontStyleKey.PRIMARY_GLASS);

        //Privacy settings
        applyFontStyle(styleSheet, privacyTitleView, FontStyleKey.INDEX_PRIMARY);
        applyFontStyle(styleSheet, editPrivacyView, FontStyleKey.PRIMARY);

        if(showHandle) {
            //Styling for Handle feature
            applyFontStyle(styleSheet, handleTitleView, FontStyleKey.INDEX_PRIMARY);
            applyFontStyle(styleSheet, editHandleView, FontStyleKey.PRIMARY_GLASS);
        }

    }

    /**
     * Helper method for applying font style to views
     * @param styleSet
     * @param textView
     * @param key
     */
    private void applyFontStyle(StyleSheet styleSet, TextView textView, FontStyleKey key){
        FontStyle fontStyle = styleSet.getFontStyle(key);
        FontUtil.INSTANCE.applyFontStyle(textView, fontStyle);
    }

    /**
     * Used to init all the labels of the various views. Since we're using resources here, we'll refrain from setting text in the layout.
     */
    private void initTextForTextViews() {
        setTextForTextView(this.avatarUpdateButtonView, context.getString(R.string.dmusic_amazon_music_editprofile_imageupdate));
        setTextForTextView(this.nameTitleView, context.getString(R.string.dmusic_amazon_music_editprofile_name));

        setTextForTextView(this.privacyTitleView, context.getString(R.string.dmusic_amazon_music_editprofile_settings));
        setTextForTextView(this.editPrivacyView, context.getString(R.string.dmusic_amazon_music_editprofile_privacy));
        if(showHandle) {
            setTextForTextView(this.handleTitleView, context.getString(R.string.dmusic_amazon_music_editprofile_handle));
        }
    }

    /**
     * Convenience to assign a string value to a textview
     */
    private void setTextForTextView(final TextView targetView, final String value) {
        targetView.setText(value);
    }

    /**
     * Sets all the various margins for the views.
     */
    private void initMargins() {
        setMarginsForView(this.avatarView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        setMarginsForView(this.avatarUpdateButtonView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        setMarginsForView(this.nameTitleView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        setMarginsForView(this.editNameView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        setMarginsForView(this.editNameButton, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        setMarginsForView(this.privacyTitleView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        setMarginsForView(this.editPrivacyView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        setMarginsForView(this.editPrivacyButton, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        if(showHandle) {
            setMarginsForView(this.handleTitleView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            setMarginsForView(this.editHandleView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            setMarginsForView(this.editHandleButton, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Helper method for setting the various padding/margins for the various views
     * @param view
     * @param marginLayoutWidth relative width for the margin
     * @param marginLayoutHeight relative height for the margin
     */
    private void setMarginsForView(View view, int marginLayoutWidth, int marginLayoutHeight){
        // Only the top margin differs per view. Side and bottom margins are always 0, and top
        // padding is always 0.
        Integer topMargin = getTopMargin(view);
        Integer bottomMargin = 0;
        Integer leftMargin = 0;
        Integer rightMargin = 0;

        // The order is top, left, right, bottom here. applyMargin reorders it to left, top, right,
        // bottom for LayoutParamUtils.
        applyMargin(view,marginLayoutWidth,marginLayoutHeight,topMargin,leftMargin,rightMargin,bottomMargin);
        applyPadding(view,getLeftPadding(view),0,getRightPadding(view),getBottomPadding(view));
    }

    /**
     * Helper method to get the appropriate margin top for a specific view
     * @param view
     * @return integer
     */
    private int getTopMargin(View view){
        // Views are compared by identity. Any view not listed here gets 0. The avatar gets the sum
        // of two spacers, EPIC plus LARGE.
        if(view == avatarView){
            return styleSheet.getSpacerInPixels(SpacerKey.EPIC)+styleSheet.getSpacerInPixels(SpacerKey.LARGE);
        }else if(view == nameTitleView){
            return styleSheet.getSpacerInPixels(SpacerKey.LARGE);
        }else if(view == avatarUpdateButtonView){
            return styleSheet.getSpacerInPixels(SpacerKey.MICRO);
        }else if(view == editNameView || view == privacyTitleView
                || view == editPrivacyView || view == handleTitleView || view == editHandleView){
            return styleSheet.getSpacerInPixels(SpacerKey.MEDIUM);
        }else if(view == editNameButton || view == editPrivacyButton || view == editHandleButton){
            return styleSheet.getSpacerInPixels(SpacerKey.SMALL);
        }else{
            return 0;
        }
    }

    /**
     * Helper method to get the appropriate bottom padding
     * @param view
     * @return integer
     */
    private int getBottomPadding(View view){
        // Only the avatar update label gets bottom padding.
        if(view == avatarUpdateButtonView){
            return styleSheet.getSpacerInPixels(SpacerKey.MINI);
        }else{
            return 0;
        }
    }

    /**
     * helper method to determine the appropriate left padding of a view
     * @param view
     * @return integer
     */
    private int getLeftPadding(View view){
        if(view == avatarUpdateButtonView || view == nameTitleView ||
                view == editNameView || view == privacyTitleView || view == editPrivacyView
                || view == handleTitleView || view == editHandleView){
            return styleSheet.getSpacerInPixels(SpacerKey.MEDIUM);
        }else{
            return 0;
        }
    }

    /**
     * helper method to determine the appropriate right padding of a view
     * @param view
     * @return integer
     */
    private int getRightPadding(View view){
        // The handle views get left padding but no right padding, unlike the name and privacy
        // rows.
        if(view == avatarUpdateButtonView || view == nameTitleView ||
                view == editNameView || view == privacyTitleView || view == editPrivacyView){
            return styleSheet.getSpacerInPixels(SpacerKey.MEDIUM);
        }else{
            return 0;
        }
    }

    /**
     * Helper method to apply padding to a view
     * @param view
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    private void applyPadding(View view, int left, int top, int right, int bottom){
        view.setPadding(left,top,right,bottom);
    }

    /**
     * Helper method to apply margin to a view
     * @param view
     * @param layoutWidth
     * @param layoutHeight
     * @param topMargin
     * @param leftMargin
     * @param rightMargin
     * @param bottomMargin
     */
    private void applyMargin(View view, int layoutWidth, int layoutHeight, Integer topMargin,Integer leftMargin,Integer rightMargin, Integer bottomMargin){
        // LayoutParamUtils takes the margins in left, top, right, bottom order, which differs from
        // this method's parameter order.
        LayoutParamUtils.INSTANCE.setLayoutMargins(
                view,
                layoutWidth,
                layoutHeight,
                false,
                leftMargin,
                topMargin,
                rightMargin,
                bottomMargin
        );
    }

    /**
     * Set the styling for the text buttons
     */
    private void configureBaseButtons(BaseButton baseButton, Drawable drawable) {
        // Every edit button uses the same small primary icon style. Only the drawable differs.
        IconSizeKey iconSizeKey = IconSizeKey.SMALL;
        IconStyleKey iconStyleKey = IconStyleKey.PRIMARY;
        styleSheet.getIconBuilder(iconSizeKey,iconStyleKey).withIcon(drawable).applyStyle(baseButton);
    }

    /**
     * Logic for on click listener on Edit Name button
     * @return onClickListener
     */
    private View.OnClickListener routeToEditNameScreen() {
        return new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                CustomerProfileMetrics.emitUiClickMetric(ActionType.EDIT_NAME);
                //Launching edit Profile Name view
                if(EditCustomerProfileFragment.this.context instanceof MusicHomeActivity) {
                    new CustomerProfileNavigation((MusicHomeActivity) EditCustomerProfileFragment.this.context).loadEditProfileName(mProfileModel);
                }
            }
        };
    }

    /**
     * Logic for on click listener on Edit Handle button
     * @return onClickListener
     */
    private View.OnClickListener routeToEditHandleScreen() {
        return new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                CustomerProfileMetrics.emitUiClickMetric(ActionType.EDIT_HANDLE);
                //Launching edit Profile Handle view
                if(EditCustomerProfileFragment.this.context instanceof MusicHomeActivity) {
                    new CustomerProfileNavigation((MusicHomeActivity) EditCustomerProfileFragment.this.context).loadEditProfileHandle(mProfileModel);
                }
            }
        };
    }

    /**
     * Logic for on click listener on Edit Privacy button
     * @return onClickListener
     */
    private View.OnClickListener routeToEditPrivacyScreen() {
        return new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                //Launching Dashboard to edit the Privacy
                if (EditCustomerProfileFragment.this.context instanceof MusicHomeActivity) {
                    new CustomerProfileNavigation((MusicHomeActivity) EditCustomerProfileFragment.this.context).loadEditProfilePrivacy(mProfileModel);
                }
            }
        };
    }
}
