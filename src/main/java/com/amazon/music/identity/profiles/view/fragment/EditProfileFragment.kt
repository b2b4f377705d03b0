/*
 * Shows the edit-profile screen and fills it from the activity-wide profile view model. The
 * stylesheet is taken from a subscription opened when the fragment is constructed. onCreateView
 * inflates the layout, finds the text and icon children of each row, and styles the text once.
 * onViewCreated then binds name, handle, remove-profile visibility and avatar each time
 * editProfileModel emits. A stylesheet must have arrived before onCreateView for fonts to be
 * applied, and the subscription is released in onDestroy.
 */
package com.amazon.music.identity.profiles.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import com.amazon.music.identity.profiles.DataProvider
import com.amazon.music.identity.profiles.R
import com.amazon.music.identity.profiles.view.util.NavigationHelper
import com.amazon.music.identity.profiles.view.util.ViewUtil
import com.amazon.music.identity.profiles.viewmodel.ProfileGroupViewModel
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.ColorKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.ui.foundations.styles.FontStyle
import com.amazon.ui.foundations.utils.FontUtil
import com.amazon.ui.foundations.views.BaseImage

import rx.Subscription

/**
 * Fragment for editing a profile, inflated from the edit_profile layout.
 */
class EditProfileFragment : Fragment() {
    /**
     * Scoped to the hosting activity, so this fragment reads the same ProfileGroupViewModel
     * instance, and the same editProfileModel, as other fragments of that activity.
     */
    private val viewModel: ProfileGroupViewModel by activityViewModels()

    private var styleSheetSubscription: Subscription? = null
    /**
     * Latest emitted stylesheet, or null until the first emission; while null, applyFontStyle
     * changes nothing and ViewUtil receives null for the avatar.
     */
    private var mStyleSheet: StyleSheet? = null

    private lateinit var toolbar: Toolbar
    private lateinit var changeAvatarActionText: TextView
    private lateinit var profileNameCategory: TextView
    private lateinit var profileName: TextView
    private lateinit var profileNameIcon: ImageView
    private lateinit var handleCategory: TextView
    private lateinit var handle: TextView
    private lateinit var handleIcon: ImageView
    private lateinit var settingsCategory: TextView
    private lateinit var privacy: TextView
    private lateinit var privacyIcon: ImageView
    private lateinit var alexaVoice: TextView
    private lateinit var alexaVoiceSummary: TextView
    private lateinit var alexaVoiceIcon: ImageView
    private lateinit var playlist: TextView
    private lateinit var plalistIcon: ImageView
    private lateinit var removeProfile: TextView
    private lateinit var footer: TextView
    private lateinit var avatarImage: BaseImage

    /**
     * Runs at construction, before any view exists; if styleSheetObservable is null nothing is
     * subscribed and mStyleSheet stays null. Later emissions only replace the field and do not
     * restyle text already styled in onCreateView.
     */
    init {
        styleSheetSubscription = DataProvider.styleSheetObservable?.subscribe { styleSheet ->
            mStyleSheet = styleSheet
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.edit_profile, container, false)
        toolbar = rootView.findViewById(R.id.screen_toolbar) as Toolbar

        avatarImage = rootView.findViewById(R.id.profile_avatar) as BaseImage
        changeAvatarActionText = rootView.findViewById(R.id.change_avatar_action_text) as TextView

        // Every row reuses the same child ids, so each lookup first finds the row container and
        // then searches inside it; searching rootView directly would return the first matching
        // child in the tree for every row.
        val title = R.id.title
        val icon = R.id.icon
        val summary = R.id.summary

        profileNameCategory = (rootView.findViewById(R.id.profile_name_category) as ViewGroup).findViewById(title)
        profileName = (rootView.findViewById(R.id.profile_name_content) as ViewGroup).findViewById(title)
        profileNameIcon = (rootView.findViewById(R.id.profile_name_content) as ViewGroup).findViewById(icon)

        handleCategory = (rootView.findViewById(R.id.profile_handle_category) as ViewGroup).findViewById(title)
        handle = (rootView.findViewById(R.id.profile_handle_content) as ViewGroup).findViewById(title)
        handleIcon = (rootView.findViewById(R.id.profile_handle_content) as ViewGroup).findViewById(icon)

        settingsCategory = (rootView.findViewById(R.id.profile_settings_category) as ViewGroup).findViewById(title)
        privacy = (rootView.findViewById(R.id.profile_privacy_setting_content) as ViewGroup).findViewById(title)
        privacyIcon = (rootView.findViewById(R.id.profile_privacy_setting_content) as ViewGroup).findViewById(icon)
        alexaVoice = (rootView.findViewById(R.id.profile_alexa_voice_setting_content) as ViewGroup).findViewById(title)
        alexaVoiceSummary = (rootView.findViewById(R.id.profile_alexa_voice_setting_content) as ViewGroup).findViewById(summary)
        alexaVoiceIcon = (rootView.findViewById(R.id.profile_alexa_voice_setting_content) as ViewGroup).findViewById(icon)
        playlist = (rootView.findViewById(R.id.profile_playlist_setting_content) as ViewGroup).findViewById(title)
        plalistIcon = (rootView.findViewById(R.id.profile_playlist_setting_content) as ViewGroup).findViewById(icon)

        // In the footer row the title child is the remove-profile action and the summary child is
        // the footer text.
        removeProfile = (rootView.findViewById(R.id.edit_profile_footer_content) as ViewGroup).findViewById(title)
        footer = (rootView.findViewById(R.id.edit_profile_footer_content) as ViewGroup).findViewById(summary)

        // Must run after every lateinit field above is assigned, or reading one throws
        // UninitializedPropertyAccessException.
        applyFontStyle()

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar.setNavigationOnClickListener {
            NavigationHelper(requireActivity()).navigateBackTo()
        }

        // Tied to viewLifecycleOwner so updates stop when the view is destroyed; each emission
        // rebinds all four fields.
        viewModel.editProfileModel.observe(viewLifecycleOwner) {
            it.run {
                profileName.text = it.socialProfileName
                // Inside run the receiver is the model, whose own handle would shadow the
                // TextView, so the fragment is named explicitly; a handle of "sam" shows as
                // "@sam".
                this@EditProfileFragment.handle.text = "@${it.handle}"
                // INVISIBLE rather than GONE keeps the row's space, so the footer does not shift
                // for a default profile.
                removeProfile.visibility = if (it.isDefault) {
                    View.INVISIBLE
                } else {
                    View.VISIBLE
                }
                ViewUtil.setImageViewRound(requireContext(), avatarImage.getImage(), it.avatarUrl, it.bitmap, mStyleSheet)
            }
        }


    }

    /**
     * The subscription lives with the fragment instance, not its view, so it is released here
     * rather than in onDestroyView.
     */
    override fun onDestroy() {
        super.onDestroy()

        styleSheetSubscription?.unsubscribe()
        styleSheetSubscription = null
        mStyleSheet = null
    }

    private fun applyFontStyle() {
        applyFontStyle(mStyleSheet, changeAvatarActionText, FontStyleKey.ACCENT_TERTIARY)
        applyFontStyle(mStyleSheet, profileNameCategory, FontStyleKey.INDEX_PRIMARY)
        applyFontStyle(mStyleSheet, profileName, FontStyleKey.PRIMARY_GLASS)
        applyFontStyle(mStyleSheet, handleCategory, FontStyleKey.INDEX_PRIMARY)
        applyFontStyle(mStyleSheet, handle, FontStyleKey.PRIMARY_GLASS)
        applyFontStyle(mStyleSheet, settingsCategory, FontStyleKey.INDEX_PRIMARY)
        applyFontStyle(mStyleSheet, privacy, FontStyleKey.PRIMARY)
        applyFontStyle(mStyleSheet, alexaVoice, FontStyleKey.PRIMARY)
        applyFontStyle(mStyleSheet, alexaVoiceSummary, FontStyleKey.TERTIARY, ColorKey.COLOR_ACCENT)
        applyFontStyle(mStyleSheet, playlist, FontStyleKey.PRIMARY)
        applyFontStyle(mStyleSheet, removeProfile, FontStyleKey.PRIMARY, ColorKey.COLOR_ERROR)
        applyFontStyle(mStyleSheet, footer, FontStyleKey.TERTIARY)

    }

    /**
     * Does nothing if the sheet is null or has no style for styleKey. With a colorKey, the sheet's
     * color for it replaces the style's color in a copy, falling back to the style's own color
     * when getColor returns null; with no colorKey the style is applied as is.
     */
    private fun applyFontStyle(styleSheet: StyleSheet?, textView: TextView, styleKey: FontStyleKey, colorKey: ColorKey? = null) {
        styleSheet?.let { sheet ->
            sheet.getFontStyle(styleKey)?.let {
                val color = colorKey?.let { sheet.getColor(colorKey) }
                FontUtil.applyFontStyle(textView, it.copy(color = color ?: it.color))
            }
        }
    }

    companion object {
        /**
         * The simple class name, "EditProfileFragment".
         */
        val TAG: String = EditProfileFragment::class.java.simpleName
    }
}
