/*
 * Robolectric tests of the root tabs and the More page: tab setup, settings storage, and the
 * service buttons, each gated by SIP registration and the switch's StunInfo offer. Setup resets
 * the shared static state first, because SIPProvider and its StunInfo live for the whole process
 * and other tests change them. Calls to the dialer appear as local broadcasts on the dialer GUI
 * action, and opened screens as activities started on the application.
 */
package com.elvalio.itelmobiledialer.dialer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.elvalio.itelmobiledialer.mobilemoney.MoneyTransferActivity;
import com.elvalio.itelmobiledialer.mobilemoney.MoneyTransferSession;
import com.elvalio.itelmobiledialer.signalling.ByteArray;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.StunInfo;
import com.elvalio.itelmobiledialer.topup.TopUpLogReportActivity;
import com.elvalio.mobiledialer.ctf_1497157810901_P40990.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.ContactsStandIn;

@RunWith(RobolectricTestRunner.class)
public class MorePageActivityTest {
    private final List<Intent> broadcasts = new ArrayList<Intent>();
    /**
     * The one StunInfo instance SIPProvider always returns, so writes here are what the page
     * reads.
     */
    private final StunInfo stunInfo = SIPProvider.getStunInfo();
    private ActivityController<RootActivity> root;
    private TabHost tabs;
    private MorePageActivity more;

    @Before
    public void openMoreTab() {
        Robolectric.setupContentProvider(ContactsStandIn.class, "com.android.contacts");
        // Starts unregistered with no rates, top-up or money-transfer port, and both extensions
        // set to the same non-empty value, so each test turns on only what it needs.
        SIPProvider.registered = false;
        stunInfo.RATE = stunInfo.TOPUP = false;
        stunInfo.IVR_EXTENSION = stunInfo.SUPPORT_EXTENSION = new ByteArray("7");
        stunInfo.moneyTransferPort = 0;
        root = Robolectric.buildActivity(RootActivity.class).setup();
        tabs = root.get().getTabHost();
        // The More tab is index 1; its embedded activity becomes the root's current activity only
        // after switching to it.
        tabs.setCurrentTab(1);
        more = (MorePageActivity) root.get().getCurrentActivity();
        LocalBroadcastManager.getInstance(more).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter("com.elvalio.itelmobiledialer.dialerguiintent"));
    }

    /** Returns the class name of the screen that the click opened, or null. */
    private String click(int buttonId) {
        more.findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity also takes the intent off the queue, so each click sees only what
        // it started itself.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void startShowsBothTabsWithTheirScreens() {
        assertEquals("Invite", ((TextView) tabs.getTabWidget().getChildTabViewAt(0).findViewById(android.R.id.title)).getText());
        assertEquals("More", ((TextView) tabs.getTabWidget().getChildTabViewAt(1).findViewById(android.R.id.title)).getText());
        // The invite activity exists because tab 0 was current when setup created the root.
        assertTrue(root.get().getLocalActivityManager().getActivity("invite") instanceof InviteFriendsActivity);
        assertEquals(root.get(), more.getParent());
    }

    @Test
    public void settingsSaveUsernameAndPassword() {
        assertEquals(Options.class.getName(), click(R.id.button_settings));
        // The click only queues the intent, so Options is set up separately to edit its
        // preferences.
        Options options = Robolectric.setupActivity(Options.class);
        ((EditTextPreference) options.findPreference("username")).setText("alice");
        ((EditTextPreference) options.findPreference("password")).setText("secret");
        // Setting the preferences' text writes straight into the MobileDialer file, which the More
        // page reads back.
        SharedPreferences saved = more.getSharedPreferences("MobileDialer", 0);
        assertEquals("alice", saved.getString("username", null));
        assertEquals("secret", saved.getString("password", null));
    }

    @Test
    public void ivrAndSupportAskTheDialerToCall() {
        SIPProvider.registered = true;
        stunInfo.IVR_EXTENSION = new ByteArray("70");
        stunInfo.SUPPORT_EXTENSION = new ByteArray("71");
        // Registered with both extensions reset, each click sends one broadcast: callivr first,
        // then callsupport.
        click(R.id.button_ivr);
        click(R.id.button_support);
        assertEquals(2, broadcasts.size());
        assertTrue(broadcasts.get(0).hasExtra("callivr"));
        assertTrue(broadcasts.get(1).hasExtra("callsupport"));
    }

    @Test
    public void ratesOpenWhenTheSwitchOffersThem() {
        SIPProvider.registered = true;
        // The RATE offer plus registration is enough to open RateActivity.
        stunInfo.RATE = true;
        assertEquals(RateActivity.class.getName(), click(R.id.button_rates));
    }

    @Test
    public void mobileMoneyStartsASessionWithTheSavedAccount() {
        // commit writes synchronously, so the click below sees the saved account.
        more.getSharedPreferences("MobileDialer", 0).edit()
                .putString("username", "alice").putString("password", "secret").commit();
        SIPProvider.registered = true;
        stunInfo.moneyTransferIP = new ByteArray("127.0.0.1");
        stunInfo.moneyTransferPort = 7070;
        assertEquals(MoneyTransferActivity.class.getName(), click(R.id.button_mobile_money));
        // The session takes the saved password and the StunInfo address and port before
        // MoneyTransferActivity opens; the last check finds them formatted into its only view.
        assertEquals("secret", MoneyTransferSession.current().password);
        ViewGroup content = (ViewGroup) Robolectric.setupActivity(MoneyTransferActivity.class).findViewById(android.R.id.content);
        assertEquals("Mobile money for alice at 127.0.0.1:7070", ((TextView) content.getChildAt(0)).getText().toString());
    }

    @Test
    public void helpOpens() {
        // Help opens even though setup leaves the dialer unregistered.
        assertEquals(HelpActivity.class.getName(), click(R.id.button_help));
    }

    @Test
    public void topUpOpensItsLogAndTheTabComesBack() {
        SIPProvider.registered = true;
        stunInfo.TOPUP = true;
        assertEquals(TopUpLogReportActivity.class.getName(), click(R.id.button_topup));
        // Switching tabs while the top-up screen is out, then pausing and resuming the root,
        // brings back tab 1, saved when the child launched it.
        tabs.setCurrentTab(0);
        root.pause().resume();
        assertEquals(1, tabs.getCurrentTab());
    }

    @Test
    public void backSendsTheAppToTheBackground() {
        // The More page hands back to the root, which moves the task to the background and reports
        // the key as handled.
        assertTrue(more.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(((ShadowActivity) Shadow.extract(root.get())).isTaskMovedToBack());
    }

    @Test
    public void servicesNeedRegistrationAndTheSwitchsOffer() {
        int[] services = {R.id.button_ivr, R.id.button_support, R.id.button_rates, R.id.button_mobile_money, R.id.button_topup};
        // Unregistered, every service shows the not-registered toast; registered, they still open
        // nothing under the setup's StunInfo values and show support_not_available.
        for (boolean registered : new boolean[] {false, true}) {
            SIPProvider.registered = registered;
            for (int service : services) {
                assertNull(click(service));
                assertEquals(more.getString(registered ? R.string.support_not_available : R.string.dialer_not_registered),
                        ShadowToast.getTextOfLatestToast());
            }
        }
        // No service sent a call broadcast in either pass.
        assertTrue(broadcasts.isEmpty());
    }
}
