/*
 * Dagger subcomponent that injects dependencies into a ContactImportWebViewFragment;
 * dagger.android creates it through the nested Factory, passing in the fragment instance.
 */
package com.amazon.mp3.connect.dagger;

import com.amazon.music.connect.contacts.ContactImportWebViewFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ConnectAndroidComponentsModule_ContactImportWebViewFragment$ContactImportWebViewFragmentSubcomponent extends AndroidInjector<ContactImportWebViewFragment> {

    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<ContactImportWebViewFragment> {}
}
