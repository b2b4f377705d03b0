package com.amazon.mp3.util;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.amazon.mp3.library.cache.image.CacheManager;
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory.ItemType;
import com.amazon.mp3.library.provider.MediaProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the artwork of a collection that has none of its own (a playlist, a genre, all songs)
 * from the album art of its tracks: four different albums make a grid of tiles, fewer make the
 * first album's art alone. The collection's name can then be painted on the artwork.
 *
 * Text positions are given on a square of {@link #REFERENCE_SIZE} units and scaled to the bitmap.
 */
public class CompositeImageGenerator {

    private static final String TAG = CompositeImageGenerator.class.getSimpleName();

    /** Side of the square the text positions are given on. */
    static final float REFERENCE_SIZE = 200f;
    private static final float TEXT_SIZE = 16f;
    private static final int GRID_TILES = 4;

    private final float mTileScale;
    private final float mSingleScale;
    private final float mFirstLineX;
    private final float mFirstLineY;
    private final float mSecondLineX;
    private final float mSecondLineY;
    private final int mTextAlphaPercent;
    private final int mTextColor;

    /**
     * @param tileScale side of a grid tile as a share of the bitmap side
     * @param singleScale side of a lone album's art as a share of the bitmap side
     * @param firstLineX start of the name's first line
     * @param firstLineY baseline of the name's first line
     * @param secondLineX start of the line the rest of a long name goes on
     * @param secondLineY baseline of that line
     * @param textAlphaPercent opacity of the name, 0 to 100
     * @param textColor colour of the name
     */
    public CompositeImageGenerator(final float tileScale, final float singleScale,
                                   final float firstLineX, final float firstLineY,
                                   final float secondLineX, final float secondLineY,
                                   final int textAlphaPercent, final int textColor) {
        mTileScale = tileScale;
        mSingleScale = singleScale;
        mFirstLineX = firstLineX;
        mFirstLineY = firstLineY;
        mSecondLineX = secondLineX;
        mSecondLineY = secondLineY;
        mTextAlphaPercent = textAlphaPercent;
        mTextColor = textColor;
    }

    /**
     * @return the artwork of the collection at uri, size pixels square, or null when none of its
     * tracks has album art.
     */
    public Bitmap getCompositeBitmap(final int size, final Uri uri) {
        if (size <= 0 || uri == null) {
            return null;
        }
        final List<Bitmap> arts = getAlbumArts(uri, Math.max(1, (int) (size * mTileScale)));
        if (arts.isEmpty()) {
            return null;
        }
        final Bitmap composite = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(composite);
        canvas.drawColor(Color.BLACK);
        final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        if (arts.size() >= GRID_TILES) {
            final int tile = (int) (size * mTileScale);
            final int perRow = Math.max(1, size / Math.max(1, tile));
            for (int i = 0; i < GRID_TILES; i++) {
                final int left = (i % perRow) * tile;
                final int top = (i / perRow) * tile;
                canvas.drawBitmap(arts.get(i), null, new Rect(left, top, left + tile, top + tile), paint);
            }
        } else {
            final int side = (int) (size * mSingleScale);
            final int offset = (size - side) / 2;
            canvas.drawBitmap(arts.get(0), null, new Rect(offset, offset, offset + side, offset + side), paint);
        }
        return composite;
    }

    /**
     * Paints the name of the collection at uri on a copy of bitmap; a name too long for the first
     * line goes on with the second.
     *
     * @return the painted copy, or null when the bitmap can't be copied or the collection has no
     * name
     */
    public Bitmap paintMetadataOnBitmap(final Bitmap bitmap, final Uri uri, final int size) {
        final String name = getName(uri);
        if (bitmap == null || name == null) {
            return null;
        }
        final Bitmap painted = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (painted == null) {
            return null;
        }
        final float scale = (size > 0 ? size : painted.getWidth()) / REFERENCE_SIZE;
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(mTextColor);
        paint.setAlpha(Math.max(0, Math.min(100, mTextAlphaPercent)) * 255 / 100);
        paint.setTextSize(TEXT_SIZE * scale);
        final Canvas canvas = new Canvas(painted);

        final float firstWidth = painted.getWidth() - mFirstLineX * scale;
        final int fits = paint.breakText(name, true, Math.max(0f, firstWidth), null);
        canvas.drawText(name, 0, fits, mFirstLineX * scale, mFirstLineY * scale, paint);
        if (fits < name.length()) {
            final String rest = name.substring(fits).trim();
            final float secondWidth = painted.getWidth() - mSecondLineX * scale;
            final int restFits = paint.breakText(rest, true, Math.max(0f, secondWidth), null);
            canvas.drawText(rest, 0, restFits, mSecondLineX * scale, mSecondLineY * scale, paint);
        }
        return painted;
    }

    /** Album art of up to four different albums of the collection's tracks. */
    private List<Bitmap> getAlbumArts(final Uri uri, final int tileSize) {
        final List<Bitmap> arts = new ArrayList<>();
        final List<Long> albumIds = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = MediaProvider.getInstance().query(getTracksUri(uri), new String[] { "album_id" },
                    null, null, null);
            while (cursor != null && cursor.moveToNext() && albumIds.size() < GRID_TILES) {
                final long albumId = cursor.getLong(0);
                if (!albumIds.contains(albumId)) {
                    albumIds.add(albumId);
                }
            }
        } catch (Exception e) {
            Log.warning(TAG, "No tracks for %s: %s", uri, e.getMessage());
        } finally {
            DbUtil.closeCursor(cursor);
        }
        for (Long albumId : albumIds) {
            final Drawable art = CacheManager.getInstance().getOnCurrentThread(ItemType.ALBUM, null,
                    tileSize, Long.toString(albumId), false, false);
            final Bitmap bitmap = art == null ? null : BitmapUtil.convertDrawableToBitmap(art);
            if (bitmap != null) {
                arts.add(bitmap);
            }
        }
        return arts;
    }

    private static Uri getTracksUri(final Uri uri) {
        final String last = uri.getLastPathSegment();
        return "tracks".equals(last) ? uri : uri.buildUpon().appendEncodedPath("tracks").build();
    }

    private static String getName(final Uri uri) {
        if (uri == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = MediaProvider.getInstance().query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                for (String column : new String[] { "title", "name" }) {
                    final int index = cursor.getColumnIndex(column);
                    if (index >= 0 && !cursor.isNull(index)) {
                        return cursor.getString(index);
                    }
                }
            }
        } catch (Exception e) {
            Log.warning(TAG, "No name for %s: %s", uri, e.getMessage());
        } finally {
            DbUtil.closeCursor(cursor);
        }
        return null;
    }
}
