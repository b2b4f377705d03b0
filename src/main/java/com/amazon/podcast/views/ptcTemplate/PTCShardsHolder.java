package com.amazon.podcast.views.ptcTemplate;

import BrabeNix.v1_0.Shard;
import BrabeNix.v1_0.Template;

import androidx.fragment.app.Fragment;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.OwnerRegistration;
import com.amazon.podcast.views.TemplateFragment;
import com.amazon.soa.core.OwnerIdGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Helper class to hold the shards({@link Shard}s) and list of {@link TemplateFragment}s
 */
final class PTCShardsHolder {
    /**
     * Holds the same fragments twice: by shard position for paging, and by generated owner id for
     * routing methods.
     */
    private final List<Fragment> fragments;
    private final Map<String, Fragment> fragmentMap;
    private final List<Shard> shards;
    private final String ownerId;
    private final MethodsDispatcher methodsDispatcher;
    private final OwnerRegistration ownerRegistration;

    /**
     * public constructor
     * @param ownerId ownerId of the parent {@link PTCTemplate}
     * @param methodsDispatcher methodsDispatcher instance
     * @param ownerRegistration ownerRegistration instance
     * @param shards list of shards inside ptc
     */
    public PTCShardsHolder(final String ownerId, final MethodsDispatcher methodsDispatcher,
                           final OwnerRegistration ownerRegistration, final List<Shard> shards) {
        this.shards = shards;
        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
        this.ownerRegistration = ownerRegistration;
        fragments = new ArrayList<>();
        fragmentMap = new HashMap<>();
        // An empty shard list leaves both collections empty and count() at zero.
        for (int i = 0; i < shards.size(); i++) {
            // Each shard gets its own owner id derived from the parent's. If an id repeated, the
            // map would keep only the last fragment while the list keeps all of them.
            final String shardOwnerId = OwnerIdGenerator.forTemplateShard(ownerId);
            final Fragment shardFragment = createFragment(shardOwnerId, i);
            fragments.add(shardFragment);
            fragmentMap.put(shardOwnerId, shardFragment);
        }
    }

    /**
     * @return number of {@link Shard} items that was used to initialize the holder
     */
    public final int count() {
        return shards.size();
    }

    /**
     * returns the {@link Fragment} at specified index
     * @param index index of the fragment
     * @return instance of {@link Fragment}
     */
    public final Fragment fragment(final int index) {
        // Valid indexes are 0 to count() - 1; anything else throws IndexOutOfBoundsException.
        return fragments.get(index);
    }

    /**
     * returns the {@link Fragment} with given ownerId
     * @param ownerId ownerId of the fragment
     * @return instance of {@link Fragment}
     */
    public final Fragment fragment(final String ownerId) {
        // Returns null for any owner id this holder did not generate; callers check for that.
        return fragmentMap.get(ownerId);
    }

    /**
     * helper function to prepare a {@link Fragment} for a ptc shard
     * @param fragOwnerId ownerId of the fragment being built
     * @param position position/index of the {@link Shard} item in the list
     * @return a new instance of {@link Fragment} built for specified position
     */
    private Fragment createFragment(final String fragOwnerId, final int position) {
        final TemplateFragment fragment = new TemplateFragment();
        final Shard element = shards.get(position);
        Template template = element.getCreate();
        // A shard carries either a create template or a createAndBind payload; a null create means
        // the createAndBind form is used.
        if (template == null) {
            fragment.createAndBindTemplate(fragOwnerId, element.getCreateAndBind(),
                    true, null, methodsDispatcher, ownerRegistration);
        } else {
            fragment.createTemplate(fragOwnerId, template, true, null,
                    methodsDispatcher, ownerRegistration);
        }
        return fragment;
    }
}
