/*
 * Mutable holder for the three values returned when a subscription is prepared: payment info, MFA
 * prerequisite info and geocheck info, each read and set through plain accessors. equals and
 * hashCode both use all three fields, so instances with equal fields are equal and hash alike, and
 * hashCode also mixes in a hash of the class name. compareTo orders by payment info, then MFA
 * prerequisite info, then geocheck info.
 */
package com.amazon.music.subscription;

import com.amazon.stratus.PaymentInfo;

import java.util.Arrays;

public class PrepareSubscriptionResponse implements Comparable<PrepareSubscriptionResponse> {
   /**
    * Hash of a one-element array holding the canonical class name. It is computed once and fed
    * into every hashCode, so this type's hashes differ from a bare hash of the same three fields.
    */
   private static final int classNameHashCode = internalHashCodeCompute(PrepareSubscriptionResponse.class.getCanonicalName());
   private GeocheckInfo geocheckInfo;
   private MFAPrerequisiteInfo mfaPrerequisiteInfo;
   private PaymentInfo paymentInfo;

   /**
    * Null-tolerant equality: two nulls are equal, a null and a non-null are not, and otherwise the
    * left value's equals decides.
    */
   private static boolean internalEqualityCheck(Object lhs, Object rhs) {
      return lhs == rhs || lhs != null && lhs.equals(rhs);
   }

   /**
    * Arrays.hashCode starts at 1 and, for each element, multiplies by 31 and adds the element's
    * hash, or 0 for null. A response with all fields null therefore still gets a fixed hash
    * derived from classNameHashCode.
    */
   private static int internalHashCodeCompute(Object... objects) {
      return Arrays.hashCode(objects);
   }

   @Deprecated
   public int compareTo(@Deprecated PrepareSubscriptionResponse otherInstance) {
      if (otherInstance == null) {
         return -1;
      } else if (otherInstance == this) {
         return 0;
      } else {
         Comparable thisField = this.getPaymentInfo();
         Comparable otherField = otherInstance.getPaymentInfo();
         // The reference check comes first: the same object, or both null, counts as equal and
         // falls through to the next field without calling compareTo. For example, if this
         // paymentInfo is null and the other is set, -1 is returned without looking at the other
         // fields.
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

         thisField = this.getMfaPrerequisiteInfo();
         otherField = otherInstance.getMfaPrerequisiteInfo();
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

         thisField = this.getGeocheckInfo();
         otherField = otherInstance.getGeocheckInfo();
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

         // All three fields compared equal.
         return 0;
      }
   }

   public boolean equals(Object obj) {
      if (!(obj instanceof PrepareSubscriptionResponse)) {
         return false;
      } else {
         // instanceof also accepts subclasses and rejects null, so equals(null) is false.
         PrepareSubscriptionResponse other = (PrepareSubscriptionResponse)obj;
         return internalEqualityCheck(this.getPaymentInfo(), other.getPaymentInfo()) && internalEqualityCheck(this.getMfaPrerequisiteInfo(), other.getMfaPrerequisiteInfo()) && internalEqualityCheck(this.getGeocheckInfo(), other.getGeocheckInfo());
      }
   }

   public GeocheckInfo getGeocheckInfo() {
      return this.geocheckInfo;
   }

   public MFAPrerequisiteInfo getMfaPrerequisiteInfo() {
      return this.mfaPrerequisiteInfo;
   }

   public PaymentInfo getPaymentInfo() {
      return this.paymentInfo;
   }

   public int hashCode() {
      // Uses the same three fields as equals, so equal objects get equal hashes.
      return internalHashCodeCompute(classNameHashCode, this.getPaymentInfo(), this.getMfaPrerequisiteInfo(), this.getGeocheckInfo());
   }

   public void setGeocheckInfo(GeocheckInfo geocheckInfo) {
      this.geocheckInfo = geocheckInfo;
   }

   public void setMfaPrerequisiteInfo(MFAPrerequisiteInfo mfaPrerequisiteInfo) {
      this.mfaPrerequisiteInfo = mfaPrerequisiteInfo;
   }

   public void setPaymentInfo(PaymentInfo paymentInfo) {
      this.paymentInfo = paymentInfo;
   }
}
