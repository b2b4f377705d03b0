/*
 * Defines the fixed set of template descriptors, each a name with a version, and two ways to list
 * them. The private constructor means only the static constants exist. getAllTemplates always
 * returns six base templates and adds three more when WeblabHelper reports isSplashV2Enabled,
 * re-checking that flag on each call. getFTUTemplates returns those same three regardless of the
 * flag.
 */
package com.amazon.music.inappmessaging.external.model;

import com.amazon.music.inappmessaging.external.WeblabHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Dynamic Message Templates: Currently supported message templates
 */
public class DynamicMessageTemplate {

    /**
     * Every constant shares version "1.0.0"; name and version are the only data each carries.
     */
    public static DynamicMessageTemplate DIGITAL_MUSIC_DYNMSG_RIBBON =
            new DynamicMessageTemplate("digital-music-dynmsg-ribbon", "1.0.0");
    public static DynamicMessageTemplate DM_DYNMSG_FULL_SCREEN_BAUHAUS_TEMPLATE =
            new DynamicMessageTemplate("dm-dynmsg-full-screen-bauhaus-modal", "1.0.0");
    public static DynamicMessageTemplate DM_DYNMSG_FULL_SCREEN_DEEPLINK =
            new DynamicMessageTemplate("dm-dynmsg-full-screen-deeplink", "1.0.0");
    public static DynamicMessageTemplate DM_DYNMSG_LEGACY_TEMPLATE =
            new DynamicMessageTemplate("dm-dynmsg-legacy-modal", "1.0.0");
    public static DynamicMessageTemplate DM_DYNMSG_BEHAVIORAL_ADS_TEMPLATE =
            new DynamicMessageTemplate("digital-music-iam-behavioral-ads-notification", "1.0.0");
    public static DynamicMessageTemplate DIGITAL_MUSIC_IAM_EVERGREEN =
            new DynamicMessageTemplate("digital-music-iam-evergreen", "1.0.0");
    public static DynamicMessageTemplate DM_ENGAGEMENT_1CTA_NO_ACTION =
            new DynamicMessageTemplate("digital-music-iam-engagement-template-1-cta-no-action", "1.0.0");
    public static DynamicMessageTemplate DM_3P_HOSTED_IAM_TEMPLATE = new DynamicMessageTemplate("third-party-hosted-iam-template", "1.0.0");
    public static DynamicMessageTemplate DM_DYNMSG_TOOLTIP = new DynamicMessageTemplate("dm-dynmsg-tooltip", "1.0.0");

    private final String name;
    private final String version;

    private DynamicMessageTemplate(final String name, final String version) {
        this.name = name;
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public static List<DynamicMessageTemplate> getAllTemplates() {
        // A fresh ArrayList per call, so callers may add or remove entries without affecting later
        // calls.
        List<DynamicMessageTemplate> templates = new ArrayList<>(Arrays.asList(
                DIGITAL_MUSIC_DYNMSG_RIBBON,
                DM_DYNMSG_FULL_SCREEN_BAUHAUS_TEMPLATE,
                DM_DYNMSG_FULL_SCREEN_DEEPLINK,
                DM_DYNMSG_LEGACY_TEMPLATE,
                DM_DYNMSG_BEHAVIORAL_ADS_TEMPLATE,
                DM_DYNMSG_TOOLTIP));
        // With the flag on the list has 9 entries and with it off 6; since the flag is read here
        // each time, two calls can differ.
        if (WeblabHelper.getInstance().isSplashV2Enabled()) {
            templates.addAll(Arrays.asList(
                    DIGITAL_MUSIC_IAM_EVERGREEN,
                    DM_ENGAGEMENT_1CTA_NO_ACTION,
                    DM_3P_HOSTED_IAM_TEMPLATE
            ));
        }
        return templates;
    }

    public static List<DynamicMessageTemplate> getFTUTemplates() {
        // Arrays.asList gives a fixed-size list, so add or remove on the result throws
        // UnsupportedOperationException.
        return Arrays.asList(
                DIGITAL_MUSIC_IAM_EVERGREEN,
                DM_ENGAGEMENT_1CTA_NO_ACTION,
                DM_3P_HOSTED_IAM_TEMPLATE);
    }
}
