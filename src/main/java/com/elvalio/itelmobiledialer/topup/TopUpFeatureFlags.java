package com.elvalio.itelmobiledialer.topup;

/** Switches for the top-up feature. */
public class TopUpFeatureFlags {
    /** Whether this build offers top-up. */
    public static boolean enabled = true;
}
