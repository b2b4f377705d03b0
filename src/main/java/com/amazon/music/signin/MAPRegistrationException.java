package com.amazon.music.signin;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * This class represents a {@code MAPRegistrationException} that contains the MAP APIs response details.
 */
public class MAPRegistrationException extends Exception {

    // The error code from the MAP API response.
    private final int errorCode;
    // The error message from the MAP API response.
    private final String errorMessage;
    // The specific MAP Account Manager error type, mapping to the error code from the Bundle returned from MAP APIs.
    private final String mapAccountManagerDetailedErrorType;
    // The name of the MAP API request that this exception is related to.
    private final MAPApiName mapApiName;

   /**
    * Fields are final and set only here. Nothing is passed to the super constructor, so
    * getMessage() stays null; read getErrorMessage() instead.
    */
   public MAPRegistrationException(@Nullable final int errorCode, @Nullable final String errorMessage,
                                   @NonNull final String mapAccountManagerDetailedErrorType,
                                   @NonNull final MAPApiName mapApiName) {
      this.errorCode = errorCode;
      this.errorMessage = errorMessage;
      this.mapAccountManagerDetailedErrorType = mapAccountManagerDetailedErrorType;
      this.mapApiName = mapApiName;
   }

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    public String getMapAccountManagerDetailedErrorType() {
        return this.mapAccountManagerDetailedErrorType;
    }

    public MAPApiName getMAPApiName() {
        return this.mapApiName;
    }

}
