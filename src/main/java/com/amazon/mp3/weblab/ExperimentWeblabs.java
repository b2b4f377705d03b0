/*
 * Pairs each experiment with an A/A weblab name and an A/B weblab name, and resolves its treatment
 * through the legacy weblab controller once user bootstrap is available. getTreatment records a
 * trigger on the A/A weblab when one is set, then stores the A/B weblab's treatment in a
 * per-constant field and returns that field.
 */
package com.amazon.mp3.weblab;

import com.amazon.mp3.activity.BootstrapSingletonTask;
import com.amazon.mp3.util.Log;
import com.amazon.music.platform.data.WeblabTreatment;

/**
 * Weblabs for test in normal A/B test flow
 * A set of 2 weblabs is required - A/A and A/B.
 * The A/A weblab, when present, is triggered in the client app.
 */
public enum ExperimentWeblabs {
    DM_CURATE_NEW_PLAYLIST_FLOW("DM_CURATE_NEW_PLAYLIST_FLOW_AA_248717", "DM_CURATE_NEW_PLAYLIST_FLOW_AB_248699"),
    DM_CURATE_PLAYLIST_RECOMMENDATIONS("DM_CURATE_PLAYLIST_RECOMMENDATIONS_AA_259472", "DM_CURATE_PLAYLIST_RECOMMENDATIONS_AB_309858"),
    DM_CURATE_PLAYLIST_RECOMMENDATIONS_TABLET("DM_CURATE_PLAYLIST_RECOMMENDATIONS_TABLET_AA_300454", "DM_CURATE_PLAYLIST_RECOMMENDATIONS_TABLET_AB_309861"),
    DM_CURATE_PLAYLIST_DETAIL_BAUHAUS("DM_CURATE_PLAYLIST_DETAIL_BAUHAUS_AA_300468", "DM_CURATE_PLAYLIST_DETAIL_BAUHAUS_AB_309849"),
    DM_CURATE_PLAYLIST_DETAIL_BAUHAUS_TABLET("DM_CURATE_PLAYLIST_DETAIL_BAUHAUS_TABLET_AA_300483", "DM_CURATE_PLAYLIST_DETAIL_BAUHAUS_TABLET_AB_309854"),
    DM_SUBS_CONCURRENCY_ONE_CLICK_SIGNUP("DIGITAL_MUSIC_1CLICK_CONCURRENCY_FAMILYPLAN_AA_265061", "DIGITAL_MUSIC_1CLICK_CONCURRENCY_FAMILYPLAN_AB_265063"),
    DM_CURATE_MY_LIKES_IN_MADE_FOR_YOU_FIRE_TABLET("DM_CURATE_MY_LIKES_IN_MADE_FOR_YOU_FIRE_TABLET_AA_316179", "DM_CURATE_MY_LIKES_IN_MADE_FOR_YOU_FIRE_TABLET_AB_316176"),
    DM_LPN_OFFLINE_DOWNLOAD_BUTTON("DM_LPN_OFFLINE_DOWNLOAD_BUTTON_AA_312300","DM_LPN_OFFLINE_DOWNLOAD_BUTTON_308758"),
    MUSICSTATIONS_ENTITY_PLAYLIST_CONTEXT_MENU("MUSICSTATIONS_ENTITY_PLAYLIST_CONTEXT_MENU_AA_399282","MUSICSTATIONS_ENTITY_PLAYLIST_CONTEXT_MENU_AB_398842"),
    DM_LPN_OFFLINE_DOWNLOAD_BUTTON_PHASE_2("DM_LPN_OFFLINE_DOWNLOAD_BUTTON_PHASE_2_BH_496634","DM_LPN_OFFLINE_DOWNLOAD_BUTTON_PHASE_2_BH_496635"),
    DM_ASTERIX_ANDROID_HAPTIC_FEEDBACK_ON_PLAYBACK("DM_ASTERIX_ANDROID_HAPTIC_FEEDBACK_ON_PLAYBACK_AA_568475", "DM_ASTERIX_ANDROID_HAPTIC_FEEDBACK_ON_PLAYBACK_AB_568495");


    private final String aaWeblab;
    private final String abWeblab;

    ExperimentWeblabs(String aaWeblab, String abWeblab) {
        this.aaWeblab = aaWeblab;
        this.abWeblab = abWeblab;
    }

    /**
     * Shared by every caller of this constant; stays C until a bootstrap callback overwrites it.
     */
    private WeblabTreatment treatment = WeblabTreatment.C;

    public WeblabTreatment getTreatment() {
        final LegacyWeblabController weblabController = LegacyWeblabController.getInstance();
        // The lookup runs inside the bootstrap subscription, so the value returned below reflects
        // it only if the callback has already run; otherwise callers get the value from an earlier
        // lookup.
        BootstrapSingletonTask.get().registerUserObserver().subscribe(bootstrap -> {
            if (aaWeblab != null) {
                // The A/A result is discarded; the call is made only to record its trigger.
                weblabController.getTreatmentAndRecordTrigger(aaWeblab);
            }
            treatment = weblabController.getTreatmentAndRecordTrigger(abWeblab);
        }, e -> {
            // On bootstrap failure the stored treatment is left as it was.
            Log.warning("ExperimentWeblabs", "Failed to get bootstrap, falling back to old My Music experience");
        });
        return treatment;
    }

    public String getAaWeblab() {
        return aaWeblab;
    }

    public String getAbWeblab() {
        return abWeblab;
    }

}
