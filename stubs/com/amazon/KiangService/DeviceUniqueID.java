// Stand-in for the push registration service model (KiangService), which the registry doesn't serve.
package com.amazon.KiangService;

public class DeviceUniqueID {

    private String type;
    private String value;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
