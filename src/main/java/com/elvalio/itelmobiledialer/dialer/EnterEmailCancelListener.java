/*
 * Handles the e-mail dialog's Cancel button by removing dialog 104, so the next showDialog(104)
 * builds a fresh, empty dialog instead of reusing this one.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.content.DialogInterface;

/** Drops the e-mail dialog when its Cancel button is pressed. */
final class EnterEmailCancelListener implements DialogInterface.OnClickListener {
    private final InviteFriendsActivity activity;

    EnterEmailCancelListener(InviteFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.removeDialog(104);
    }
}
