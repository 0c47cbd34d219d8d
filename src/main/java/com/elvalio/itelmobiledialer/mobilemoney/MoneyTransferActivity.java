/*
 * Shows a single TextView built by formatting the money_transfer_session string with the current
 * session's username, ip and port.
 */
package com.elvalio.itelmobiledialer.mobilemoney;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.elvalio.mobiledialer.ctf_1497157810901_P40990.R;

/** Mobile money: shows the current session's user and server. */
public class MoneyTransferActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MoneyTransferSession.start must have run first, because current() returns null until it
        // does.
        MoneyTransferSession session = MoneyTransferSession.current();
        TextView text = new TextView(this);
        text.setText(getString(R.string.money_transfer_session, session.username, session.ip, session.port));
        setContentView(text);
    }
}
