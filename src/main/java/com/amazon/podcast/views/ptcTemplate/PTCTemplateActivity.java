package com.amazon.podcast.views.ptcTemplate;

import Podcast.Touch.PTCTemplateInterface.v1_0.GridItemElement;
import Podcast.Touch.PTCTemplateInterface.v1_0.PTCTemplate;
import Podcast.Touch.PTCTemplateInterface.v1_0.PTCTemplateShardsElement;
import Podcast.Touch.PTCTemplateInterface.v1_0.PillItemElement;

import SOAAppSyncInterface.v1_0.WriteElement;
import SOAAppSyncInterface.v1_0.WriteMethod;

import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.Queue;

import BrabeNix.v1_0.BindTemplateMethod;
import BrabeNix.v1_0.Template;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.OwnerRegistration;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;
import com.amazon.podcast.TemplateCache;
import com.amazon.podcast.TemplateCacheEntry;
import com.amazon.podcast.bootstrap.ActionBarProvider;
import com.amazon.podcast.ptc.PTCPreferences;
import com.amazon.podcast.views.TemplateActivity;
import com.amazon.podcast.views.TemplateFragment;
import com.google.android.gms.common.util.CollectionUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is responsible for creating an instance of {@link Template} for {@link PTCTemplate}
 */
public class PTCTemplateActivity extends TemplateActivity<PTCTemplate> {

    private static final Logger logger = LoggerFactory.getLogger("PTCTemplateActivity");

    /**
     * Stays null until a cache entry is found, and save-state and destroy do nothing while it is
     * null.
     */
    private String ownerId;
    private PTCTemplate template;
    private MethodsDispatcher methodsDispatcher;
    private OwnerRegistration ownerRegistration;
    private ActionBarProvider actionBarProvider;
    /**
     * Only set when the template has at least one shard.
     */
    private PTCShardsHolder shardsHolder;

    // view Pager to host ptc template shards
    private ViewPager viewPager;

    // background bitmap image view
    private ImageView background;

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must exist before bind() runs, because bind() loads the background and sets up the
        // pager.
        initViews();
        final Intent intent = getIntent();
        String id = null;
        // The intent extra wins; saved state is only read when there is no intent at all.
        if (intent != null) {
            id = intent.getStringExtra("ownerId");
        } else if (savedInstanceState != null) {
            id = savedInstanceState.getString("ownerId");
        }
        // Without an id nothing is bound or registered, and the screen keeps the empty layout.
        if (id == null) {
            return;
        }
        // Must run first: it fills template, methodsDispatcher and ownerRegistration, which the
        // next lines use.
        bindFromCache(id);
        if (ownerId == null) {
            return;
        }
        ownerRegistration.registerOwner(id);
        // dispatch the template's onCreated methods
        methodsDispatcher.dispatch(id, template.getOnCreated());
        bind(template, true);
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Makes later getIntent() calls return the newest intent, which onCreate reads the owner
        // id from.
        setIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        if (ownerId == null) {
            return;
        }
        // Lets a recreated activity find its cache entry when it has no intent.
        outState.putString("ownerId", ownerId);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ownerId == null) {
            return;
        }
        // Destroying the activity removes the cache entry and the stored category and podcast
        // selections, so neither carries over to the next visit.
        TemplateCache.INSTANCE.delete(ownerId);
        clearPTCSelections();
        // Registration is only restored together with a cache entry, so it can be null here.
        if (ownerRegistration == null) {
            return;
        }
        ownerRegistration.deregisterOwner(ownerId);
    }

    @Override
    public final void handleTemplateMethod(final String id, final Method method) {
        // Methods are routed to the shard fragment whose generated owner id matches; ids of other
        // owners are ignored.
        if (shardsHolder == null) {
            return;
        }
        TemplateFragment fragment = (TemplateFragment) shardsHolder.fragment(id);
        if (fragment == null) {
            return;
        }
        // Bind methods rebind the shard's template; every other method is passed on to the
        // fragment.
        if (method instanceof BindTemplateMethod) {
            fragment.bindTemplate(id, (BindTemplateMethod) method);
        } else {
            fragment.handleTemplateMethod(id, method);
        }
    }

    @Override
    public final String getOwnerId() {
        return ownerId;
    }

    @Override
    public void bind(final PTCTemplate template, final boolean animate) {
        // The background image is resized to the full display size in pixels.
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        Picasso.get()
                .load(template.getBackgroundImage())
                .resize(metrics.widthPixels, metrics.heightPixels)
                .into(background);
        bindShards(template.getShards());
    }

    @Override
    public final Template getTemplate() {
        return template;
    }

    /**
     * Advances the view pager to the next shard
     */
    public final void handleNextSelected() {
        final int currentItem = viewPager.getCurrentItem();
        // ViewPager clamps the index to the last page, so calling this on the final shard leaves
        // the pager where it is.
        viewPager.setCurrentItem(currentItem + 1);
    }

    /**
     * Returns the ownerId of the next fragment in the fragments list
     * @return ownerId of the fragment to be selected next
     */
    public final String getNextOwnerId() {
        // Clamped to the last shard. For example, with 3 shards and page 2 showing, min(3, 2) = 2,
        // so the last shard's own id is returned.
        final int nextIndex = Math.min(viewPager.getCurrentItem() + 1, shardsHolder.count() - 1);
        return ((TemplateFragment)shardsHolder.fragment(nextIndex)).getOwnerId();
    }

    /**
     * saves the ids of the selected categories into preferences
     * @param categories list of {@link PillItemElement} objects
     */
    public final void cacheCategorySelections(final List<PillItemElement> categories) {
        // Only the ids are stored, not the full pill elements.
        final List<String> categoryIds = new ArrayList<>();
        for (final PillItemElement item : categories) {
            categoryIds.add(item.getId());
        }
        PTCPreferences.INSTANCE.cachePTCCategorySelections(categoryIds);
    }

    /**
     * save the map of podcast id and {@link GridItemElement} object into preferences
     * @param podcastMap map of podcast id and selected {@link GridItemElement}
     */
    public final void cachePodcastSelections(final Map<String, GridItemElement> podcastMap) {
        PTCPreferences.INSTANCE.cachePTCPodcastSelections(podcastMap);
    }

    /**
     * retrieves saved category ids from preferences
     * @return list of category ids selected by user
     */
    public final List<String> getCachedCategorySelections() {
        return PTCPreferences.INSTANCE.getPTCCategorySelections();
    }

    /**
     * retrieves saved podcast selections from preferences
     * @return map of podcast id and {@link GridItemElement} selected by user
     */
    public final Map<String, GridItemElement> getCachedPodcastSelections() {
        return PTCPreferences.INSTANCE.getPTCPodcastSelections();
    }

    /**
     * Sends a write request to appsync with given list of {@link WriteElement}s
     * @param writeElementList list of write elements
     * @param queue queue of the write method
     */
    public final void buildAndDispatchWriteMethod(final List<WriteElement> writeElementList,
                                                  final Queue queue) {
        final WriteMethod method = WriteMethod.builder()
                .withQueue(queue)
                .withElement(writeElementList)
                .build();
        // Sent as a single write method under this activity's owner id.
        methodsDispatcher.dispatch(ownerId, Collections.singletonList(method));
    }

    /**
     * Initializes the view of {@link PTCTemplateActivity} and its components
     */
    private void initViews() {
        setContentView(R.layout.ptc_template_view);
        // Gives the window the style sheet's base color behind the background image.
        getWindow().getDecorView()
                .setBackgroundColor(Podcast.getRuntimeStyleSheet().getBaseColor());
        viewPager = findViewById(R.id.ptc_view_pager);
        background = findViewById(R.id.ptc_template_background);
    }

    /**
     * reads from cache and populates the necessary fields required to render the shards
     * @param id cache id to read the cache entity
     */
    private void bindFromCache(final String id) {
        if (id == null) {
            return;
        }
        final TemplateCacheEntry entry = TemplateCache.INSTANCE.read(id);
        // A missing entry leaves every field unset.
        if (entry == null) {
            logger.debug("cache is null for {}", id);
            return;
        }
        final Template t = entry.getTemplate();
        logger.debug("cache restored for template {}", t.getClass().getSimpleName());
        ownerId = id;
        // The cached template must be a PTCTemplate; any other type throws ClassCastException
        // here.
        template = (PTCTemplate) t;
        methodsDispatcher = entry.getMethodsDispatcher();
        ownerRegistration = entry.getOwnerRegistration();
        actionBarProvider = entry.getActionBarProvider();
    }

    /**
     * this function sets up the view pager and helps to scroll through all {@link Shard} items
     * @param shardElement shard items that need to be rendered
     */
    private void bindShards(final PTCTemplateShardsElement shardElement) {
        // A null or empty shard list leaves the pager without an adapter and shardsHolder null.
        if (shardElement == null || CollectionUtils.isEmpty(shardElement.getItems())) {
            return;
        }
        shardsHolder = new PTCShardsHolder(ownerId, methodsDispatcher, ownerRegistration,
                shardElement.getItems());
        final PTCPagerAdapter adapter = new PTCPagerAdapter(getSupportFragmentManager(),
                shardsHolder);
        // The adapter must be set before the listener and the initial page, because both rely on
        // shardsHolder.
        viewPager.setAdapter(adapter);
        bindOnPageListener();
        viewPager.setCurrentItem(0);
    }

    /**
     * add {@link ViewPager.OnPageChangeListener} to the view pager to listen for user actions
     */
    private void bindOnPageListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, final float positionOffset,
                                       final int positionOffsetPixels) {
                // do nothing
            }

            @Override
            public void onPageSelected(final int position) {
                // Runs on every page change, including returns to earlier shards, so a shard can
                // be reported as viewed more than once.
                final TemplateFragment fragment = (TemplateFragment)shardsHolder.fragment(position);
                fragment.handleOnViewed();
            }

            @Override
            public void onPageScrollStateChanged(final int state) {
                // do nothing
            }
        });
    }

    /**
     * Clears all selections from preferences
     */
    private void clearPTCSelections() {
        PTCPreferences.INSTANCE.clearSelections();
    }
}
