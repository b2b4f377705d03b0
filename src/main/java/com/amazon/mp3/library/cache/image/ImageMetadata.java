/*
 * Carries one image request through a loading job, holding the requested type, optional source,
 * size and id with a cache key fixed at construction, and receives the loaded Drawable and URI
 * from whoever runs the job.
 */
package com.amazon.mp3.library.cache.image;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory.ItemType;
import com.amazon.mp3.task.AbstractMetadata;

public class ImageMetadata extends AbstractMetadata {
    private String mId;
    private String mKey;
    private ItemType mType;
    private Drawable mImage;
    private int mSize;
    private String mSource;
    private int mFlags = 0;
    private String mUri;

    public ImageMetadata(ItemType type, String source, int size, String id) {
        mId = id;
        mType = type;
        mSize = size;
        // The key is built once from the constructor arguments, and no setter changes type,
        // source, size or id afterwards, so it stays in step with them.
        mKey = makeKey(type, source, size, id);
        mSource = source;
    }

    /**
     * A null or empty source is left out, so both give the same key: a type printing as T with
     * size 200 and id "x" yields "T+200+x", while source "s" yields "T+s+200+x".
     */
    public static String makeKey(ItemType type, String source, int size, String id) {
        StringBuilder key = new StringBuilder();
        key.append(type.toString());
        key.append('+');
        if (!TextUtils.isEmpty(source)) {
            key.append(source);
            key.append('+');
        }
        key.append(size);
        key.append('+');
        key.append(id);
        return key.toString();
    }

    @Override
    public String getKey() {
        return mKey;
    }

    public String getId() {
        return mId;
    }

    public ItemType getType() {
        return mType;
    }

    public int getSize() {
        return mSize;
    }

    public String getSource() {
        return mSource;
    }

    public Drawable getImage() {
        return mImage;
    }

    public void setImage(Drawable image) {
        mImage = image;
    }

    public void setUri(String uri) {
        mUri = uri;
    }

    public String getUri() {
        return mUri;
    }

    /**
     * Flags are OR-ed in and accumulate, and nothing here clears them.
     */
    public void addFlags(int flags) {
        mFlags |= flags;
    }
}
