/*
 * Fills an Intent with the extras that open a SkyFire screen: a fragment class name, a tag, and a
 * Bundle naming the screen id, the serialized initial method list and a method behavior of 1. Each
 * of the three methods builds one HTTP skill invocation for a fixed path, with either no argument
 * or a single argument taken from the destination. Each also attaches a one-element list holding a
 * generic-error display method queued on SkyFireUtils.stHttpQueue(). The methods differ only in
 * path, argument, screen id and fragment class.
 */
package com.amazon.music.freetier;

import Touch.LiveStreamPlayerTemplateInterface.v1_0.ImmutableDisplayGenericErrorMethod;

import android.content.Intent;
import android.os.Bundle;

import com.amazon.music.freetier.destination.CreateAndPlayMixDestination;
import com.amazon.music.freetier.destination.ShowESCDestination;
import com.amazon.music.freetier.destination.TrackDetailDestination;
import com.amazon.music.freetier.skyfire.SkyFireUtils;
import com.amazon.music.skyfire.ui.fragment.GalleryFragment;
import com.amazon.music.skyfire.ui.fragment.MultiSelectorFragment;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.Collections;
import java.util.List;

public class FreeTierFactory {
    public static void initShowESCIntent(Intent intent, ShowESCDestination destination) {
        // This one-element list is passed as the last argument of getInvokeHttpSkillMethod,
        // alongside the path and the argument map.
        List skillMethods = Collections.singletonList(ImmutableDisplayGenericErrorMethod.builder()
                .queue(SkyFireUtils.stHttpQueue())
                .build());

        Bundle formattedData = new Bundle();
        // The Bundle is filled inside the try because getSerializedMethods can throw
        // JsonProcessingException, which is rethrown unchecked. The putExtra calls come after the
        // try, so such a failure leaves the intent without any of these extras.
        try {
            formattedData.putString("com.amazon.music.skyfire.ui.ScreenId", "showESC");
            formattedData.putString("com.amazon.music.skyfire.ui.InitialMethods", SkyFireUtils.getSerializedMethods(Collections.singletonList(SkyFireUtils.getInvokeHttpSkillMethod("/showESC", Collections.emptyMap(), skillMethods))));
            formattedData.putInt("com.amazon.music.skyfire.ui.MethodBehavior", 1);
        } catch (JsonProcessingException ex) {
            throw new RuntimeException(ex);
        }

        // Unlike the other two methods, this screen uses MultiSelectorFragment, and its tag and
        // screen id are the same fixed string, showESC.
        intent.putExtra("com.amazon.music.skyfire.ui.Fragment", MultiSelectorFragment.class.getName());
        intent.putExtra("com.amazon.music.skyfire.ui.Tag", "showESC");
        intent.putExtra("com.amazon.music.skyfire.ui.Extras", formattedData);
    }

    public static void initCreateAndPlayMixIntent(Intent intent, CreateAndPlayMixDestination destination) {
        List skillMethods = Collections.singletonList(ImmutableDisplayGenericErrorMethod.builder()
                .queue(SkyFireUtils.stHttpQueue())
                .build());

        // The screen id and the tag both come from this string. For example, selected tags whose
        // string form is rock give createAndPlayMix/rock, and by Java string concatenation a null
        // value gives createAndPlayMix/null.
        String mediaId = "createAndPlayMix/" + destination.getSelectedTags();

        Bundle formattedData = new Bundle();

        try {
            formattedData.putString("com.amazon.music.skyfire.ui.ScreenId", mediaId);
            // The request map carries the selected tags value itself under the key selectedTags,
            // while the screen id uses only its string form.
            formattedData.putString("com.amazon.music.skyfire.ui.InitialMethods", SkyFireUtils.getSerializedMethods(Collections.singletonList(SkyFireUtils.getInvokeHttpSkillMethod("/createAndPlayMix", Collections.singletonMap("selectedTags", destination.getSelectedTags()), skillMethods))));
            formattedData.putInt("com.amazon.music.skyfire.ui.MethodBehavior", 1);
        } catch (JsonProcessingException ex) {
            throw new RuntimeException(ex);
        }

        intent.putExtra("com.amazon.music.skyfire.ui.Fragment", GalleryFragment.class.getName());
        intent.putExtra("com.amazon.music.skyfire.ui.Tag", mediaId);
        intent.putExtra("com.amazon.music.skyfire.ui.Extras", formattedData);
    }

    public static void initTrackDetailIntent(Intent intent, TrackDetailDestination destination) {
        List skillMethods = Collections.singletonList(ImmutableDisplayGenericErrorMethod.builder()
                .queue(SkyFireUtils.stHttpQueue())
                .build());

        // Follows the same pattern as createAndPlayMix: a track ASIN of B0001 gives
        // showTrackDetails/B0001 as both screen id and tag, and the ASIN itself is sent under the
        // key id.
        String mediaId = "showTrackDetails/" + destination.getTrackAsin();

        Bundle formattedData = new Bundle();
        try {
            formattedData.putString("com.amazon.music.skyfire.ui.ScreenId", mediaId);
            formattedData.putString("com.amazon.music.skyfire.ui.InitialMethods", SkyFireUtils.getSerializedMethods(Collections.singletonList(SkyFireUtils.getInvokeHttpSkillMethod("/showTrackDetails", Collections.singletonMap("id", destination.getTrackAsin()), skillMethods))));
            formattedData.putInt("com.amazon.music.skyfire.ui.MethodBehavior", 1);
        } catch (JsonProcessingException ex) {
            throw new RuntimeException(ex);
        }

        intent.putExtra("com.amazon.music.skyfire.ui.Fragment", GalleryFragment.class.getName());
        intent.putExtra("com.amazon.music.skyfire.ui.Tag", mediaId);
        intent.putExtra("com.amazon.music.skyfire.ui.Extras", formattedData);
    }
}
