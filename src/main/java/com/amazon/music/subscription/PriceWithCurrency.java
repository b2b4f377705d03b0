/*
 * Mutable price that pairs a BigDecimal amount with a currency code string. It can be filled
 * through setters or through the nested Builder, which copies its collected values into a fresh
 * instance on build. equals and hashCode use both fields, and compareTo orders by amount and then
 * by currency code.
 */
package com.amazon.music.subscription;

import java.math.BigDecimal;
import java.util.Arrays;

public class PriceWithCurrency implements Comparable<PriceWithCurrency> {
   /**
    * Hash of the canonical class name, mixed into every hashCode.
    */
   private static final int classNameHashCode = internalHashCodeCompute(PriceWithCurrency.class.getCanonicalName());
   private BigDecimal amount;
   private String currencyCode;

   public static PriceWithCurrency.Builder builder() {
      return new PriceWithCurrency.Builder();
   }

   private static boolean internalEqualityCheck(Object lhs, Object rhs) {
      return lhs == rhs || lhs != null && lhs.equals(rhs);
   }

   private static int internalHashCodeCompute(Object... objects) {
      return Arrays.hashCode(objects);
   }

   @Deprecated
   public int compareTo(@Deprecated PriceWithCurrency otherInstance) {
      if (otherInstance == null) {
         return -1;
      } else if (otherInstance == this) {
         return 0;
      } else {
         Comparable thisField = this.getAmount();
         Comparable otherField = otherInstance.getAmount();
         if (thisField != otherField) {
            if (thisField == null) {
               return -1;
            }

            if (otherField == null) {
               return 1;
            }

            int result;
            if ((result = thisField.compareTo(otherField)) != 0) {
               return result;
            }
         }

         // Currency codes compare as strings, case-sensitively and character by character, so
         // "EUR" sorts before "USD" and upper case sorts before lower case.
         thisField = this.getCurrencyCode();
         otherField = otherInstance.getCurrencyCode();
         if (thisField != otherField) {
            if (thisField == null) {
               return -1;
            }

            if (otherField == null) {
               return 1;
            }

            int result;
            if ((result = thisField.compareTo(otherField)) != 0) {
               return result;
            }
         }

         return 0;
      }
   }

   public boolean equals(Object obj) {
      if (!(obj instanceof PriceWithCurrency)) {
         return false;
      } else {
         PriceWithCurrency other = (PriceWithCurrency)obj;
         return internalEqualityCheck(this.getAmount(), other.getAmount()) && internalEqualityCheck(this.getCurrencyCode(), other.getCurrencyCode());
      }
   }

   public BigDecimal getAmount() {
      return this.amount;
   }

   public String getCurrencyCode() {
      return this.currencyCode;
   }

   /**
    * BigDecimal.hashCode also depends on scale, which keeps this in line with equals.
    */
   public int hashCode() {
      return internalHashCodeCompute(classNameHashCode, this.getAmount(), this.getCurrencyCode());
   }

   public void setAmount(BigDecimal amount) {
      this.amount = amount;
   }

   public void setCurrencyCode(String currencyCode) {
      this.currencyCode = currencyCode;
   }

   /**
    * Builder fields start out null. build can be called more than once, and each call returns a
    * new instance with the current values, so later with-calls do not change instances already
    * built.
    */
   public static class Builder {
      protected BigDecimal amount;
      protected String currencyCode;

      public PriceWithCurrency build() {
         PriceWithCurrency instance = new PriceWithCurrency();
         this.populate(instance);
         return instance;
      }

      /**
       * Protected so that a subclass builder can copy its own extra fields as well; every field is
       * set, including nulls.
       */
      protected void populate(PriceWithCurrency instance) {
         instance.setAmount(this.amount);
         instance.setCurrencyCode(this.currencyCode);
      }

      public PriceWithCurrency.Builder withAmount(BigDecimal amount) {
         this.amount = amount;
         return this;
      }

      public PriceWithCurrency.Builder withCurrencyCode(String currencyCode) {
         this.currencyCode = currencyCode;
         return this;
      }
   }
}
