/*
 * Dagger subcomponent that injects dependencies into an EditCustomerProfileFragment;
 * dagger.android creates it through the nested Factory, passing in the fragment instance.
 */
package com.amazon.mp3.connect.dagger;

import com.amazon.mp3.customerprofile.EditCustomerProfileFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ConnectAndroidComponentsModule_EditCustomerProfileDialogFragment$EditCustomerProfileFragmentSubcomponent extends AndroidInjector<EditCustomerProfileFragment> {

    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<EditCustomerProfileFragment> {}
}
