package com.elvalio.itelmobiledialer.dialer;

import android.app.Activity;

/** Call rates. A plain screen: its title comes from the manifest's label. */
public class RateActivity extends Activity {
}
