package com.elvalio.itelmobiledialer.topup;

import android.app.Activity;

/** The top-up log. A plain screen: its title comes from the manifest's label. */
public class TopUpLogReportActivity extends Activity {
}
