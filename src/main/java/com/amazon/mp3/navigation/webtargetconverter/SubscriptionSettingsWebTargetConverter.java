/*
 * Maps a subscription-settings destination onto a settings-page web target. The setting type picks
 * the view: PAYMENT opens edit-payment, and RENEWAL opens confirm-renewal when the user must
 * confirm or auto-renewal otherwise. Any other type keeps the builder's default view. The
 * destination's query parameters are forwarded in every case.
 */
package com.amazon.mp3.navigation.webtargetconverter;

import com.amazon.mp3.upsellweb.SettingsPageWebTargetBuilder;
import com.amazon.mp3.upsellweb.SettingsPageWebTargetBuilderFactory;
import com.amazon.mp3.web.webtarget.WebTarget;
import com.amazon.music.destination.SubscriptionSettingsDestination;

public class SubscriptionSettingsWebTargetConverter {

    private SettingsPageWebTargetBuilderFactory settingsPageWebTargetBuilderFactory;

    public SubscriptionSettingsWebTargetConverter(SettingsPageWebTargetBuilderFactory settingsPageWebTargetBuilderFactory) {
        this.settingsPageWebTargetBuilderFactory = settingsPageWebTargetBuilderFactory;
    }

    public WebTarget convert(SubscriptionSettingsDestination destination) {
        SettingsPageWebTargetBuilder settingsPageWebTargetBuilder = settingsPageWebTargetBuilderFactory.newBuilder();
        SubscriptionSettingsDestination.SubscriptionSetting settingType = destination.getSubscriptionSetting();

        if (settingType == SubscriptionSettingsDestination.SubscriptionSetting.PAYMENT) {
            settingsPageWebTargetBuilder.withEditPaymentView();
        } else if (settingType == SubscriptionSettingsDestination.SubscriptionSetting.RENEWAL) {
            // The confirmation flag is read only for RENEWAL, so it has no effect on payment or
            // other setting types.
            boolean userConfirmationRequired = destination.getIsUserConfirmationRequired();
            if(userConfirmationRequired) {
                settingsPageWebTargetBuilder.withConfirmRenewalView();
            } else {
                settingsPageWebTargetBuilder.withAutoRenewalView();
            }
        }

        settingsPageWebTargetBuilder.withQueryParamsToForward(destination.getQueryParameters());

        return settingsPageWebTargetBuilder.build();
    }
}
