/*
 * Preference screen whose entries from R.xml.options are stored in the MobileDialer shared
 * preferences, where the More page reads the account back.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.elvalio.mobiledialer.ctf_1497157810901_P40990.R;

/** Settings: the account's user name and password, kept in the "MobileDialer" preferences. */
public class Options extends PreferenceActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The file name must be set before addPreferencesFromResource binds the entries; otherwise
        // they would bind to the default preferences file.
        getPreferenceManager().setSharedPreferencesName("MobileDialer");
        addPreferencesFromResource(R.xml.options);
    }
}
