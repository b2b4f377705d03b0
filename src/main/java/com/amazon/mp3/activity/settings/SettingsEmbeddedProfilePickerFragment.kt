/*
 * Builds a settings panel beneath an embedded profile picker. It inflates the layout, binds the
 * text rows, restyles them from a shared style sheet stream, and either wires each row to a
 * destination or hides it. onCreateView does all view setup in a fixed order: bind views,
 * subscribe to styles, place the picker child, then add click and back handling. The lateinit view
 * fields must therefore be assigned before any setup method runs. onViewCreated keeps the header
 * in step with the active profile, and the style subscription is released once the view is
 * destroyed.
 */
package com.amazon.mp3.activity.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.activity.CantileverActivity
import com.amazon.mp3.activity.MusicHomeActivity
import com.amazon.mp3.auto.AutoUiEventUtil
import com.amazon.mp3.auto.carmode.CarModeUtility
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.casting.CastingFragment
import com.amazon.mp3.customerprofile.CustomerProfileMetrics
import com.amazon.mp3.customerprofile.CustomerProfileNavigation
import com.amazon.mp3.playback.activity.NowPlayingUtil
import com.amazon.mp3.styles.StyleSheetProvider
import com.amazon.mp3.util.ChildUserUtil
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.music.castingviews.CastingUIMetricsLogger
import com.amazon.music.identity.profiles.ProfileIdentityMainActivity
import com.amazon.music.identity.profiles.datasource.model.ProfileDataModel
import com.amazon.music.identity.profiles.view.fragment.ProfilePickerOverflowFragment
import com.amazon.music.identity.profiles.view.util.NavigationHelper
import com.amazon.music.identity.profiles.viewmodel.CurrentProfileViewModel
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.views.library.styles.keys.ColorKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.ui.foundations.utils.FontUtil
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

/**
 * Fragment that hosts the embedded ProfilePicker overflow fragment and
 * the settings_embedded_profiles_fragment that includes the common UI
 * elements list.
 */
class SettingsEmbeddedProfilePickerFragment : Fragment() {

    /**
     * Assigned only in onCreateView; the setup methods and click handlers read it, so none of them
     * may run before inflation.
     */
    lateinit var rootView: View
    private lateinit var mHeaderName: TextView
    private lateinit var mCarModeItem: TextView
    private lateinit var connectDeviceItem: TextView
    private lateinit var mProfileItem: TextView
    private lateinit var mSettingsItem: TextView
    private lateinit var mAccountAndSubsItem: TextView
    private lateinit var mHelpFeedbackItem: TextView
    /**
     * Kept so onDestroyView and onDestroy can unsubscribe; null whenever no subscription is live.
     */
    private var styleSheetSubscription: Subscription? = null

    /**
     * Scoped to the host activity, so this fragment observes the same view model instance as any
     * other fragment of that activity.
     */
    private val viewModel by activityViewModels<CurrentProfileViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // to the container itself.
        val view = inflater.inflate(
            R.layout.settings_embedded_profiles_fragment,
            container, false
        )
        rootView = view

        mHeaderName = rootView.findViewById(R.id.header_name)
        mCarModeItem = rootView.findViewById(R.id.car_mode_ingress)
        connectDeviceItem = rootView.findViewById(R.id.connect_device)
        mProfileItem = rootView.findViewById(R.id.my_profile)
        mSettingsItem = rootView.findViewById(R.id.settings)
        mAccountAndSubsItem = rootView.findViewById(R.id.account_and_subscription)
        mHelpFeedbackItem = rootView.findViewById(R.id.contact_customer_support)

        // Styles are delivered on the main thread because the callback changes TextViews; if the
        // observable is null the safe call skips subscribing and the rows keep their layout
        // styling.
        val styleSheetObservable = StyleSheetProvider.getStyleSheetObservable().observeOn(AndroidSchedulers.mainThread())
        styleSheetSubscription = styleSheetObservable?.subscribe { styleSheet ->
            styleSheet.getFontStyle(FontStyleKey.HEADLINE_4)?.let { fontStyle ->
                FontUtil.applyFontStyle(mHeaderName, fontStyle)
            }
            // Each style lookup may return null, in which case that part of the header keeps its
            // current look.
            styleSheet.getColor(ColorKey.COLOR_PRIMARY)?.let { color ->
                mHeaderName.setTextColor(color.toInt())
            }
            // One PRIMARY font style is shared by all six row items; a null style leaves every row
            // unchanged.
            styleSheet.getFontStyle(FontStyleKey.PRIMARY)?.let { fontStyle ->
                FontUtil.applyFontStyle(mCarModeItem, fontStyle)
                FontUtil.applyFontStyle(connectDeviceItem, fontStyle)
                FontUtil.applyFontStyle(mProfileItem, fontStyle)
                FontUtil.applyFontStyle(mSettingsItem, fontStyle)
                FontUtil.applyFontStyle(mAccountAndSubsItem, fontStyle)
                FontUtil.applyFontStyle(mHelpFeedbackItem, fontStyle)
            }
        }

        // Show the ProfilePickerOverflowFragment in its container
        NavigationHelper(requireContext() as FragmentActivity).navigateToByTag(
            R.id.profile_picker_overflow_fragment_container,
            ProfilePickerOverflowFragment.TAG, false
        )


        // Runs after every row field is bound, since each setup method either attaches a listener
        // or hides a row together with its parent.
        setupOnClickOptions()
        setupBackNavigation()

        val activity = activity
        if (activity != null) {
            // The callback is tied to this fragment's lifecycle and finishes the activity,
            // matching the on-screen back button set up in setupBackNavigation.
            activity.onBackPressedDispatcher.addCallback(
                this,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        activity.finish()
                    }
                }
            )
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to viewLifecycleOwner so updates stop when the view is destroyed and never reach
        // the header TextView of a discarded view.
        viewModel.activeProfile.observe(viewLifecycleOwner) { profile: ProfileDataModel ->
            mHeaderName.setText(profile.socialProfileName)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The style callback refers to this view's TextViews, so it is released together with the
        // view.
        styleSheetSubscription?.unsubscribe()
        styleSheetSubscription = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Released with the view and again here; nulled so a later call finds nothing to
        // release.
        styleSheetSubscription?.unsubscribe()
        styleSheetSubscription = null
    }

    private fun setupBackNavigation() {
        // The button is set visible, clickable and enabled explicitly rather than relying on the
        // layout's defaults.
        val backButton: ImageView = rootView.findViewById(R.id.button_back)
        backButton.setVisibility(View.VISIBLE)
        backButton.setClickable(true)
        backButton.setEnabled(true)
        backButton.setOnClickListener { activity?.finish() }
    }

    /**
     * Each call handles one row or group of rows independently, so the order of these calls does
     * not change the result.
     */
    private fun setupOnClickOptions() {
        setupCarModeOnClick()
        setupConnectDeviceOnClick()
        setupMyProfileOnClick()
        setupSettingsOnClick()
        setupChildBlockedOptionsOnClick()
    }

    private fun setupCarModeOnClick() {
        // When disabled, both the row and its parent (if that is a LinearLayout) are hidden so the
        // wrapper takes no space.
        if (CarModeUtility.isCarModeEnabled()) {
            mCarModeItem.setVisibility(View.VISIBLE)
            mCarModeItem.setOnClickListener {
                AutoUiEventUtil.sendUiClickEvent(
                    ActionType.SELECT_CAR_MODE_OVERFLOW_OPEN,
                    PageType.BROWSE_HOME
                )
                CarModeUtility.navigateToBrushFragment(requireContext(), true, false)
            }
        } else {
            mCarModeItem.setVisibility(View.GONE)
            (mCarModeItem.getParent() as? LinearLayout)?.setVisibility(View.GONE)
        }
    }

    private fun setupConnectDeviceOnClick() {
        // Any one of the three checks hides the row; otherwise only a listener is attached and
        // visibility stays as the layout defines it.
        if (UserSubscriptionUtil.isNightwingOnly() || NowPlayingUtil.isVideoPlaying() || ChildUserUtil.isChildUser(requireContext())) {
            connectDeviceItem.setVisibility(View.GONE)
            (connectDeviceItem.parent as? LinearLayout)?.visibility = View.GONE
        } else {
            connectDeviceItem.setOnClickListener {
                val intent = CastingFragment.getStartIntent(rootView.context)
                // The metric is recorded before the casting screen starts, so it is logged even if
                // the launch does not complete.
                CastingUIMetricsLogger.recordCastingButtonClickMetric(CastingUIMetricsLogger.ContentName.ACTION_BAR)
                rootView.context.startActivity(intent)
            }
        }
    }

    private fun setupMyProfileOnClick() {
        mProfileItem.setOnClickListener {
            CustomerProfileMetrics.emitUiClickMetric(ActionType.GO_CUSTOMER_PROFILE)
            val activity = requireActivity()
            // Profile navigation happens only when the host is a ProfileIdentityMainActivity whose
            // profileAware is a MusicHomeActivity; otherwise the click only emits the metric.
            if (activity is ProfileIdentityMainActivity) {
                val profileAware = activity.profileAware
                if (profileAware is MusicHomeActivity) {
                    val profileNavigation = CustomerProfileNavigation(profileAware)
                    profileNavigation.loadProfile()
                    // The picker activity is finished after loadProfile is called on the
                    // MusicHomeActivity.
                    activity.finish()
                }
            }
        }
    }

    private fun setupSettingsOnClick() {
        mSettingsItem.setOnClickListener {
            val intent = SettingsActivity.getStartIntent(context)
            // The intent is started through the root view's context.
            rootView.context.startActivity(intent)
        }
    }

    private fun setupChildBlockedOptionsOnClick() {
        // For child users both the account and help rows are hidden along with their parents, so
        // neither can be reached.
        if (ChildUserUtil.isChildUser(requireContext())) {
            mAccountAndSubsItem.setVisibility(View.GONE)
            (mAccountAndSubsItem.parent as? LinearLayout)?.visibility = View.GONE
            mHelpFeedbackItem.setVisibility(View.GONE)
            (mHelpFeedbackItem.parent as? LinearLayout)?.visibility = View.GONE
        } else {
            mAccountAndSubsItem.setOnClickListener { }
            // The root view's context is passed at click time to open the support screen.
            mHelpFeedbackItem.setOnClickListener { handleContactCustomerSupportClick(rootView.context) }
        }
    }

    private fun handleContactCustomerSupportClick(context: Context) {
        val isNotBeta = !AmazonApplication.BETA
        val isDevDebugContactUsPref = SettingsUtil.getBooleanPref(context, R.string.setting_key_dev_debug_contact_us_pref)
        val contactIntent = Intent(context, CantileverActivity::class.java)

        // Example: a non-beta build with non-critical logging off opens the support home page. A
        // beta build, or a build with that logging on, opens the feedback form, unless the dev
        // debug preference is set, which always forces the home page.
        if ((isNotBeta && !Log.getNonCriticalLoggingEnabled()) || isDevDebugContactUsPref) {
            // This is the home page for contact support
            context.startActivity(contactIntent)
        } else {
            // This opens the direct feedback form
            val feedbackBundle = Bundle()
            // The same activity is opened as in the home-page branch; only this boolean extra
            // makes it show the feedback form.
            feedbackBundle.putBoolean("com.amazon.mp3.extra.CantileverActivity.EXTRA_LAUNCH_FEEDBACK_FORM", true)
            contactIntent.putExtras(feedbackBundle)
            context.startActivity(contactIntent)
        }
    }

    companion object {
        private val TAG = SettingsEmbeddedProfilePickerFragment::class.java.simpleName
    }
}
