/*
 * Copies the dialer's shared status text and SIP registration flag onto the invite screen each
 * time the dialpad broadcast arrives.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvalio.itelmobiledialer.signalling.SIPProvider;

/** Refreshes the invite screen's registration status whenever the dialpad broadcasts a change. */
final class DialpadIntentReceiver extends BroadcastReceiver {
    private final InviteFriendsActivity activity;

    DialpadIntentReceiver(InviteFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both static fields are read when the broadcast is delivered, so the screen shows
        // whatever the dialer last wrote, not a value captured earlier.
        activity.setStatusText(ITelMobileDialerGUI.statusText);
        activity.setStatusActive(SIPProvider.registered);
    }
}
