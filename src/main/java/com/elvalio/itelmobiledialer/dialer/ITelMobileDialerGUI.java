package com.elvalio.itelmobiledialer.dialer;

/** The dialer's shared GUI state, set by the VoIP switch. */
public class ITelMobileDialerGUI {
    /** The dialer's status line. */
    public static String statusText = "";
}
