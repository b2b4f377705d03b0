package com.amazon.mp3.net.dmls;

/**
 * Enum representing the identifier types
 * 
 */
public enum IdentifierType {
    UNDEFINED ("Undefined"),
    ASIN ("ASIN"),
    DMID ("DMID"),
    COID ("COID");
    
    private String mName;
    
    private IdentifierType(String name) {
        mName = name;
    }
    
    public String getName() {
        return mName;
    }
    
    /**
     * Returns the IdentifierType for a given string.
     * @param identifierType - String representation of the identified type
     * @return IdentifierType enum 
     */
    public static IdentifierType fromString(String identifierType) {
        // Case-sensitive match on the display name, not the constant name. Null or unmatched input
        // gives UNDEFINED, and so does "Undefined".
        IdentifierType type = UNDEFINED;
        for(IdentifierType value : values()) {
            if (value.getName().equals(identifierType)) {
                type = value;
                break;
            }
        }
        return type;
    }
}
