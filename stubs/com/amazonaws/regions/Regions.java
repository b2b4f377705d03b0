// Stand-in for the AWS Android SDK's region list, which the registry may not be used for (the
// maker's SDK): the regions the app's casting and config settings name.
package com.amazonaws.regions;

public enum Regions {
    US_EAST_1("us-east-1"),
    US_WEST_2("us-west-2"),
    EU_WEST_1("eu-west-1");

    private final String name;

    Regions(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * The region with this name; an unknown name is an IllegalArgumentException.
     */
    public static Regions fromName(String regionName) {
        for (Regions region : values()) {
            if (region.name.equals(regionName)) {
                return region;
            }
        }
        throw new IllegalArgumentException("Cannot create enum from " + regionName + " value!");
    }
}
