/*
 * Shows the signed-in account's profiles as a horizontal strip so the user can switch profiles,
 * and adds a manage-profiles button. At construction the fragment subscribes to the shared style
 * sheet. onCreate registers a sync-event receiver and tells the host activity that a switch is
 * coming. onCreateView records the current profile's identity id and styles the button.
 * onViewCreated observes the activity-scoped profile group and, on each emission, rebuilds the
 * adapter and scrolls to the recorded profile, or restarts the activity at the picker if that
 * profile is gone. The receiver hides the loading view once qualifying sync events arrive.
 */
package com.amazon.music.identity.profiles.view.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.amazon.music.identity.profiles.DataProvider
import com.amazon.music.identity.profiles.ProfileIdentityMainActivity
import com.amazon.music.identity.profiles.R
import com.amazon.music.identity.profiles.emitUiClickIdentityMetric
import com.amazon.music.identity.profiles.emitUiPageViewIdentityMetric
import com.amazon.music.identity.profiles.datasource.model.ProfileDataModel
import com.amazon.music.identity.profiles.metrics.ActionType
import com.amazon.music.identity.profiles.metrics.PageType
import com.amazon.music.identity.profiles.view.adapter.ProfilePickerOverflowAdapter
import com.amazon.music.identity.profiles.view.decorator.HorizontalMarginItemDecoration
import com.amazon.music.identity.profiles.view.util.NavigationHelper
import com.amazon.music.identity.profiles.viewmodel.ProfileGroupViewModel
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.providers.MetricsProvider
import com.amazon.music.platform.providers.ProfileProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.ui.foundations.styles.ButtonStyle
import com.amazon.ui.foundations.styles.StatefulStyle
import com.amazon.ui.foundations.utils.ColorUtil
import com.amazon.ui.foundations.views.BaseButton

import org.slf4j.Logger
import org.slf4j.LoggerFactory

import rx.Subscription

/**
 * Both providers default to the global locator and are nullable, so each use goes through ?. and
 * metrics or profile lookups are silently skipped when a provider is absent.
 */
class ProfilePickerOverflowFragment(
    private val metricsProvider: MetricsProvider? = Providers.get(MetricsProvider::class),
    private val profileProvider: ProfileProvider? = Providers.get(ProfileProvider::class)
)  : ProfileLoadingFragment(R.layout.profile_picker_overflow_fragment), ProfilePickerOverflowAdapter.OnClickListener  {

    lateinit var rootView: View
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mProfileAdapter: ProfilePickerOverflowAdapter
    /**
     * This is the identity id of the profile that was current when the view was created.
     * bindProfilesDataModel matches on it to choose the selected item and the scroll target.
     */
    private var lastVisitedProfile: String? = null

    /**
     * This holds the latest emitted style sheet. It stays null until the observable emits, and
     * while it is null setupManageProfilesButton leaves the button with its layout styling.
     */
    private var mStyleSheet: StyleSheet? = null
    private var styleSheetSubscription: Subscription? = null
    private val profileGroupViewModel: ProfileGroupViewModel by activityViewModels()


    companion object {
        val TAG: String = ProfilePickerOverflowFragment::class.java.simpleName
        private val logger: Logger = LoggerFactory.getLogger(TAG)
    }

    /**
     * The subscription is made once per instance, before any lifecycle callback, and is released
     * in onDestroy. No subscription is made when the observable is null.
     */
    init {
        DataProvider.styleSheetObservable?.let {
            styleSheetSubscription = it.subscribe { styleSheet -> mStyleSheet = styleSheet }
        }
    }

    /**
     * This mSyncEventReceiver is used to listen to the sync event and then loading view
     * will be dismissed by the flow.
     */
    private val mSyncEventReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Events without the pre-profile-switch extra default to false and are ignored.
            if (intent.getBooleanExtra("com.amazon.mp3.library.service.sync.EXTRA_PRE_PROFILE_SWITCH", false)
            ) {
                // A missing event type defaults to 0, which matches neither branch, so the loading
                // view stays up.
                when (intent.getIntExtra("com.amazon.mp3.library.service.sync.EXTRA_SYNC_EVENT_TYPE", 0)) {
                    3,
                    5 ->
                        hideLoadingView()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The receiver is registered on the activity in onCreate and unregistered in onDestroy. It
        // therefore outlives view recreation, and the register and unregister calls must stay
        // paired.
        requireActivity().registerReceiver(
            mSyncEventReceiver,
            IntentFilter("com.amazon.mp3.library.service.sync.ACTION_SYNC_EVENT")
        )
        (requireActivity() as? ProfileIdentityMainActivity)?.beforeProfileSwitchCall()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The local rootView shadows the property. The property must be assigned before
        // setupManageProfilesButton runs, because that method reads this.rootView and an unset
        // lateinit would throw.
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        mRecyclerView = rootView.findViewById(R.id.profile_picker_overflow_fragment_recycler)
        lastVisitedProfile = profileProvider?.currentProfile()?.identityDirectedId
        this.rootView = rootView
        setupManageProfilesButton()
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        metricsProvider?.emitUiPageViewIdentityMetric(PageType.PROFILE_PICKER)
        // Observation needs viewLifecycleOwner, which exists only once the view has been created,
        // so it cannot move to onCreate.
        bindProfilesDataModel()
    }

    override fun onDestroy() {
        super.onDestroy()
        styleSheetSubscription?.unsubscribe()
        styleSheetSubscription = null;
        requireActivity().unregisterReceiver(mSyncEventReceiver)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the adapter drops the RecyclerView's reference to it. The adapter holds this
        // fragment as its click listener.
        mRecyclerView.adapter = null
    }

    override fun onAssumeAction(profile: ProfileDataModel) {
        // The click metric is emitted before the switch request. The !! operators throw if the
        // profile lacks either directed id, and nothing happens if the host is not
        // ProfileIdentityMainActivity.
        metricsProvider?.emitUiClickIdentityMetric(ActionType.PROFILE_SWITCH)
        (activity as? ProfileIdentityMainActivity)?.switchProfileActivate(profile.musicDirectedId!!, profile.identityDirectedId!!, profile.isDefault)
    }

    override fun onUnavailableAction(profile: ProfileDataModel) {

    }

    override fun onAddAction() {
        NavigationHelper(requireActivity()).navigateToByTag(R.id.profile_fragment_container, ProfileRecommendationFragment.TAG)
    }

    private fun setupManageProfilesButton() {
        // This local, despite its name, is the manage button and shadows the rootView property.
        // That is why the color lookups below go through this.rootView.
        val rootView = rootView.findViewById<BaseButton>(R.id.profile_picker_overflow_fragment_manage)
        var baseButton:BaseButton = rootView

        // If the icon, the style sheet or the builder is null, styling is skipped. The click
        // listener below is still attached in every case.
        val buttonIcon = ResourcesCompat.getDrawable(resources, R.drawable.ic_action_edit, null)
        if (buttonIcon != null) {
            mStyleSheet?.let { styleSheet ->
                val buttonBuilder = styleSheet.getButtonBuilder(
                    ButtonSizeKey.MEDIUM_WITH_ICON,
                    ButtonStyleKey.OUTLINE
                )

                buttonBuilder?.let {
                    val transparent =
                        ContextCompat.getColor(this.rootView.context, R.color.transparent)
                    val primary = ContextCompat.getColor(this.rootView.context, R.color.primary)
                    val primaryGlass4 = ContextCompat.getColor(
                        this.rootView.context,
                        R.color.primary_glass_4
                    )
                    val primaryGlass2 = ContextCompat.getColor(
                        this.rootView.context,
                        R.color.primary_glass_2
                    )
                    // The eight positional values are built from the three resolved theme colors,
                    // transparent and nulls. Their order follows StatefulStyle's constructor.
                    var statefulStyle = StatefulStyle(
                        primary,
                        primary,
                        primary,
                        null,
                        transparent,
                        primaryGlass2,
                        primaryGlass4,
                        null
                    )

                    // The second value is kept from the sheet's outline style
                    var buttonStyle: ButtonStyle? = mStyleSheet?.getButtonStyle(ButtonStyleKey.OUTLINE)?.let { outlineStyle ->
                        outlineStyle.copy(
                            statefulStyle,
                            outlineStyle.component2(),
                            ColorUtil.getColorStateList(primary, primaryGlass4),
                            resources.getDimension(R.dimen.spacer_1).toInt()
                        )
                    }

                    // buttonStyle!! throws when the sheet has a button builder but no outline
                    // style.
                    it.withIcon(buttonIcon).withText(this.rootView.context.resources.getString(R.string.manage_profile_button_text)).withStyle(buttonStyle!!).applyStyle(baseButton)

                }
            }
        }

        baseButton.setOnClickListener{
            metricsProvider?.emitUiClickIdentityMetric(ActionType.MANAGE_PROFILE)
            NavigationHelper(requireActivity()).navigateToByTag(
                R.id.profile_fragment_container, ProfileManagerFragment.TAG
            )
        }

    }

    private fun bindProfilesDataModel() {
        // The observer is tied to the view lifecycle, so it detaches when the view is destroyed
        // and is added again on each onViewCreated.
        profileGroupViewModel.profilesDataModel.observe(viewLifecycleOwner) {  profileDataModelGroup ->
            val position: Pair<Int, ProfileDataModel?>? =
                profileDataModelGroup.profiles.withIndex()
                    .findLast { profileDataModel -> profileDataModel.value.identityDirectedId.equals(lastVisitedProfile) }?.let { it.index to it.value }

            // position pairs the index of the last profile whose identity id equals
            // lastVisitedProfile with that profile. For ids [x, y, x] and a recorded x, the result
            // is index 2. If the recorded id is null, a profile with a null id matches. A null
            // position means the recorded profile is no longer in the group.
            if (position == null) {
                rootView.context.startActivity(
                    ProfileIdentityMainActivity.getStartIntent(
                        requireContext(), ProfilePickerFragment.TAG
                    )
                )
                // Finishing keeps this activity from staying underneath the newly started picker.
                requireActivity().finish()
            } else {
                // The adapter is rebuilt on every emission, and position.second marks the selected
                // profile.
                mProfileAdapter = ProfilePickerOverflowAdapter(
                        profileDataModelGroup,
                        rootView.context,
                        mStyleSheet,
                        position.second,
                        this
                    )
                    mRecyclerView.adapter = mProfileAdapter
                    mRecyclerView.layoutManager =
                        LinearLayoutManager(rootView.context, LinearLayoutManager.HORIZONTAL, false)

                    // The side margin also serves as the scroll offset below, so the selected item
                    // lands one side margin from the start. With index 2, the third item is placed
                    // spacer_16 pixels in.
                    val sideMarginPixelSize = resources.getDimensionPixelSize(R.dimen.spacer_16)
                    val marginPixelSize = resources.getDimensionPixelSize(R.dimen.spacer_20)

                    // The observer can fire several times for one view, and each addItemDecoration
                    // call would otherwise stack another margin.
                    if ((0 until mRecyclerView.itemDecorationCount).none { mRecyclerView.getItemDecorationAt(it) is HorizontalMarginItemDecoration }) {
                        mRecyclerView.addItemDecoration(
                            HorizontalMarginItemDecoration(
                                sideMarginPixelSize,
                                marginPixelSize
                            )
                        )
                    }
                    (mRecyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                        position.first, resources.getDimensionPixelSize(R.dimen.spacer_16)
                    )
                }
            }
        }
    }
