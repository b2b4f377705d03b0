/*
 * Places up to five photo views in a layout inflated into the container. The first two go in row
 * one, sized for two columns, and the next three go in row two, sized for three columns. Any item
 * past the fifth is ignored. addView and clearAll share the photo count and row references, and
 * clearAll inflates the layout again to pick up fresh rows.
 */
package com.amazon.mp3.card;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.legacy.widget.Space;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.util.ArtworkSizeUtil;

public class PhotosLayoutManager extends AbstractCardLayoutManager {
    private final float mColumnSpacing;
    private final int mRow1PhotoSize;
    private final int mRow2PhotoSize;
    private int mPhotoCount = 0;
    private ViewGroup mRow1;
    private ViewGroup mRow2;

    public PhotosLayoutManager(ViewGroup containerView, int contentIdx) {
        super(containerView, contentIdx);
        mColumnSpacing = mContainer.getResources().getDimension(R.dimen.prime_card_horiz_padding);
        mRow1PhotoSize = calculatePhotoSize(mContext, 2);
        // mColumnSpacing must be set before these calls, because calculatePhotoSize reads it.
        mRow2PhotoSize = calculatePhotoSize(mContext, 3);
    }

    @Override
    protected ViewGroup createContentContainer() {
        final ViewGroup cardLayout = (ViewGroup) View.inflate(mContext, R.layout.library_artist_details_photos_card, mContainer);
        mRow1 = (ViewGroup) cardLayout.findViewById(R.id.row1);
        mRow2 = (ViewGroup) cardLayout.findViewById(R.id.row2);
        return cardLayout;
    }

    private int calculatePhotoSize(Activity activity, int nColumns) {
        final DisplayMetrics metrics = ArtworkSizeUtil.getDisplayMetrics(activity);
        final float gapsSize = (nColumns - 1) * mColumnSpacing;
        // Uses the shorter screen side, so the size is the same in either orientation. For
        // example, a 1080 px short side with 24 px spacing gives (1080 - 24) / 2 = 528 for two
        // columns and (1080 - 48) / 3 = 344 for three.
        return (int) ((Math.min(metrics.widthPixels, metrics.heightPixels) - gapsSize) / nColumns);
    }

    @Override
    public void addView(View itemView) {
        int size = 0;
        ViewGroup row = null;

        if (mPhotoCount < 2) {
            // row is pointed at the current row for the rest of this call.
            row = mRow1;
            size = mRow1PhotoSize;
        } else if (mPhotoCount < 5) {
            row = mRow2;
            size = mRow2PhotoSize;
        }

        if (row != null) {
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, size, 1));
            row.addView(itemView);

            // Spacers follow photo 0 and photos 2 and 3, so they fall only between photos in the
            // same row and never after the last photo of a row.
            if (mPhotoCount == 0 || mPhotoCount == 2 || mPhotoCount== 3) {
                final float horizontalSpeacerSize = mContainer.getResources().getDimension(R.dimen.prime_card_horiz_padding);
                // Add spacer here
                View spacer = new Space(mContext);
                spacer.setLayoutParams(new LinearLayout.LayoutParams((int) horizontalSpeacerSize, ViewGroup.LayoutParams.WRAP_CONTENT));
                row.addView(spacer);
            }
            mPhotoCount++;
        }
    }

    @Override
    public void clearAll() {
        super.clearAll();
        mPhotoCount = 0;
        createContentContainer();
    }
}
