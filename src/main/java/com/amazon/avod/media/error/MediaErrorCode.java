package com.amazon.avod.media.error;

/**
 * An error code reported outside the media framework (to the player's listeners and to reports).
 * The framework's internal errors each map onto one of these.
 */
public interface MediaErrorCode {
    /**
     * @return the code's name as reported; an enum code's constant name.
     */
    default String getName() {
        return toString();
    }

    /**
     * @return the code's number; codes without numbers of their own count by their place in their enum.
     */
    default int getNumber() {
        return this instanceof Enum ? ((Enum<?>) this).ordinal() : 0;
    }

    /**
     * @return the kind of code: the name of the type that declares it (StandardErrorCode, ...).
     */
    default String getCategory() {
        return getClass().getSimpleName();
    }

    default String toReportableString() {
        return getName();
    }
}
