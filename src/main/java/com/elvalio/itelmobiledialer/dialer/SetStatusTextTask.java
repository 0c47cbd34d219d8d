/*
 * Runnable that finds status_text in the given activity only when it runs and sets its text, so
 * that view must be in the activity's layout by then.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.app.Activity;
import android.widget.TextView;

import com.elvalio.mobiledialer.ctf_1497157810901_P40990.R;

/** Shows the given text in the registration status line. */
final class SetStatusTextTask implements Runnable {
    private final Activity activity;
    private final String text;

    SetStatusTextTask(Activity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        ((TextView) activity.findViewById(R.id.status_text)).setText(text);
    }
}
