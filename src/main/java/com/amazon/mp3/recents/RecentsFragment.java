/*
 * Shows the recents page as a vertical list fed by a RecentsViewModel, which onCreate builds from
 * RecentlyPlayedManager, a smart playlist provider, a repository and a use case, and fetches at
 * once. The list is built only after both the style sheet and the page data have arrived, by
 * whichever observer fires second calling setupViews. The loading view shown in onViewCreated is
 * hidden on every page data update. An account listener registered in onCreate and removed in
 * onDestroy refetches when the explicit filter setting changes, and context menus go to the
 * handler of the card that asked for them.
 */
package com.amazon.mp3.recents;

import android.app.Activity;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.mp3.activity.util.AccountJobController;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.card.prime.ContextMenuHandler;
import com.amazon.mp3.card.prime.ContextMenuSupportingFragment;
import com.amazon.mp3.fragment.navigation.NavigationProvider;
import com.amazon.mp3.library.fragment.LibraryBaseFragment;
import com.amazon.mp3.library.provider.LibraryStateProvider;
import com.amazon.mp3.playback.state.PageStateManager;
import com.amazon.mp3.providers.DefaultContextMenuProvider;
import com.amazon.mp3.recentlyplayed.RecentlyPlayedManager;
import com.amazon.mp3.recents.converters.RecentsConverterFactory;
import com.amazon.mp3.recents.repository.RecentsDBRepository;
import com.amazon.mp3.recents.usecase.RecentsModelUseCase;
import com.amazon.mp3.recents.view.RecentsViewFactory;
import com.amazon.mp3.recents.viewmodel.RecentsViewModel;
import com.amazon.mp3.recents.viewmodel.RecentsViewModelFactory;
import com.amazon.mp3.styles.StyleSheetProvider;
import com.amazon.mp3.util.ArtworkSizeUtil;
import com.amazon.music.account.AccountManagerSingleton;
import com.amazon.music.account.AccountStateChangeListener;
import com.amazon.music.account.AccountStateField;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType;
import com.amazon.music.platform.locator.Providers;
import com.amazon.music.platform.providers.FeatureGateProvider;
import com.amazon.music.views.library.models.PageGridViewModel;
import com.amazon.music.views.library.styles.StyleSheet;

import java.util.Set;

public class RecentsFragment extends LibraryBaseFragment implements ContextMenuSupportingFragment
{
    private static final String TAG = RecentsFragment.class.getSimpleName();

    private final FeatureGateProvider featureGateProvider =
            Providers.INSTANCE.get(FeatureGateProvider.class);

    private StyleSheet styleSheet;
    private RecentsViewModel mRecentsViewModel;
    private RelativeLayout mRootView;

    private RecyclerView mRecyclerView;
    private View mLoadingView;
    private ContextMenuHandler mContextMenuHandler;

    /**
     * Created in onAttach, then destroyed and cleared in onDetach, so it exists only while the
     * fragment is attached.
     */
    private AccountJobController mAccountJobs;

    /**
     * Latest page data from the view model. The page data observer sets it, and both observers
     * read it to decide whether setupViews can run.
     */
    private PageGridViewModel mPageGridViewModel;

    public static RecentsFragment newInstance()
    {
        final RecentsFragment fragment = new RecentsFragment();
        // With an empty Bundle, onCreate always finds arguments, and the tab host flag falls back
        // to false.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onAttach(final Activity activity)
    {
        super.onAttach(activity);

        mAccountJobs = new AccountJobController(this, activity);

        // Navigation is available only when the host activity implements NavigationProvider;
        // otherwise the field is left unchanged and passed to RecentsViewFactory as it is.
        if (activity instanceof NavigationProvider)
        {
            mNavigationProvider = (NavigationProvider) activity;
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();

        mAccountJobs.destroy();
        mAccountJobs = null;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Observed with the fragment as owner, so it keeps firing across view recreation. It
        // rebuilds the list only if page data has already arrived; otherwise the page data
        // observer does it later.
        StyleSheetProvider.getStyleSheet().observe(this, styleSheet -> {
            this.styleSheet = styleSheet;
            if (mPageGridViewModel != null)
            {
                setupViews();
            }
        });

        AccountManagerSingleton.get().registerListener(mAccountStateChangeListener);

        final Bundle bundle = getArguments();
        if(bundle != null)
        {
            mFromTabHost = bundle.getBoolean("com.amazon.mp3.library.EXTRA_FRAGMENT_IN_TAB_HOST", false);
        }

        // The recently played manager and a smart playlist provider sized to grid artwork feed the
        // repository, and the use case combines that repository with converters.
        // ViewModelProviders returns the existing view model for this fragment if there is one,
        // and fetchData starts loading on each onCreate.
        RecentlyPlayedManager recentlyPlayedManager =
                RecentlyPlayedManager.getInstance(getApplication());
        int grid_thumbnail_size = ArtworkSizeUtil.getGridArtworkSize(getActivity());
        RecentsSmartPlaylistsProvider smartPlaylistProvider =
                new RecentsSmartPlaylistsProvider(grid_thumbnail_size);
        RecentsDBRepository recentsDBRepository =
                new RecentsDBRepository(recentlyPlayedManager, smartPlaylistProvider);
        RecentsModelUseCase recentsModelUseCase = new RecentsModelUseCase(recentsDBRepository,
                new RecentsConverterFactory(getApplication()));
        mRecentsViewModel = ViewModelProviders.of(this, new RecentsViewModelFactory(getActivity().getApplication(),
                                                  recentsModelUseCase)).get(RecentsViewModel.class);
        mRecentsViewModel.fetchData();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState)
    {
        mRootView = (RelativeLayout) inflater.inflate(R.layout.fragment_recents, container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        mLoadingView = mRootView.findViewById(R.id.loading_screen);
        // Stays visible until the first page data update reaches observeViewModel.
        mLoadingView.setVisibility(View.VISIBLE);

        mRecyclerView = mRootView.findViewById(R.id.recents_recycler_view);
        final LinearLayoutManager layout = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layout);

        observeViewModel();
    }

    @Override
    protected boolean shouldSaveLastViewedSource() {
        return false;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        mContextMenuHandler = null;
        // Pairs with the registration in onCreate, so account changes no longer trigger fetches
        // after destruction.
        AccountManagerSingleton.get().deregisterListener(mAccountStateChangeListener);
    }

    /**
     * If necessary register for context menu for view and then trigger creation of context menu.
     *
     * @param contextMenuHandler Handler object passed into the context menu and used for executing
     *    command
     * @param view The view that created the context menu
     */
    @Override
    public void openContextMenuForView(ContextMenuHandler contextMenuHandler, View view)
    {
        // Kept so that onCreateContextMenu and onContextItemSelected, which run while the menu is
        // built and used, can reach the handler.
        mContextMenuHandler = contextMenuHandler;

        // Registering only around openContextMenu lets this call open the menu without leaving the
        // view registered for long-press context menus afterwards.
        registerForContextMenu(view);
        getActivity().openContextMenu(view);
        unregisterForContextMenu(view);
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem)
    {
        // only respond to the selected item if the fragment is visible
        if (mContextMenuHandler != null && getUserVisibleHint())
        {
            return mContextMenuHandler.onContextMenuItemSelected(menuItem, "cirrus");
        }

        // Returning false lets the selection fall through to other components when this fragment
        // does not handle it.
        return false;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        if (mContextMenuHandler != null)
        {
            mContextMenuHandler.onCreateContextMenu(menu, "cirrus");
        }
    }

    private void observeViewModel()
    {
        // Bound to the view lifecycle owner, so the observer goes away with the view and is added
        // again on the next onViewCreated.
        mRecentsViewModel.getPageData().observe(getViewLifecycleOwner(), new Observer<PageGridViewModel>()
        {
            @Override
            public void onChanged(PageGridViewModel pageViewData)
            {
                //Set PageData and refresh UI once data is ready/changed
                mPageGridViewModel = pageViewData;
                if (mPageGridViewModel != null && styleSheet != null)
                {
                    setupViews();
                }
                //Once UI is refreshed, we hide loading
                mLoadingView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Each call builds a new LibraryStateProvider, context menu provider and RecentsViewFactory,
     * then passes the current models and recycler view to createRecentsView. It relies on
     * styleSheet and mPageGridViewModel both being set, which both of its callers check first.
     */
    private void setupViews()
    {
        LibraryStateProvider mLibraryStateProvider =
                new LibraryStateProvider(getContext());

        DefaultContextMenuProvider contextMenuProvider = new DefaultContextMenuProvider(getActivity(), this,
                mLibraryStateProvider, PageType.RECENT_ACTIVITY, new PageStateManager(),
                featureGateProvider);
        RecentsViewFactory viewFactory =
                new RecentsViewFactory(this, styleSheet, mNavigationProvider, contextMenuProvider);
        viewFactory.createRecentsView(mPageGridViewModel.getModels(), mRecyclerView);
    }

    private void refreshView()
    {
        // refresh entire view since there could have been additions/removals
        // based on explicit filtering setting
        mRecentsViewModel.fetchData();
    }

    /**
     * Handler for account state change notifications
     */
    private AccountStateChangeListener mAccountStateChangeListener =
            new AccountStateChangeListener()
    {
        @Override
        public void onAccountStateChange(final Set<AccountStateField> update)
        {
            // Only an explicit filter change triggers a refetch; the new page data then reaches
            // the UI through the observer set up in observeViewModel.
            if (update.contains(AccountStateField.EXPLICIT_FILTER_ENABLED_ON_DEVICE))
            {
                refreshView();
            }
        }
    };
}
