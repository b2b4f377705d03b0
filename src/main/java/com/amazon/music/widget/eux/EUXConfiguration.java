package com.amazon.music.widget.eux;

/**
 * What an empty-state view needs to know about the user at the moment it is built: whether the
 * library holds music, whether there is a subscription, whether the store is offered, and where its
 * button leads. Built once through {@link #builder(EUXLauncher)} and not changed afterwards.
 */
public final class EUXConfiguration {

    private final EUXLauncher mLauncher;
    private final boolean mMusicInLibrary;
    private final boolean mSubscription;
    private final boolean mStoreSupported;

    private EUXConfiguration(final EUXConfigurationBuilder builder) {
        mLauncher = builder.mLauncher;
        mMusicInLibrary = builder.mMusicInLibrary;
        mSubscription = builder.mSubscription;
        mStoreSupported = builder.mStoreSupported;
    }

    public static EUXConfigurationBuilder builder(final EUXLauncher launcher) {
        return new EUXConfigurationBuilder(launcher);
    }

    public EUXLauncher getLauncher() {
        return mLauncher;
    }

    public boolean hasMusicInLibrary() {
        return mMusicInLibrary;
    }

    public boolean hasSubscription() {
        return mSubscription;
    }

    public boolean isStoreSupported() {
        return mStoreSupported;
    }

    public static final class EUXConfigurationBuilder {

        private final EUXLauncher mLauncher;
        private boolean mMusicInLibrary;
        private boolean mSubscription;
        private boolean mStoreSupported;

        private EUXConfigurationBuilder(final EUXLauncher launcher) {
            mLauncher = launcher;
        }

        public EUXConfigurationBuilder withMusicInLibrary() {
            mMusicInLibrary = true;
            return this;
        }

        public EUXConfigurationBuilder withSubscription() {
            mSubscription = true;
            return this;
        }

        public EUXConfigurationBuilder withStoreSupport() {
            mStoreSupported = true;
            return this;
        }

        public EUXConfiguration build() {
            return new EUXConfiguration(this);
        }
    }
}
