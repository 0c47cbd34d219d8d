/*
 * Handles backing out of the number dialog by removing dialog 103, so a later showDialog(103)
 * builds a fresh dialog rather than showing this one again.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.content.DialogInterface;

/** Drops the number dialog when it is backed out of. */
final class EnterNumberCancelListener implements DialogInterface.OnCancelListener {
    private final InviteFriendsActivity activity;

    EnterNumberCancelListener(InviteFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.removeDialog(103);
    }
}
