package com.amazon.music.metrics.mts.event.definition.flex;

import com.amazon.music.metrics.mts.MTSEvent;

/**
 * Generic event identified by a name and carrying free-form string and number attributes.
 *
 * For Example:
 * FlexEvent flexEvent = FlexEvent.builder("visitMyCollection")
 *             .withFlexStr1("true")
 *             .withFlexNum1(1f)
 *             .build();
 */
public class FlexEvent extends MTSEvent {
    /**
     * Unlike the other events, every slot is passed to addAttribute, even unset ones, which arrive
     * as null.
     */
    private FlexEvent(final Builder builder) {
        super("flexEvent", 1L);

        // All flex events share the event name "flexEvent" and version 1; only this attribute
        // tells them apart.
        addAttribute("flexEventName", builder.flexEventName);
        addAttribute("flexStr1", builder.flexStr1);
        addAttribute("flexStr2", builder.flexStr2);
        addAttribute("flexStr3", builder.flexStr3);
        addAttribute("flexStr4", builder.flexStr4);
        // The hc slots are separate keys from the flexStr slots; a value set on one never fills
        // the other.
        addAttribute("hcFlexStr1", builder.hcFlexStr1);
        addAttribute("hcFlexStr2", builder.hcFlexStr2);
        addAttribute("hcFlexStr3", builder.hcFlexStr3);
        addAttribute("hcFlexStr4", builder.hcFlexStr4);
        // Numbers are passed as boxed Float, so an unset slot is null rather than 0.
        addAttribute("flexNum1", builder.flexNum1);
        addAttribute("flexNum2", builder.flexNum2);
        addAttribute("flexNum3", builder.flexNum3);
        addAttribute("flexNum4", builder.flexNum4);
        addAttribute("emitterId", builder.emitterId);
    }

    /**
     *
     * @param flexEventName The name of the Flex event
     * @return A new {@link Builder}
     */
    public static Builder builder(final String flexEventName) {
        return new Builder(flexEventName);
    }

    /**
     * Offers four string slots, four hc string slots and four numeric slots, plus an emitter id.
     * Each with-call replaces the previous value of its slot, and null clears it.
     */
    public static class Builder {
        private String flexEventName;

        private String flexStr1;
        private String flexStr2;
        private String flexStr3;
        private String flexStr4;

        private String hcFlexStr1;
        private String hcFlexStr2;
        private String hcFlexStr3;
        private String hcFlexStr4;

        private Float flexNum1;
        private Float flexNum2;
        private Float flexNum3;
        private Float flexNum4;

        private String emitterId;

        /**
         * The name is not checked, so a null or empty name is passed through unchanged.
         */
        private Builder(final String flexEventName) {
            this.flexEventName = flexEventName;
        }

        /**
         *
         * @param flexStr1 String attribute for flex event.
         * @return The current instance of {@link Builder}
         */
        public Builder withFlexStr1(final String flexStr1) {
            this.flexStr1 = flexStr1;
            return this;
        }

        /**
         *
         * @param flexStr2 String attribute for flex event.
         * @return The current instance of {@link Builder}
         */
        public Builder withFlexStr2(final String flexStr2) {
            this.flexStr2 = flexStr2;
            return this;
        }

        /**
         *
         * @param flexStr3 String attribute for flex event.
         * @return The current instance of {@link Builder}
         */
        public Builder withFlexStr3(final String flexStr3) {
            this.flexStr3 = flexStr3;
            return this;
        }

        /**
         *
         * @param flexStr4 String attribute for flex event.
         * @return The current instance of {@link Builder}
         */
        public Builder withFlexStr4(final String flexStr4) {
            this.flexStr4 = flexStr4;
            return this;
        }

        /**
         *
         * @param hcFlexStr1 Attribute for high cardinality flex event.
         * @return The current instance of {@link Builder}
         */
        public Builder withHcFlexStr1(final String hcFlexStr1) {
            this.hcFlexStr1 = hcFlexStr1;
            return this;
        }

        /**
         *
         * @param hcFlexStr2 Attribute for high cardinality flex event.
         * @return The current instance of {@link Builder}
         */
        public Builder withHcFlexStr2(final String hcFlexStr2) {
            this.hcFlexStr2 = hcFlexStr2;
            return this;
        }

        /**
         *
         * @param hcFlexStr3 Attribute for high cardinality flex event.
         * @return The current instance of {@link Builder}
         */
        public Builder withHcFlexStr3(final String hcFlexStr3) {
            this.hcFlexStr3 = hcFlexStr3;
            return this;
        }

        /**
         *
         * @param hcFlexStr4 Attribute for high cardinality flex event.
         * @return The current instance of {@link Builder}
         */
        public Builder withHcFlexStr4(final String hcFlexStr4) {
            this.hcFlexStr4 = hcFlexStr4;
            return this;
        }

        /**
         *
         * @param flexNum1 Numeric attribute for flex event.
         * @return The current instance of {@link Builder}
         */
        public Builder withFlexNum1(final Float flexNum1) {
            // Takes a boxed Float so that null can clear a value that was set earlier.
            this.flexNum1 = flexNum1;
            return this;
        }

        /**
         *
         * @param flexNum2 Numeric attribute for flex event.
         * @return The current instance of {@link Builder}
         */
        public Builder withFlexNum2(final Float flexNum2) {
            this.flexNum2 = flexNum2;
            return this;
        }

        /**
         *
         * @param flexNum3 Numeric attribute for flex event.
         * @return The current instance of {@link Builder}
         */
        public Builder withFlexNum3(final Float flexNum3) {
            this.flexNum3 = flexNum3;
            return this;
        }

        /**
         *
         * @param flexNum4 Numeric attribute for flex event.
         * @return The current instance of {@link Builder}
         */
        public Builder withFlexNum4(final Float flexNum4) {
            this.flexNum4 = flexNum4;
            return this;
        }

        /**
         *
         * @param emitterId Identifier of the emitter of the flex event.
         * @return The current instance of {@link Builder}
         */
        public Builder withEmitterId(final String emitterId) {
            this.emitterId = emitterId;
            return this;
        }

        /**
         * May be called more than once; each call makes a new event from the values held at that
         * moment.
         */
        public FlexEvent build() {
            return new FlexEvent(this);
        }
    }
}
