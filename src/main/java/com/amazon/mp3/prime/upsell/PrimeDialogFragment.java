/*
 * Base dialog that offers a Prime feature with accept and dismiss buttons. Subclasses supply the
 * title, message and button texts, and the background image is loaded through Picasso. Every user
 * choice goes to a PrimeDialogListener: accept calls onAccept, while the back key, the dismiss
 * button or an ordinary dismissal call onDismiss. A flag keeps the dismissal that follows an
 * accept from also reporting onDismiss.
 */
package com.amazon.mp3.prime.upsell;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.util.Log;
import com.amazon.music.events.UserInteractionAppEvent;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public abstract class PrimeDialogFragment extends DialogFragment {
    private static final String TAG = PrimeDialogFragment.class.getSimpleName();

    /**
     * Interface for the dialog listener
     */
    public interface PrimeDialogListener {
        void onAccept();
        void onDismiss();
    }

    /**
     * Must be set through setDialogListener before any button, back key or dismissal fires. Each
     * of those calls it without a null check.
     */
    private PrimeDialogListener mDialogListener;
    /**
     * Cleared on accept, so the dialog's later dismissal does not also report onDismiss to the
     * listener.
     */
    private boolean mShouldDismiss = true;

    /**
     * Kept so that subclasses can reach the inflated layout.
     */
    protected View mRootView;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final FragmentActivity activity = getActivity();

        mRootView = View.inflate(getActivity(), R.layout.dialog_prime_feature, null);
        TextView title = mRootView.findViewById(R.id.dialog_prime_feature_title);
        title.setText(getTitle());

        TextView message = mRootView.findViewById(R.id.dialog_prime_feature_message);
        message.setText(getMessage());

        ImageView dialogImage = mRootView.findViewById(R.id.dialog_image_background);
        Target target = initializePrimeDialogBackgroundImage(dialogImage);
        // Picasso holds targets only weakly, so storing the target as the view's tag keeps it from
        // being collected before the image arrives.
        dialogImage.setTag(target);
        Picasso.get().load("https://images.example/prime_feature_dialog_background_image.png").into(target);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(mRootView);
        // Touches outside the dialog cannot close it. The back key is handled by the key listener
        // below instead.
        builder.setCancelable(false);
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes both the down and the up event of the back key, but reports only on the
                // up event. One press therefore calls onDismiss exactly once.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        mDialogListener.onDismiss();
                    }
                    return true;
                }
                // Any other key falls through to default handling.
                return false;
            }
        });

        Button positiveBtn = mRootView.findViewById(R.id.dialog_prime_feature_positive_btn);
        positiveBtn.setText(getAcceptButton());
        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserInteractionAppEvent.builder("PrimeBrowseUpsellFTU").publish();

                mDialogListener.onAccept();
                // Set after the listener runs, so the dismissal that follows the accept is
                // suppressed.
                mShouldDismiss = false;
            }
        });

        Button negativeBtn = mRootView.findViewById(R.id.dialog_prime_feature_negative_btn);
        negativeBtn.setText(getDismissButton());
        negativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserInteractionAppEvent.builder("noThanksPrimeBrowseUpsellFTU").publish();

                mDialogListener.onDismiss();
            }
        });

        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Reports a plain dismissal, but only when the dismissal did not come from an accept.
        if (mShouldDismiss) {
            mDialogListener.onDismiss();
        }
    }

    private Target initializePrimeDialogBackgroundImage(final ImageView imageView) {
        return new Target() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap, final Picasso.LoadedFrom from) {
                // The image view stays as laid out until the bitmap arrives, and is shown only
                // then.
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageBitmap(bitmap);
            }

            @Override
            public void onBitmapFailed(final Exception e, final Drawable errorDrawable) {
                Log.error(TAG, "Failed to load prime background image.", e);
                // On a failed load the view is removed from layout, leaving the text and buttons
                // without a background.
                imageView.setVisibility(View.GONE);
            }

            @Override
            public void onPrepareLoad(final Drawable placeHolderDrawable) {
            }
        };
    }

    protected void setDialogListener(PrimeDialogListener listener) {
        mDialogListener = listener;
    }

    protected abstract String getTitle();
    protected abstract String getMessage();
    protected abstract String getAcceptButton();
    protected abstract String getDismissButton();
}
