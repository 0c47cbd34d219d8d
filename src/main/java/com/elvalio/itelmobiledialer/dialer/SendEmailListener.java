/*
 * Positive button of the e-mail confirmation: passes the activity's selectedContacts, read when
 * the button is pressed, to the static sendEmailInvites.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.content.DialogInterface;

/** Confirms the e-mail invitation to the selected contacts. */
final class SendEmailListener implements DialogInterface.OnClickListener {
    private final InviteFriendsActivity activity;

    SendEmailListener(InviteFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        InviteFriendsActivity.sendEmailInvites(activity, activity.selectedContacts);
    }
}
