package com.google.android.ump;

/** Stand-in for the consent SDK's state: consent starts unknown; reset sets it back to unknown. */
public final class ConsentInformation {
    private int consentStatus = ConsentStatus.UNKNOWN;

    public int getConsentStatus() {
        return consentStatus;
    }

    /**
     * In this stub the status always stays UNKNOWN, whereas the real SDK's consent update changes
     * it.
     */
    public void reset() {
        consentStatus = ConsentStatus.UNKNOWN;
    }

    public static final class ConsentStatus {
        public static final int UNKNOWN = 0;
        public static final int NOT_REQUIRED = 1;

        private ConsentStatus() {
        }
    }
}
