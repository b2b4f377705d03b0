package com.amazon.mp3.connect.dagger;

import android.app.Application;

import com.amazon.music.connect.contacts.ContactImportProvider;

import dagger.Module;
import dagger.Provides;

/**
 * Bindings of the connect features: the app interface of the contact import page.
 */
@Module
public class ConnectModule {

    @Provides
    public ContactImportProvider provideContactImportAppInterface(final Application application) {
        return new ContactImportProvider(application);
    }
}
