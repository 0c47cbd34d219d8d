/*
 * Handles backing out of the e-mail dialog the same way as Cancel: removeDialog(104) discards it,
 * so a later showDialog(104) creates a new one.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.content.DialogInterface;

/** Drops the e-mail dialog when it is backed out of. */
final class EnterEmailDismissListener implements DialogInterface.OnCancelListener {
    private final InviteFriendsActivity activity;

    EnterEmailDismissListener(InviteFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.removeDialog(104);
    }
}
