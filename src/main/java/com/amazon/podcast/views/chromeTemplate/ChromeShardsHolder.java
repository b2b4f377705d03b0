/*
 * Builds one TemplateFragment for each shard element when it is constructed. It keeps those
 * fragments two ways: in position order for the pager, and keyed by a per-shard owner id so that
 * template methods can be routed to the right page. Both collections are filled in the same loop
 * from the same shard list, so position i always refers to the same shard in count, shardText and
 * both fragment lookups. Each fragment is created from the shard's create template, or from its
 * createAndBind template when create is null.
 */
package com.amazon.podcast.views.chromeTemplate;

import Podcast.Touch.ChromeTemplateInterface.v1_0.ChromeTemplateShardElement;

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

final class ChromeShardsHolder {
    /**
     * Held by reference and indexed directly by count, shardText and createFragment, so its
     * positions must match the fragments list.
     */
    private final List<ChromeTemplateShardElement> shards;
    private final MethodsDispatcher methodsDispatcher;
    private final OwnerRegistration ownerRegistration;
    private final String ownerId;
    private final List<Fragment> fragments;
    private final Map<String, Fragment> fragmentMap;

    public ChromeShardsHolder(
            final String ownerId,
            final MethodsDispatcher methodsDispatcher,
            final OwnerRegistration ownerRegistration,
            final List<ChromeTemplateShardElement> shards) {
        // Must be assigned before the loop below, because createFragment reads this.shards.
        this.shards = shards;
        this.methodsDispatcher = methodsDispatcher;
        this.ownerRegistration = ownerRegistration;
        this.ownerId = ownerId;
        this.fragments = new ArrayList<>();
        this.fragmentMap = new HashMap<>();
        // One owner id is generated per shard. If two shards ever received the same id, the map
        // would keep only the later fragment, while the list would still hold both.
        for (int index = 0; index < shards.size(); index++) {
            String shardOwnerId = OwnerIdGenerator.forTemplateShard(ownerId);
            Fragment fragment = createFragment(shardOwnerId, index);
            fragments.add(fragment);
            fragmentMap.put(shardOwnerId, fragment);
        }
    }

    public int count() {
        return shards.size();
    }

    public String shardText(final int position) {
        return shards.get(position).getHeader();
    }

    /**
     * Returns null for an owner id that did not come from this holder's shards.
     */
    public Fragment fragment(final String ownerId) {
        return fragmentMap.get(ownerId);
    }

    /**
     * Valid for positions 0 to count()-1; HashMap is not involved here, so an out-of-range
     * position throws from List.get.
     */
    public Fragment fragment(final int position) {
        return fragments.get(position);
    }

    private Fragment createFragment(final String shardOwnerId, final int position) {
        TemplateFragment fragment = new TemplateFragment();
        Shard shard = shards.get(position).getShard();
        Template create = shard.getCreate();
        // A null create template means the shard carries a combined create-and-bind payload, which
        // is handed over in its place; both calls pass the shard owner id, so later methods for
        // that id reach this fragment.
        if (create == null) {
            fragment.createAndBindTemplate(shardOwnerId, shard.getCreateAndBind(), true, null,
                    methodsDispatcher, ownerRegistration);
        } else {
            fragment.createTemplate(shardOwnerId, create, true, null, methodsDispatcher, ownerRegistration);
        }
        return fragment;
    }
}
