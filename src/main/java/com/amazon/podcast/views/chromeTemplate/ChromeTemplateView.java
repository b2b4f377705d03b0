/*
 * Shows a tabbed page in which each tab is a fragment built from one shard of a ChromeTemplate.
 * bind hands the shard list to a ChromeShardsHolder, connects it to the ViewPager through a
 * ViewPagerAdapter, builds the tabs from the adapter's titles, restyles their text and selects the
 * starting tab. Template methods addressed to a shard's owner id are routed through the holder to
 * that shard's fragment. Selecting a page stores its index in user preferences and runs that
 * fragment's onViewed handling. The view's own onViewed methods are dispatched under its own owner
 * id.
 */
package com.amazon.podcast.views.chromeTemplate;

import Podcast.Touch.ChromeTemplateInterface.v1_0.ChromeTemplate;
import Podcast.Touch.ChromeTemplateInterface.v1_0.ChromeTemplateShardElement;

import ZalleDor.v1_0.Method;

import BrabeNix.v1_0.BindTemplateMethod;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;
import com.amazon.podcast.RuntimeStyleSheet;
import com.amazon.podcast.UserPreferences;
import com.amazon.podcast.views.ActionBarView;
import com.amazon.podcast.views.BaseView;
import com.amazon.podcast.views.TemplateContext;
import com.amazon.podcast.views.TemplateFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

public final class ChromeTemplateView extends BaseView<ChromeTemplate> {
    private ActionBarView actionBarView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ChromeShardsHolder shardsHolder;
    private List<Method> onViewed;

    public ChromeTemplateView(final TemplateContext templateContext) {
        super(templateContext);
        init();
    }

    private void init() {
        // The layout must be inflated into this view before any findViewById call below can find
        // the action bar, tabs or pager.
        inflate(getContext(), R.layout.podcast_chrome_template_view, this);
        RuntimeStyleSheet runtimeStyleSheet = Podcast.getRuntimeStyleSheet();
        actionBarView = findViewById(R.id.action_bar_view);
        actionBarView.bindBackButton(new OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBackPressed();
            }
        });
        actionBarView.bindTitle(getContext().getString(R.string.podcast_chrome_template_view_header));

        tabLayout = findViewById(R.id.chrome_template_view_tab_layout);
        // Indicator shape and color both come from the runtime style sheet, so tabs follow the
        // current theme.
        tabLayout.setSelectedTabIndicator(getResources().getDrawable(runtimeStyleSheet.getPodcastTabIndicatorDrawableId()));
        tabLayout.setSelectedTabIndicatorColor(runtimeStyleSheet.getAccentColor());

        viewPager = findViewById(R.id.chrome_template_view_view_pager);
    }

    @Override
    public void onConfigurationChanged() {
        // nothing
    }

    @Override
    public void bind(final ChromeTemplate chromeTemplate, final boolean hideActionBar) {
        // Stored before the null-items check, so handleOnViewed still dispatches these methods
        // even when no tabs are bound.
        onViewed = chromeTemplate.getOnViewed();
        if (chromeTemplate.getItems() == null) {
            return;
        }

        // Hides the action bar but never shows it again; a later bind with false leaves it as it
        // was.
        if (hideActionBar) {
            actionBarView.setVisibility(GONE);
        }
        bindShards(chromeTemplate.getItems(), chromeTemplate.getSelectedShardPosition());
    }

    private void bindShards(final List<ChromeTemplateShardElement> shards, final Integer selectedShardPosition) {
        // Each call builds a fresh holder and adapter, so the fragments always reflect the latest
        // shard list.
        shardsHolder = new ChromeShardsHolder(getOwnerId(), getMethodsDispatcher(), getOwnerRegistration(), shards);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager(), shardsHolder);
        viewPager.setAdapter(adapter);
        // Creates one tab per adapter page, titled from the shard headers. The font pass must run
        // after this, because the tab TextViews do not exist before it.
        tabLayout.setupWithViewPager(viewPager);
        setCustomFontOnTabs();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                // Recorded before the null checks, so the tab index is saved even when no fragment
                // can be found.
                UserPreferences.get(getContext()).writeLastVisitedLibraryTab(position);
                if (shardsHolder == null) {
                    return;
                }
                // The cast holds because the holder only ever creates TemplateFragment instances.
                final TemplateFragment fragment = (TemplateFragment) shardsHolder.fragment(position);
                if (fragment == null) {
                    return;
                }
                fragment.handleOnViewed();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // With no selected position in the template, the first tab is shown. Smooth scrolling is
        // off, so the pager jumps straight to the tab.
        if (selectedShardPosition == null) {
            viewPager.setCurrentItem(0, false);
        } else {
            viewPager.setCurrentItem(selectedShardPosition, false);
        }
    }

    @Override
    public void handleTemplateMethod(final String ownerId, final Method method) {
        if (shardsHolder == null) {
            return;
        }
        // Returns null for ids that belong to no shard, and such methods are dropped.
        TemplateFragment fragment = (TemplateFragment) shardsHolder.fragment(ownerId);
        if (fragment == null) {
            return;
        }
        // Bind methods fill a shard's template through bindTemplate; every other method type is
        // passed to the fragment's general handler.
        if (method instanceof BindTemplateMethod) {
            fragment.bindTemplate(ownerId, (BindTemplateMethod) method);
        } else {
            fragment.handleTemplateMethod(ownerId, method);
        }
    }

    @Override
    public void handleOnViewed() {
        getMethodsDispatcher().dispatch(getOwnerId(), onViewed);
    }

    /**
     * Walks the TabLayout's first child (the strip holding the tab views) and then each tab's
     * children, and sets a bold font asset on every TextView. A typeface is loaded from assets for
     * each TextView found.
     */
    private void setCustomFontOnTabs() {
        // Assumes child 0 is a ViewGroup; the cast below makes the same assumption for each tab
        // view.
        ViewGroup tabLayoutView = (ViewGroup) tabLayout.getChildAt(0);
        int tabNumbers  = tabLayoutView.getChildCount();
        for (int i = 0; i < tabNumbers; i++) {
            ViewGroup tabViewChild = (ViewGroup) tabLayoutView.getChildAt(i);
            int tabViewNumbers = tabViewChild.getChildCount();
            for (int j = 0; j < tabViewNumbers; j++) {
                View tabViewChildren = tabViewChild.getChildAt(j);
                if (tabViewChildren instanceof TextView) {
                    ((TextView) tabViewChildren).setTypeface(
                            Typeface.createFromAsset(getContext().getAssets(),"fonts/AmazonEmber_Bd.ttf"));
                }
            }
        }
    }
}
