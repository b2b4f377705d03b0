package com.amazon.music.platform.model;

/**
 * An image of a live sports event
 */
public class LiveSportsImageElement
{
    private String url;

    public String getUrl() {
        return this.url;
    }

    public void setUrl(final String url) {
        this.url = url;
    }
    /**
     * Equal when of the same class and every field is equal.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        final LiveSportsImageElement that = (LiveSportsImageElement) obj;
        return java.util.Objects.equals(url, that.url);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(url);
    }
}
