/*
 * Gives the invite screen's pager exactly one page; every position gets a new ContactsFragment,
 * and a count of 1 keeps the pager from asking for any other position.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/** The invite screen's single page: the contact list. */
final class InviteFriendsPagerAdapter extends FragmentPagerAdapter {

    InviteFriendsPagerAdapter(FragmentActivity activity, FragmentManager manager) {
        super(manager);
    }

    @Override
    public Fragment getItem(int position) {
        return new InviteFriendsActivity.ContactsFragment();
    }

    @Override
    public int getCount() {
        return 1;
    }
}
