/*
 * Reads the number typed into the SMS dialog and passes it, as a one-element recipient array, to
 * the activity's static SMS invitation sender.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.elvalio.mobiledialer.ctf_1497157810901_P40990.R;

/** Sends the SMS invitation to the number typed into the dialog. */
final class EnterNumberListener implements DialogInterface.OnClickListener {
    private final InviteFriendsActivity activity;
    private final EditText input;

    EnterNumberListener(InviteFriendsActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Trimming makes blank or all-space input show only the empty-number toast and send
        // nothing; any other text is passed on as typed, minus its outer spaces.
        String number = input.getText().toString().trim();
        if (number.length() == 0) {
            Toast.makeText(activity, R.string.enter_number_empty, Toast.LENGTH_SHORT).show();
        } else {
            InviteFriendsActivity.sendSmsInvite(activity, new String[] {number});
        }
    }
}
