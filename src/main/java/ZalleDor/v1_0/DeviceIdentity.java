/*
 * Describes the sending device as nine string fields in a mutable bean, set directly or through a
 * Builder whose populate runs the supertype's populate and then copies each pending value into the
 * new instance. equals and hashCode fold in the supertype's results and all nine fields in the
 * same order, so objects that are equal also hash alike.
 */
package ZalleDor.v1_0;

import java.util.Arrays;

/**
 * The device that sends a request: its ids, make, system, time zone, language and screen size.
 */
public class DeviceIdentity extends SOAObject {
    /**
     * Folded into hashCode so that a DeviceIdentity and an object of another class with the same
     * supertype hash and field values get different hashes.
     */
    private static final int classNameHashCode = internalHashCodeCompute("ZalleDor.v1_0.DeviceIdentity");
    private String id;
    private String typeId;
    private String model;
    private String manufacturer;
    private String osVersion;
    private String timeZone;
    private String language;
    /**
     * Width and height are strings, so equals compares their text: "1080" and "1080.0" are
     * unequal.
     */
    private String width;
    private String height;

    public static DeviceIdentity.Builder builder() {
        return new DeviceIdentity.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * The varargs pack the arguments into an array for Arrays.hashCode, which starts from 1 and
     * computes 31 times the running value plus each element's hash, with null elements adding 0.
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTypeId() {
        return this.typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getModel() {
        return this.model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getManufacturer() {
        return this.manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getOsVersion() {
        return this.osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getTimeZone() {
        return this.timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getWidth() {
        return this.width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return this.height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DeviceIdentity)) {
            return false;
        }
        DeviceIdentity rhs = (DeviceIdentity) obj;
        // Checks run in declaration order and stop at the first mismatch; a pair matches when both
        // are null or the left one's equals accepts the right, so a null id never equals a
        // non-null id.
        return super.equals(obj)
                && internalEqualityCheck(getId(), rhs.getId())
                && internalEqualityCheck(getTypeId(), rhs.getTypeId())
                && internalEqualityCheck(getModel(), rhs.getModel())
                && internalEqualityCheck(getManufacturer(), rhs.getManufacturer())
                && internalEqualityCheck(getOsVersion(), rhs.getOsVersion())
                && internalEqualityCheck(getTimeZone(), rhs.getTimeZone())
                && internalEqualityCheck(getLanguage(), rhs.getLanguage())
                && internalEqualityCheck(getWidth(), rhs.getWidth())
                && internalEqualityCheck(getHeight(), rhs.getHeight());
    }

    @Override
    public int hashCode() {
        // Eleven values are hashed in order and a null field counts as 0, so swapping the values
        // of model and manufacturer changes the result; the int arithmetic may wrap around.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getId(), getTypeId(), getModel(), getManufacturer(), getOsVersion(), getTimeZone(), getLanguage(), getWidth(), getHeight());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends SOAObject.Builder {
        protected String id;
        protected String typeId;
        protected String model;
        protected String manufacturer;
        protected String osVersion;
        protected String timeZone;
        protected String language;
        protected String width;
        protected String height;

        /**
         * Each call makes a new DeviceIdentity from the builder's current values, so one builder
         * can produce several devices that differ only by the with-calls made between builds.
         */
        public DeviceIdentity build() {
            DeviceIdentity instance = new DeviceIdentity();
            populate(instance);
            return instance;
        }

        /**
         * super.populate runs first so whatever the supertype's builder holds reaches the instance
         * before the device fields are set.
         */
        protected void populate(DeviceIdentity instance) {
            super.populate(instance);
            instance.setId(this.id);
            instance.setTypeId(this.typeId);
            instance.setModel(this.model);
            instance.setManufacturer(this.manufacturer);
            instance.setOsVersion(this.osVersion);
            instance.setTimeZone(this.timeZone);
            instance.setLanguage(this.language);
            instance.setWidth(this.width);
            instance.setHeight(this.height);
        }

        /**
         * Each with-method returns the same builder, so calls chain, and a repeated call for one
         * field keeps only the last value.
         */
        public DeviceIdentity.Builder withId(String value) {
            this.id = value;
            return this;
        }

        public DeviceIdentity.Builder withTypeId(String value) {
            this.typeId = value;
            return this;
        }

        public DeviceIdentity.Builder withModel(String value) {
            this.model = value;
            return this;
        }

        public DeviceIdentity.Builder withManufacturer(String value) {
            this.manufacturer = value;
            return this;
        }

        public DeviceIdentity.Builder withOsVersion(String value) {
            this.osVersion = value;
            return this;
        }

        public DeviceIdentity.Builder withTimeZone(String value) {
            this.timeZone = value;
            return this;
        }

        public DeviceIdentity.Builder withLanguage(String value) {
            this.language = value;
            return this;
        }

        public DeviceIdentity.Builder withWidth(String value) {
            this.width = value;
            return this;
        }

        public DeviceIdentity.Builder withHeight(String value) {
            this.height = value;
            return this;
        }
    }
}
