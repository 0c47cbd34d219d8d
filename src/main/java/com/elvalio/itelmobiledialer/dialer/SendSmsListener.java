/*
 * Positive button of the SMS confirmation: passes the activity's selectedContacts, read when the
 * button is pressed, to the static sendSmsInvites.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.content.DialogInterface;

/** Confirms the SMS invitation to the selected contacts. */
final class SendSmsListener implements DialogInterface.OnClickListener {
    private final InviteFriendsActivity activity;

    SendSmsListener(InviteFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        InviteFriendsActivity.sendSmsInvites(activity, activity.selectedContacts);
    }
}
