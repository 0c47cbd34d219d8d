package com.elvalio.itelmobiledialer.dialer;

import android.app.Activity;

/** How to use the dialer. A plain screen: its title comes from the manifest's label. */
public class HelpActivity extends Activity {
}
