package com.amazon.music.casting.session.things;

import com.google.gson.annotations.Expose;

/**
 * Represents a Shadow Document send by AWS IoT Thing Shadow
 *
 * The {@link MetadataThingShadowDocument} includes
 * previous and current (See {@link MetadataThingShadow}
 *
 *
 */
public class MetadataThingShadowDocument{
    private Long timestamp;

    /**
     * Shadow state before the update; current holds it after. Both are exposed and either may be
     * null.
     */
    @Expose
    private MetadataThingShadow previous;

    @Expose
    private MetadataThingShadow current;

    private MetadataThingShadowDocument(MetadataThingShadow previous, MetadataThingShadow current) {
        this.previous = previous;
        this.current = current;
    }

    public MetadataThingShadow getPrevious(){
        return previous;
    }

    public MetadataThingShadow getCurrent(){
        return current;
    }

    @Override
    public String toString() {
        return "MetadataThingShadowDocument{" +
                "previous=" + previous +
                ", current=" + current +
                ", timestamp=" + timestamp +
                '}';
    }

    /**
     * Used to construct an immutable <code>MetadataThingShadowDocument</code> instance
     */
    public static class Builder {

        @Expose
        private MetadataThingShadow previous;

        @Expose
        private MetadataThingShadow current;

        /**
         * @param previous
         * @return the <code>MetadataThingShadowDocument.Builder</code> instance
         */
        public Builder withPrevious(MetadataThingShadow previous) {
            this.previous = previous;
            return this;
        }

        /**
         * @param current
         * @return the <code>Builder</code> instance
         */
        public Builder withCurrent(MetadataThingShadow current) {
            this.current = current;
            return this;
        }

        /**
         * @return a {@link MetadataThingShadowDocument} object
         */
        public MetadataThingShadowDocument build() {
            // Either argument may be null; nothing is checked.
            return new MetadataThingShadowDocument(previous, current);
        }
    }

}
