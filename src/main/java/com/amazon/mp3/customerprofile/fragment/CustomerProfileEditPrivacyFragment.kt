/*
 * Shows a customer profile privacy settings screen with a follow-privacy toggle, plus
 * listening-activity and contacts-discovery toggles that are visible only when the updated profile
 * edit page feature gate is on. onCreate copies the serialized CustomerProfileModel from the
 * arguments into a fragment-scoped view model, and onCreateView binds the views, reads the gate,
 * applies text, fonts and spacing, and seeds each toggle from the model. Flipping the
 * follow-privacy toggle emits a click metric and sends "PUBLIC" or "PRIVATE" through the view
 * model. The local model changes only on success; on error the toggle is flipped back under a
 * guard flag so no second request goes out.
 */
package com.amazon.mp3.customerprofile.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import android.widget.TextView
import android.widget.ToggleButton

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.amazon.mp3.actionbar.view.BauhausActionBarView
import com.amazon.mp3.activity.NavigationActivity
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.customerprofile.CustomerProfileMetrics
import com.amazon.mp3.customerprofile.CustomerProfileService
import com.amazon.mp3.customerprofile.viewModels.EditProfileAttributeViewModel
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.styles.StyleSheetProvider
import com.amazon.mp3.util.Log
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.providers.FeatureGateProvider
import com.amazon.music.views.library.models.CustomerProfileModel
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.ui.foundations.utils.FontUtil
import com.amazon.ui.foundations.utils.LayoutParamUtils

class CustomerProfileEditPrivacyFragment : Fragment() {
    /**
     * Steps run in a fixed order: updatedProfilePage and mStyleSheet must be set before the three
     * init helpers, because those helpers branch on the gate and read the style sheet.
     * mProfileModel must already have been filled by onCreate so that the toggle seeding has data.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView: View = inflater.inflate(R.layout.edit_profile_privacy_preference, container, false)
        mProfileFollowPrivacySetting = rootView.findViewById(R.id.customer_profile_edit_follow_privacy_toggle_button)
        mPrivacyTextView = rootView.findViewById(R.id.customer_profile_edit_privacy_text)
        mPrivacyFollowTextView = rootView.findViewById(R.id.customer_profile_edit_privacy_follow_text)
        mPrivacyFollowSupplementalTextView = rootView.findViewById(R.id.customer_profile_edit_follow_privacy_supplemental_text)

        mListeningActivityCommunitySetting = rootView.findViewById(R.id.customer_profile_edit_listening_activity_community_toggle_button)
        mCommunityTextView = rootView.findViewById(R.id.customer_profile_edit_community_text)
        mCommunityListeningActivityTextView = rootView.findViewById(R.id.customer_profile_edit_community_listening_activity_text)
        mCommunityListeningActivitySupplementalTextView = rootView.findViewById(R.id.customer_profile_edit_listening_activity_community_privacy_supplemental_text)

        mContactsDiscoveryCommunitySetting = rootView.findViewById(R.id.customer_profile_edit_contacts_discovery_community_toggle_button)
        mCommunityContactsDiscoveryTextView = rootView.findViewById(R.id.customer_profile_edit_community_contacts_discovery_text)
        mCommunityContactsDiscoverySupplementalTextView = rootView.findViewById(R.id.customer_profile_edit_contacts_discovery_community_supplemental_text)

        // A null provider makes the comparison false, so the screen falls back to the
        // single-toggle layout rather than failing.
        updatedProfilePage = featureGateProvider?.isFeatureAvailable(Feature.updated_profile_edit_page) == true

        // If no style sheet value is available, fonts are skipped and most spacing getters return
        // null, or 0 for padding.
        mStyleSheet = StyleSheetProvider.getStyleSheet().value
        initTextForTextViews()
        initTextStyling()
        initMargins()

        // Toggle states are seeded before the listener is attached below, so setting the initial
        // state emits no metric and sends no update.
        setupProfileStatusPrivacyPreference()

        // Only the two extra toggles are shown or hidden here; their text views are filled and
        // styled only when the gate is on.
        if (updatedProfilePage) {
            mListeningActivityCommunitySetting?.setVisibility(View.VISIBLE)
            mContactsDiscoveryCommunitySetting?.setVisibility(View.VISIBLE)
            setupListeningActivityPreference()
            setupContactsDiscoveryPreference()
        } else {
            mListeningActivityCommunitySetting?.setVisibility(View.GONE)
            mContactsDiscoveryCommunitySetting?.setVisibility(View.GONE)
        }

        // Only the follow-privacy toggle gets a listener, so the listening-activity and
        // contacts-discovery toggles send nothing to the service from this screen.
        mProfileFollowPrivacySetting?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (mRevertingFollowPrivacy) return@setOnCheckedChangeListener
            CustomerProfileMetrics.emitUiClickMetric(
                if (isChecked)
                    ActionType.PROFILE_PRIVACY_TOGGLE_ON
                else
                    ActionType.PROFILE_PRIVACY_TOGGLE_OFF
            )

            // The local model is only updated after the service reports success. On error a log
            // entry is written, the model is left as it was, and the toggle is set back.
            val callback = object : CustomerProfileService.Callback {
                override fun onSuccess() {
                    // Work is posted to the UI thread because the model update must run there; if
                    // the fragment has no activity by then, the update is skipped.
                    activity?.runOnUiThread(Runnable {
                        // Uses the isChecked value captured when the user tapped, not the toggle's
                        // current state.
                        updateModelFollowPrivacy(isChecked)
                    })
                }

                override fun onError(exception: CustomerProfileService.UpdateException) {
                    Log.error(
                        TAG,
                        "Privacy settings failed to get updated due to service failure"
                    )
                    activity?.runOnUiThread(Runnable {
                        // setChecked calls the listener synchronously, so the flag is true during
                        // that call. For example, a user turns the toggle on, the service fails,
                        // the toggle is set back to off, and the listener returns early.
                        mRevertingFollowPrivacy = true
                        buttonView.isChecked = !isChecked
                        mRevertingFollowPrivacy = false
                    })
                }
            }
            // true maps to "PUBLIC" and false to "PRIVATE", matching the values that
            // setupProfileStatusPrivacyPreference reads back.
            val selectedPrivacyPreference = getSelectedPrivacyPreference(isChecked)
            // The current avatar rotation is sent with the request, with 0 used when the model or
            // its rotation is null.
            val angle = mProfileModel?.profileAvatarRotation ?: 0
            // Only the privacy slot and the callback and angle are filled; the other attributes
            // are passed as null. With no context, no request is sent and the toggle keeps its new
            // state.
            context?.let { viewModel?.updateUserAttributeViaAsyncTask(
                it,
                null,
                null,
                null,
                selectedPrivacyPreference,
                null,
                callback,
                angle
            ) }
        }

        return rootView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to this fragment, so it outlives view recreation but not the
        // fragment itself.
        viewModel = ViewModelProvider(this).get(EditProfileAttributeViewModel::class.java)
        viewModel?.let {
            // The "CustomerProfileModel" argument is required: the non-null cast throws if it is
            // missing, and the model is then shared with the view model.
            mProfileModel = getArguments()?.getSerializable("CustomerProfileModel") as CustomerProfileModel
            it.customerProfileModel = mProfileModel!!
        }
    }

    /**
     * Clears the overlay state set in onStart; this does nothing unless the host was a
     * NavigationActivity.
     */
    override fun onStop() {
        super.onStop()
        actionBarView?.updateActionBarOverlayState(false)
    }

    override fun onStart() {
        super.onStart()
        actionBarView?.updateActionBarOverlayState(true)
    }

    /**
     * The action bar is created only when the host is a NavigationActivity; otherwise
     * actionBarView stays null and the overlay calls in onStart and onStop do nothing.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val container = activity
        if (container is NavigationActivity) {
            actionBarView = BauhausActionBarView(
                container,
                context?.getString(R.string.dmusic_amazon_music_editprofile_subpage_settings_header)
            )
            container.setHeaderView(actionBarView)
            container.requestHomeButtonAsBack()
            actionBarView?.updateActionBarOverlayState(true)
        }
    }

    private fun setupProfileStatusPrivacyPreference() {
        // Checked only when profileStatus equals "PUBLIC" exactly; a null model or status gives
        // false.
        mProfileFollowPrivacySetting?.setChecked(mProfileModel?.profileStatus.equals("PUBLIC"))
    }

    private fun setupListeningActivityPreference() {
        // A non-empty shareListeningHistory wins: "ALLOW" means checked and any other value means
        // unchecked. A null or empty value falls back to profileStatus, so "" with "PUBLIC" shows
        // checked.
        if (!TextUtils.isEmpty(mProfileModel?.shareListeningHistory)) {
            mListeningActivityCommunitySetting?.setChecked(mProfileModel?.shareListeningHistory.equals("ALLOW"))
        } else {
            mListeningActivityCommunitySetting?.setChecked(mProfileModel?.profileStatus.equals("PUBLIC"))
        }
    }

    private fun setupContactsDiscoveryPreference() {
        // Always starts checked, whatever the model holds.
        mContactsDiscoveryCommunitySetting?.setChecked(true)
    }

    private fun initTextForTextViews() {
        mPrivacyTextView?.setText(context?.getString(R.string.dmusic_amazon_music_editprofile_privacy))
        mPrivacyFollowTextView?.setText(context?.getString(R.string.dmusic_amazon_music_editprofile_publicprofile))
        mPrivacyFollowSupplementalTextView?.setText(context?.getString(R.string.dmusic_amazon_music_editprofile_publicprofile_text))

        // The gated section uses literal strings rather than string resources, and only when the
        // gate is on.
        if (updatedProfilePage) {
            mCommunityTextView?.setText("Community")
            mCommunityListeningActivityTextView?.setText("Listening Activity")
            mCommunityListeningActivitySupplementalTextView?.setText("Let people see what you've been listening to")
            mCommunityContactsDiscoveryTextView?.setText("Discoverable by contacts")
            mCommunityContactsDiscoverySupplementalTextView?.setText("Let your phone contacts discover and follow your Amazon Music profile through your phone number.")
        }
    }

    private fun initTextStyling() {
        applyFontStyle(mPrivacyTextView, FontStyleKey.INDEX_PRIMARY)
        applyFontStyle(mPrivacyFollowTextView, FontStyleKey.PRIMARY)
        applyFontStyle(mPrivacyFollowSupplementalTextView, FontStyleKey.SECONDARY)

        if (updatedProfilePage) {
            applyFontStyle(mCommunityTextView, FontStyleKey.INDEX_PRIMARY)
            applyFontStyle(mCommunityListeningActivityTextView, FontStyleKey.PRIMARY)
            applyFontStyle(mCommunityListeningActivitySupplementalTextView, FontStyleKey.SECONDARY)
            applyFontStyle(mCommunityContactsDiscoveryTextView, FontStyleKey.PRIMARY)
            applyFontStyle(mCommunityContactsDiscoverySupplementalTextView, FontStyleKey.SECONDARY)
        }
    }

    /**
     * Does nothing unless both the view and a font style for the key exist.
     */
    private fun applyFontStyle(textView: TextView?, styleKey: FontStyleKey) {
        val fontStyle = mStyleSheet?.getFontStyle(styleKey)
        textView?.let {
            fontStyle?.let {
                FontUtil.applyFontStyle(textView, fontStyle)
            }
        }
    }

    /**
     * Called from the success callback on the UI thread, so the view model changes only after the
     * service accepts the value.
     */
    fun updateModelFollowPrivacy(isChecked: Boolean) {
        viewModel?.updateModelFollowPrivacy(isChecked)
    }

    private fun initMargins() {
        mPrivacyTextView?.let { setMarginsForView(it, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT) }
        mPrivacyFollowTextView?.let { setMarginsForView(it, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT) }
        mPrivacyFollowSupplementalTextView?.let { setMarginsForView(it, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT) }

        // Takes the MINI spacer from the style sheet, or the resource dimension when there is no
        // style sheet.
        val mini = mStyleSheet?.getSpacerInPixels(SpacerKey.MINI) ?: resources.getDimension(R.dimen.bauhaus_spacer_mini).toInt()
        // The toggle size is HUGE plus MINI, or the giant dimension without a style sheet. For
        // example, HUGE 48 and MINI 4 give 52 px for both width and height.
        val width = mStyleSheet?.getSpacerInPixels(SpacerKey.HUGE)?.plus(mini) ?: resources.getDimension(R.dimen.bauhaus_spacer_giant).toInt()
        val height = mStyleSheet?.getSpacerInPixels(SpacerKey.HUGE)?.plus(mini) ?: resources.getDimension(R.dimen.bauhaus_spacer_giant).toInt()
        // Toggles get a fixed square size, while text views use wrap or match-parent sizes.
        mProfileFollowPrivacySetting?.let { setMarginsForView(it, width, height) }

        if (updatedProfilePage) {
            mCommunityTextView?.let { setMarginsForView(it, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT) }
            mCommunityListeningActivityTextView?.let { setMarginsForView(it, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT) }
            mCommunityListeningActivitySupplementalTextView?.let { setMarginsForView(it, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT) }
            mListeningActivityCommunitySetting?.let { setMarginsForView(it, width, height) }
            mCommunityContactsDiscoveryTextView?.let { setMarginsForView(it, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT) }
            mCommunityContactsDiscoverySupplementalTextView?.let { setMarginsForView(it, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT) }
            mContactsDiscoveryCommunitySetting?.let { setMarginsForView(it, width, height) }
        }
    }

    /**
     * Margins can be null and are handed on as they are, while paddings always resolve to an Int
     * (0 by default). Padding is applied after the layout params.
     */
    private fun setMarginsForView(view: View, width: Int, height: Int) {
        val topMargin = getTopMargin(view)
        val leftMargin = getLeftMargin(view)
        val rightMargin = getRightMargin(view)

        val leftPadding = getLeftPadding(view)
        val rightPadding = getRightPadding(view)
        val topPadding = getTopPadding(view)
        val bottomPadding = getBottomPadding(view)

        applyMargin(view, topMargin, leftMargin, rightMargin, width, height)
        applyPadding(view, leftPadding, topPadding, rightPadding, bottomPadding)
    }

    /**
     * The role of a view is found by reference identity with ===. Section headers get EPIC plus
     * GIANT, titles get BASE, toggles get MINI and supplemental text gets MICRO. Without a style
     * sheet, every role except the default returns null, including headers, because GIANT is then
     * null.
     */
    private fun getTopMargin(view: View): Int? {
        return if (view === mPrivacyTextView || view === mCommunityTextView) {
            val margin =
                mStyleSheet?.getSpacerInPixels(SpacerKey.EPIC) ?: resources.getDimension(R.dimen.bauhaus_spacer_epic).toInt()
            mStyleSheet?.getSpacerInPixels(SpacerKey.GIANT)?.plus(margin)
        } else if (view === mPrivacyFollowTextView || view === mCommunityListeningActivityTextView || view === mCommunityContactsDiscoveryTextView ) {
            mStyleSheet?.getSpacerInPixels(SpacerKey.BASE)
        } else if (view === mProfileFollowPrivacySetting || view === mListeningActivityCommunitySetting || view === mContactsDiscoveryCommunitySetting ) {
            mStyleSheet?.getSpacerInPixels(SpacerKey.MINI)
        } else if (view === mPrivacyFollowSupplementalTextView || view === mCommunityListeningActivitySupplementalTextView || view === mCommunityContactsDiscoverySupplementalTextView) {
            mStyleSheet?.getSpacerInPixels(SpacerKey.MICRO)
        } else {
            getDefaultMargin()
        }
    }

    /**
     * Titles and supplemental text are indented by MEDIUM and toggles by SMALL; section headers
     * fall to the default of 0.
     */
    private fun getLeftMargin(view: View): Int? {
        return if (view === mPrivacyFollowTextView || view === mPrivacyFollowSupplementalTextView ||
            view === mCommunityListeningActivityTextView || view === mCommunityListeningActivitySupplementalTextView ||
            view === mCommunityContactsDiscoveryTextView || view === mCommunityContactsDiscoverySupplementalTextView) {
            mStyleSheet?.getSpacerInPixels(SpacerKey.MEDIUM)
        } else if (view === mProfileFollowPrivacySetting || view === mListeningActivityCommunitySetting || view === mContactsDiscoveryCommunitySetting) {
            mStyleSheet?.getSpacerInPixels(SpacerKey.SMALL)
        } else {
            getDefaultMargin()
        }
    }

    /**
     * Titles reserve EPIC plus BASE on the right, with BASE counted as 0 when missing, and toggles
     * get MEDIUM. Headers and supplemental text get 0.
     */
    private fun getRightMargin(view: View): Int? {
        return if (view === mPrivacyFollowTextView || view === mCommunityListeningActivityTextView || view === mCommunityContactsDiscoveryTextView ) {
            val margin =
                mStyleSheet?.getSpacerInPixels(SpacerKey.BASE) ?: 0
            mStyleSheet?.getSpacerInPixels(SpacerKey.EPIC)?.plus(margin)
        } else if (view === mProfileFollowPrivacySetting || view === mListeningActivityCommunitySetting || view === mContactsDiscoveryCommunitySetting ) {
            mStyleSheet?.getSpacerInPixels(SpacerKey.MEDIUM)
        } else {
            getDefaultMargin()
        }
    }

    /**
     * Headers are padded by MEDIUM and toggles by MINI, and each falls back to 0, so padding is
     * never null.
     */
    private fun getLeftPadding(view: View): Int {
        return if (view === mPrivacyTextView || view === mCommunityTextView) {
            mStyleSheet?.getSpacerInPixels(SpacerKey.MEDIUM) ?: 0
        } else if (view === mProfileFollowPrivacySetting || view === mListeningActivityCommunitySetting || view === mContactsDiscoveryCommunitySetting ) {
            mStyleSheet?.getSpacerInPixels(SpacerKey.MINI) ?: 0
        } else {
            getDefaultPadding()
        }
    }

    private fun getRightPadding(view: View): Int {
        return if (view === mPrivacyTextView || view === mCommunityTextView) {
            mStyleSheet?.getSpacerInPixels(SpacerKey.MEDIUM) ?: 0
        } else if (view === mProfileFollowPrivacySetting || view === mListeningActivityCommunitySetting || view === mContactsDiscoveryCommunitySetting ) {
            mStyleSheet?.getSpacerInPixels(SpacerKey.MINI) ?: 0
        } else {
            getDefaultPadding()
        }
    }

    /**
     * Only toggles get vertical padding, MINI on top and below, so text views keep zero vertical
     * padding.
     */
    private fun getTopPadding(view: View): Int {
        return if (view === mProfileFollowPrivacySetting || view === mListeningActivityCommunitySetting || view === mContactsDiscoveryCommunitySetting) {
            mStyleSheet?.getSpacerInPixels(SpacerKey.MINI) ?: 0
        } else {
            getDefaultPadding()
        }
    }

    private fun getBottomPadding(view: View): Int {
        return if (view === mProfileFollowPrivacySetting || view === mListeningActivityCommunitySetting || view === mContactsDiscoveryCommunitySetting) {
            mStyleSheet?.getSpacerInPixels(SpacerKey.MINI) ?: 0
        } else {
            getDefaultPadding()
        }
    }

    private fun applyMargin(
        textView: View,
        top: Int?,
        left: Int?,
        right: Int?,
        width: Int,
        height: Int
    ) {
        // Top, left and right come from the getters; the two outer margin arguments are always
        // null here.
        LayoutParamUtils.setLayoutMargins(
            textView,
            width,
            height,
            null,
            left,
            top,
            right,
            null)
    }

    private fun applyPadding(
        textView: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        // The argument order is left, top, right, bottom, which differs from the order that
        // applyMargin takes.
        textView.setPadding(left, top, right, bottom)
    }

    private fun getDefaultMargin(): Int {
        return 0
    }

    private fun getDefaultPadding(): Int {
        return 0
    }

    /**
     * The result is the wire value sent as the privacy preference.
     */
    private fun getSelectedPrivacyPreference(isChecked: Boolean): String {
        return if (isChecked) "PUBLIC" else "PRIVATE"
    }

    companion object {
        /**
         * Used as the log tag when a privacy update fails.
         */
        private val TAG = CustomerProfileEditPrivacyFragment::class.java.simpleName
    }

    private var actionBarView: BauhausActionBarView? = null

    /**
     * Filled in onCreate from the arguments and read by the setup methods and the avatar rotation
     * lookup.
     */
    private var mProfileModel: CustomerProfileModel? = null
    private var mProfileFollowPrivacySetting: ToggleButton? = null

    private var mPrivacyTextView: TextView? = null
    private var mPrivacyFollowTextView: TextView? = null
    private var mPrivacyFollowSupplementalTextView: TextView? = null

    private var mListeningActivityCommunitySetting: ToggleButton? = null
    private var mCommunityTextView: TextView? = null
    private var mCommunityListeningActivityTextView: TextView? = null
    private var mCommunityListeningActivitySupplementalTextView: TextView? = null


    private var mContactsDiscoveryCommunitySetting: ToggleButton? = null
    private var mCommunityContactsDiscoveryTextView: TextView? = null
    private var mCommunityContactsDiscoverySupplementalTextView: TextView? = null

    private var mStyleSheet: StyleSheet? = null

    private var viewModel: EditProfileAttributeViewModel? = null

    /**
     * Looked up when the fragment is constructed and may be null, which is handled in
     * onCreateView.
     */
    private var featureGateProvider: FeatureGateProvider? = Providers.get(FeatureGateProvider::class.java)

    /**
     * Guard for the follow-privacy listener; it is true only while the error handler restores the
     * toggle.
     */
    private var mRevertingFollowPrivacy = false

    /**
     * Set once in onCreateView and read by the text, styling and margin helpers to include the
     * gated section.
     */
    private var updatedProfilePage = false
}
