/*
 * Reads the address typed into the e-mail dialog and passes it, as a one-element recipient array,
 * to the activity's static e-mail invitation sender.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.elvalio.mobiledialer.ctf_1497157810901_P40990.R;

/** Opens the e-mail invitation to the address typed into the dialog. */
final class EnterEmailListener implements DialogInterface.OnClickListener {
    private final InviteFriendsActivity activity;
    private final EditText input;

    EnterEmailListener(InviteFriendsActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Trimming makes input of only spaces count as empty, so it shows the empty-address toast
        // and sends nothing; the dialog itself is not removed here.
        String email = input.getText().toString().trim();
        if (email.length() == 0) {
            Toast.makeText(activity, R.string.enter_email_empty, Toast.LENGTH_SHORT).show();
        } else {
            InviteFriendsActivity.sendEmailInvite(activity, new String[] {email});
        }
    }
}
