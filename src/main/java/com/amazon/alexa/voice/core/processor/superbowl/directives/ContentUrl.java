/*
 * Parses a URL string once, at construction, and records whether its scheme is cid, meaning the
 * content is attached to the same message. For such URLs it also keeps the text after the first
 * colon as the content id. Instances are immutable value objects that compare by all three fields.
 */
package com.amazon.alexa.voice.core.processor.superbowl.directives;

import com.amazon.alexa.voice.core.internal.util.Preconditions;

public final class ContentUrl {
    private final String url;
    private final boolean attachedContent;
    private final String contentId;

    public ContentUrl(String url) {
        Preconditions.notNull(url, "url == null");
        this.url = url;
        // The scheme match ignores case and surrounding spaces, so " CID :abc" counts as attached.
        // A URL with no colon gives a null scheme and is treated as not attached.
        this.attachedContent = "cid".equalsIgnoreCase(parseScheme(url));
        if (this.attachedContent) {
            this.contentId = parseContentId(url);
            // A cid URL must name a part: "cid:" or "cid:   " trims to an empty id and is rejected
            // here.
            if ((contentId == null) || contentId.isEmpty()) {
                throw new IllegalArgumentException("Invalid url " + url);
            }
        } else {
            this.contentId = null;
        }

    }

    private String parseScheme(String url) {
        int index = url.indexOf(':');
        if (index == -1) {
            return null;
        }
        return url.substring(0, index).trim();
    }

    private String parseContentId(String url) {
        // Only the first colon splits the URL, so "cid:a:b" gives the content id "a:b".
        int index = url.indexOf(':');
        if (index == -1) {
            return null;
        }
        return url.substring(index + 1).trim();
    }

    public boolean isAttachedContent() {
        return attachedContent;
    }

    public String getContentId() {
        return contentId;
    }

    public String getUrl() {
        return url;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ContentUrl that = (ContentUrl) o;

        if (attachedContent != that.attachedContent) return false;
        if (!url.equals(that.url)) return false;
        return contentId != null ? contentId.equals(that.contentId) : that.contentId == null;
    }

    @Override public int hashCode() {
        int result = url.hashCode();
        result = 31 * result + (contentId != null ? contentId.hashCode() : 0);
        result = 31 * result + (attachedContent ? 1 : 0);
        return result;
    }

    @Override public String toString() {
        return "ContentUrl{" + "url='" + url + '\'' + ", contentId='" + contentId + '\'' + ", attachedContent="
                + attachedContent + '}';
    }
}
