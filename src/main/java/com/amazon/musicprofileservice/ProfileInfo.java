/*
 * Holds six string attributes of a profile as a mutable bean and gives it value equality, a
 * matching hash and a field-by-field ordering, all over those same six fields. The equals,
 * hashCode and compareTo methods each read the fields through the getters. As a result, instances
 * whose fields all match are equal, hash alike and compare as 0.
 */
package com.amazon.musicprofileservice;

import java.util.Arrays;

/**
 * POJO class for ProfileInfo
 */
public class ProfileInfo implements Comparable<ProfileInfo> { 

    /**
     * Every field starts null and stays null until its setter runs, and each method below accepts
     * null as a legal value.
     */
    private String profileStatus;

    private String publicName;

    private String shareListeningHistory;

    private String customerId;

    private String avatarLink;

    private String profileId;

    
    public String getProfileStatus() {
 
        return profileStatus;
    }

    
    public String getPublicName() {
 
        return publicName;
    }

    
    public String getShareListeningHistory() {
 
        return shareListeningHistory;
    }

    
    public String getCustomerId() {
 
        return customerId;
    }

    
    public String getAvatarLink() {
 
        return avatarLink;
    }

    
    public String getProfileId() {
 
        return profileId;
    }

    
    public void setProfileStatus(String profileStatus) {
 
        this.profileStatus = profileStatus;
    }

    
    public void setPublicName(String publicName) {
 
        this.publicName = publicName;
    }

    
    public void setShareListeningHistory(String shareListeningHistory) {
 
        this.shareListeningHistory = shareListeningHistory;
    }

    
    public void setCustomerId(String customerId) {
 
        this.customerId = customerId;
    }

    
    public void setAvatarLink(String avatarLink) {
 
        this.avatarLink = avatarLink;
    }

    
    public void setProfileId(String profileId) {
 
        this.profileId = profileId;
    }

    
    //equals method

    private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
        // Two nulls, or the same reference, count as equal. A null on only one side is unequal,
        // because lhs.equals is reached only when lhs is non-null.
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    @Override
    public boolean equals(final Object other) {
        // instanceof is false for null, so equals(null) returns false before the cast is reached.
        if (!(other instanceof ProfileInfo)) {
            return false;
        }

        ProfileInfo o = (ProfileInfo) other;

        // All six fields must match, and && stops at the first mismatch.
        return  internalEqualityCheck(this.getProfileStatus(), o.getProfileStatus()) && 
            internalEqualityCheck(this.getPublicName(), o.getPublicName()) && 
            internalEqualityCheck(this.getShareListeningHistory(), o.getShareListeningHistory()) && 
            internalEqualityCheck(this.getCustomerId(), o.getCustomerId()) && 
            internalEqualityCheck(this.getAvatarLink(), o.getAvatarLink()) && 
            internalEqualityCheck(this.getProfileId(), o.getProfileId());
    }

    
    //hashcode method
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicprofileservice.ProfileInfo");
    /**
     * Arrays.hashCode starts at 1 and folds each element in as 31 * result + elementHash, with 0
     * for a null element, so argument order changes the result.
     */
    private static int internalHashCodeCompute(final Object... fields) {
        return Arrays.hashCode(fields);
    }

    @Override
    public int hashCode() {
        // The class-name term comes first and the same six fields as equals follow, which keeps
        // equal instances at equal hashes. An instance with all six fields null hashes from the
        // class-name term alone.
        return internalHashCodeCompute(
            classNameHashCode,
            this.getProfileStatus(), this.getPublicName(), this.getShareListeningHistory(), this.getCustomerId(), this.getAvatarLink(), this.getProfileId()
        );
    }

    //compareTo method
    @Override
    @Deprecated
    public int compareTo(@Deprecated final ProfileInfo other) {

        // For a null argument the method returns -1, so this instance ranks ahead of null.
        if (other == null) {
            return -1;
        }

        // Comparing an instance with itself needs no field reads.
        if (other == this) {
            return 0;
        }

        int compareTo;
        {
            final String one = this.getProfileStatus();
            final String two = other.getProfileStatus();

            // Reference inequality skips the both-null and same-reference cases, and a null on one
            // side sorts first. For example, a null profileStatus against "ACTIVE" returns -1
            // without reading any later field.
            if (one != two) {
                if (one == null) {
                    return -1;
                } else if (two == null) {
                    return 1;
                }

                // String.compareTo is case-sensitive and compares UTF-16 code units, so "B" (66)
                // sorts before "a" (97).
                compareTo = one.compareTo(two);
                if (compareTo != 0) {
                    return compareTo;
                }
            }
        }
        {
            // Later fields are read only on a tie, in the order publicName, shareListeningHistory,
            // customerId, avatarLink, profileId. Each block applies the same null-first rule.
            final String one = this.getPublicName();
            final String two = other.getPublicName();

            if (one != two) {
                if (one == null) {
                    return -1;
                } else if (two == null) {
                    return 1;
                }

                compareTo = one.compareTo(two);
                if (compareTo != 0) {
                    return compareTo;
                }
            }
        }
        {
            final String one = this.getShareListeningHistory();
            final String two = other.getShareListeningHistory();

            if (one != two) {
                if (one == null) {
                    return -1;
                } else if (two == null) {
                    return 1;
                }

                compareTo = one.compareTo(two);
                if (compareTo != 0) {
                    return compareTo;
                }
            }
        }
        {
            final String one = this.getCustomerId();
            final String two = other.getCustomerId();

            if (one != two) {
                if (one == null) {
                    return -1;
                } else if (two == null) {
                    return 1;
                }

                compareTo = one.compareTo(two);
                if (compareTo != 0) {
                    return compareTo;
                }
            }
        }
        {
            final String one = this.getAvatarLink();
            final String two = other.getAvatarLink();

            if (one != two) {
                if (one == null) {
                    return -1;
                } else if (two == null) {
                    return 1;
                }

                compareTo = one.compareTo(two);
                if (compareTo != 0) {
                    return compareTo;
                }
            }
        }
        {
            final String one = this.getProfileId();
            final String two = other.getProfileId();

            if (one != two) {
                if (one == null) {
                    return -1;
                } else if (two == null) {
                    return 1;
                }

                compareTo = one.compareTo(two);
                if (compareTo != 0) {
                    return compareTo;
                }
            }
        }

        // The method reaches this only when all six fields tie, which is exactly when equals
        // returns true.
        return 0;
    }

}
