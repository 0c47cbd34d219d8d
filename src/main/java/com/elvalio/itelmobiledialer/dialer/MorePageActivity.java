/*
 * Handles the buttons of the "more" page, dispatched in onClick by view ID. Most actions first
 * require SIP registration and then a feature enabled in the StunInfo read in onCreate; if either
 * is missing, a toast explains why. IVR and support calls are requested by a local broadcast to
 * the dialer GUI. The other buttons start activities, and mobile money first starts a
 * MoneyTransferSession with stored credentials. The activity runs inside a RootActivity parent,
 * which handles the back key and is told before the top-up screen launches.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.elvalio.itelmobiledialer.mobilemoney.MoneyTransferActivity;
import com.elvalio.itelmobiledialer.mobilemoney.MoneyTransferSession;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.StunInfo;
import com.elvalio.itelmobiledialer.topup.TopUpFeatureFlags;
import com.elvalio.itelmobiledialer.topup.TopUpLogReportActivity;
import com.elvalio.mobiledialer.ctf_1497157810901_P40990.R;

public class MorePageActivity extends Activity {

	/**
	 * Read once in onCreate. The mobile money case calls getStunInfo() again for its port check
	 * but takes the IP and port from this field.
	 */
	private StunInfo stunInfo;

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		stunInfo = SIPProvider.getStunInfo();
		// requestWindowFeature must be called before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		setContentView(R.layout.morepage_layout_new);
	}
	
	/**
	 * Registration is checked before the feature flag in each guarded case, so an unregistered
	 * user sees the not-registered message first.
	 */
	public void onClick(View target) {
		switch(target.getId()) {
		case R.id.button_settings:
			startActivity(new Intent(this, Options.class));
			break;
		case R.id.button_ivr:
		{
			if (!SIPProvider.registered) {
				Toast.makeText(this, R.string.dialer_not_registered, Toast.LENGTH_SHORT).show();
				return;
			}
			// An extension shorter than 2 counts as not configured; for example, a length of 1
			// shows the unavailable toast.
			if (stunInfo.IVR_EXTENSION.getLength() < 2) {
				Toast.makeText(this, R.string.support_not_available, Toast.LENGTH_LONG).show();
				return;
			}
			
			// Only the "callivr" flag is sent. The dialer GUI's receiver places the call itself.
			Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
			intent.putExtra("callivr", "");
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
			return;
		}
		case R.id.button_support:
		{
			if (!SIPProvider.registered) {
				Toast.makeText(this, R.string.dialer_not_registered, Toast.LENGTH_SHORT).show();
				return;
			}
			if (stunInfo.SUPPORT_EXTENSION.getLength() < 2) {
				Toast.makeText(this, R.string.support_not_available, Toast.LENGTH_LONG).show();
				return;
			}
			
			Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
			intent.putExtra("callsupport", "");
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
			return;
		}
		case R.id.button_rates:
			if (!SIPProvider.registered) {
				Toast.makeText(this, R.string.dialer_not_registered, Toast.LENGTH_SHORT).show();
				return;
			}
			// Rates depend on the RATE flag rather than on an extension.
			if (!stunInfo.RATE) {
				Toast.makeText(this, R.string.support_not_available, Toast.LENGTH_LONG).show();
				return;
			}
			
			startActivity(new Intent(this, RateActivity.class));
			return;
		case R.id.button_mobile_money:
			if (!SIPProvider.registered) {
				Toast.makeText(this, R.string.dialer_not_registered, Toast.LENGTH_SHORT).show();
			} else if (SIPProvider.getStunInfo().moneyTransferPort != 0) {
				// Credentials come from the "MobileDialer" preferences and default to "" when
				// missing. The session is started before its activity opens.
				SharedPreferences settings = getSharedPreferences("MobileDialer", Context.MODE_PRIVATE);
				String username = settings.getString("username", "");
				String password = settings.getString("password", "");
				MoneyTransferSession.start(username, password, stunInfo.moneyTransferIP.toString(), stunInfo.moneyTransferPort);
				startActivity(new Intent(this, MoneyTransferActivity.class));
			} else {
				Toast.makeText(this, R.string.support_not_available, Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.button_help:
			startActivity(new Intent(this, HelpActivity.class));
			break;
		case R.id.button_topup:
			// Top-up requires registration, the global TopUpFeatureFlags switch and the server's
			// TOPUP flag.
			if (!SIPProvider.registered)
				Toast.makeText(this, R.string.dialer_not_registered, Toast.LENGTH_LONG).show();
			else if (!TopUpFeatureFlags.enabled || !stunInfo.TOPUP)
				Toast.makeText(this, R.string.support_not_available, Toast.LENGTH_LONG).show();
			else {
				((RootActivity)getParent()).prepareChildActivityLaunch();
				// The parent is told before the child launches, so this activity must be hosted by
				// a RootActivity.
				startActivity(new Intent(this, TopUpLogReportActivity.class));
			}
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and passed to the parent. All other keys return false without calling
		// super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			((RootActivity) getParent()).onChildBackPressed();
			return true;
		}
		return false;
	}
}
