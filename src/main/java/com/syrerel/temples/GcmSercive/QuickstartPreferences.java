/*
 * Shared key strings: a local broadcast action and a preference key for the token-sent flag.
 */
package com.syrerel.temples.GcmSercive;

public class QuickstartPreferences {

    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";

}
