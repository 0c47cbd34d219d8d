/*
 * Static holder: registered is a plain flag other code sets, and getStunInfo always returns the
 * same StunInfo instance.
 */
package com.elvalio.itelmobiledialer.signalling;

/** The dialer's link to the switch: its registration state and the stun info it sent. */
public final class SIPProvider {
    public static boolean registered;

    private static final StunInfo stunInfo = new StunInfo();

    public static StunInfo getStunInfo() {
        return stunInfo;
    }
}
