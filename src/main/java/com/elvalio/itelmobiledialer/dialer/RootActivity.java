/*
 * Tab host that embeds the invite and More screens as child activities and brings back the
 * selected tab after a child's screen returns. A child calls prepareChildActivityLaunch before
 * starting another activity; onResume then switches to the saved tab once and clears it. Back on a
 * child is routed to onChildBackPressed, which moves the whole task to the background.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.elvalio.mobiledialer.ctf_1497157810901_P40990.R;

/** The launcher screen: the "Invite" and "More" tabs. */
public class RootActivity extends TabActivity {

    /**
     * -1 means there is no tab to restore; any value of 0 or more is a tab index saved by
     * prepareChildActivityLaunch.
     */
    private int returnTab = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TabHost tabHost = getTabHost();
        tabHost.addTab(tabHost.newTabSpec("invite").setIndicator(getString(R.string.invite_tab))
                .setContent(new Intent(this, InviteFriendsActivity.class)));
        tabHost.addTab(tabHost.newTabSpec("more").setIndicator(getString(R.string.more_tab))
                .setContent(new Intent(this, MorePageActivity.class)));
    }

    /** Remembers the current tab, so that it is shown again when the root comes back. */
    public void prepareChildActivityLaunch() {
        returnTab = getTabHost().getCurrentTab();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (returnTab >= 0) {
            getTabHost().setCurrentTab(returnTab);
            // Cleared so that later resumes with no launch in between keep whatever tab the user
            // picked.
            returnTab = -1;
        }
    }

    /** Back on a tab sends the app to the background, so the dialer keeps running. */
    public void onChildBackPressed() {
        moveTaskToBack(true);
    }
}
