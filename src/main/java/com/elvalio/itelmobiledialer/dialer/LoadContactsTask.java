/*
 * Runnable that starts loader 0, without arguments, on the fragment's LoaderManager, using the
 * fragment itself as the callbacks that receive the contacts cursor.
 */
package com.elvalio.itelmobiledialer.dialer;

/** Starts loading the contacts of the given fragment. */
final class LoadContactsTask implements Runnable {
    private final InviteFriendsActivity.ContactsFragment fragment;

    LoadContactsTask(InviteFriendsActivity.ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.getLoaderManager().initLoader(0, null, fragment);
    }
}
