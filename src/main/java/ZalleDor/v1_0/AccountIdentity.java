/*
 * Holds the account part of a request's identity as a mutable bean whose three fields are set
 * either by the setters or by a Builder, whose populate copies its pending values into a new
 * instance after the supertype's populate runs. Equality and hashing combine the supertype's
 * result with every field, so two accounts match only when marketplace, territory and benefits all
 * match.
 */
package ZalleDor.v1_0;

import java.util.Arrays;
import java.util.List;

/**
 * The customer's account: marketplace, music territory and the benefits the subscription holds.
 */
public class AccountIdentity extends SOAObject {
    /**
     * Hash of a one-element array holding the class name, which is 31 plus the name's String hash.
     * Mixing it into hashCode keeps objects of different classes with the same supertype state and
     * field values from hashing alike.
     */
    private static final int classNameHashCode = internalHashCodeCompute("ZalleDor.v1_0.AccountIdentity");
    private String marketplaceId;
    private String musicTerritory;
    /**
     * Compared with List.equals, so order counts: a list of "a","b" does not equal one of "b","a".
     */
    private List<String> benefits;

    public static AccountIdentity.Builder builder() {
        return new AccountIdentity.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public String getMarketplaceId() {
        return this.marketplaceId;
    }

    public void setMarketplaceId(String marketplaceId) {
        this.marketplaceId = marketplaceId;
    }

    public String getMusicTerritory() {
        return this.musicTerritory;
    }

    public void setMusicTerritory(String musicTerritory) {
        this.musicTerritory = musicTerritory;
    }

    public List<String> getBenefits() {
        return this.benefits;
    }

    public void setBenefits(List<String> benefits) {
        this.benefits = benefits;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AccountIdentity)) {
            return false;
        }
        AccountIdentity rhs = (AccountIdentity) obj;
        return super.equals(obj)
                && internalEqualityCheck(getMarketplaceId(), rhs.getMarketplaceId())
                && internalEqualityCheck(getMusicTerritory(), rhs.getMusicTerritory())
                && internalEqualityCheck(getBenefits(), rhs.getBenefits());
    }

    @Override
    public int hashCode() {
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getMarketplaceId(), getMusicTerritory(), getBenefits());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends SOAObject.Builder {
        protected String marketplaceId;
        protected String musicTerritory;
        /**
         * The builder keeps the caller's list itself, and populate hands that same list to each
         * built instance, so later changes to the list show in all of them.
         */
        protected List<String> benefits;

        public AccountIdentity build() {
            AccountIdentity instance = new AccountIdentity();
            populate(instance);
            return instance;
        }

        protected void populate(AccountIdentity instance) {
            super.populate(instance);
            instance.setMarketplaceId(this.marketplaceId);
            instance.setMusicTerritory(this.musicTerritory);
            instance.setBenefits(this.benefits);
        }

        public AccountIdentity.Builder withMarketplaceId(String value) {
            this.marketplaceId = value;
            return this;
        }

        public AccountIdentity.Builder withMusicTerritory(String value) {
            this.musicTerritory = value;
            return this;
        }

        public AccountIdentity.Builder withBenefits(List<String> value) {
            this.benefits = value;
            return this;
        }
    }
}
