/*
 * Filters a list of content trait strings down to the entries matched by ContentTrait.values(),
 * keeping their order and any duplicates.
 */
package com.amazon.podcast.redhoodPlus;

import UpsellInterface.v1_0.ContentTrait;

import com.google.android.gms.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ContentTraits {

    public static final List<String> traits(final List<String> contentTraits) {
        if (CollectionUtils.isEmpty(contentTraits)) {
            // Null or empty input returns an immutable empty list; any other input gets a new
            // mutable list.
            return Collections.emptyList();
        }

        final List<String>  traits =  new ArrayList<>();
        for(String entry : contentTraits)
        {
            if(Arrays.asList(ContentTrait.values()).contains(entry))
                traits.add(entry);
        }
        return traits;
    }

}
