package com.amazon.music.widget.eux.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.music.widget.eux.EUXConfiguration;
import com.amazon.music.widget.eux.EUXLauncher;
import com.amazon.music.widget.eux.R;

/**
 * Base of the empty-state views: one eux_layout per adapter, inflated on the first getView call
 * and filled in again on every later call, so a view handed out before the configuration was known
 * (getView(null)) is updated in place once it is. Without a configuration the button stays hidden.
 * Subclasses choose the texts, the image and what the button does.
 */
public abstract class EUXAdapter {

    private final Context mContext;
    private View mView;

    protected EUXAdapter(final Context context) {
        mContext = context;
    }

    protected Context getContext() {
        return mContext;
    }

    public View getView(final EUXConfiguration configuration) {
        if (mView == null) {
            mView = LayoutInflater.from(mContext).inflate(R.layout.eux_layout, null, false);
        }
        ((ImageView) mView.findViewById(R.id.eux_image)).setImageResource(getImageRes(configuration));
        ((TextView) mView.findViewById(R.id.eux_header)).setText(getHeaderRes(configuration));
        ((TextView) mView.findViewById(R.id.eux_subtext)).setText(getSubtextRes(configuration));
        final Button button = mView.findViewById(R.id.eux_button);
        if (configuration == null || configuration.getLauncher() == null) {
            button.setVisibility(View.GONE);
            button.setOnClickListener(null);
        } else {
            final EUXLauncher launcher = configuration.getLauncher();
            final boolean toStore = leadsToStore(configuration);
            button.setText(toStore ? R.string.dmusic_button_buy_text : getButtonTextRes(configuration));
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if (toStore) {
                        launcher.launchStore();
                    } else {
                        launch(launcher, configuration);
                    }
                }
            });
        }
        return mView;
    }

    /**
     * Where there is no subscription to explore with but a store to buy from, the button goes to
     * the store.
     */
    protected boolean leadsToStore(final EUXConfiguration configuration) {
        return configuration.isStoreSupported() && !configuration.hasSubscription();
    }

    /**
     * The purchase variant of a subtext where the store is offered, else the plain one.
     */
    protected static int storeVariant(final EUXConfiguration configuration, final int purchaseRes, final int plainRes) {
        return configuration != null && configuration.isStoreSupported() ? purchaseRes : plainRes;
    }

    protected int getImageRes(final EUXConfiguration configuration) {
        return R.drawable.eux_record_andante_blue;
    }

    protected int getButtonTextRes(final EUXConfiguration configuration) {
        return R.string.dmusic_button_explore_text;
    }

    protected void launch(final EUXLauncher launcher, final EUXConfiguration configuration) {
        launcher.launchHome();
    }

    protected abstract int getHeaderRes(EUXConfiguration configuration);

    protected abstract int getSubtextRes(EUXConfiguration configuration);
}
