/*
 * Mutable public fields: the three ByteArray fields start as non-null objects, the flags start
 * false and the port 0, until something reassigns them.
 */
package com.elvalio.itelmobiledialer.signalling;

/** What the switch offers this account; the switch fills it in. */
public final class StunInfo {
    public boolean VOIP;
    public boolean RATE;
    public boolean TOPUP;
    public ByteArray IVR_EXTENSION = new ByteArray("");
    public ByteArray SUPPORT_EXTENSION = new ByteArray("");
    public ByteArray moneyTransferIP = new ByteArray("");
    public int moneyTransferPort;
}
