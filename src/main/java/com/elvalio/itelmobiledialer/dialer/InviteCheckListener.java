/*
 * Mirrors a row's check box into the adapter's checkedIds, finding the contact through the
 * ContactRowHolder tagged on the box's parent view.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.view.View;
import android.widget.CompoundButton;

/** Keeps the adapter's checked contact ids in step with a row's check box. */
final class InviteCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final InviteFriendsActivity.ContactsAdapter adapter;

    InviteCheckListener(InviteFriendsActivity.ContactsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton box, boolean checked) {
        // The box's direct parent must carry the row holder as its tag.
        Long contactId = ((InviteFriendsActivity.ContactRowHolder) ((View) box.getParent()).getTag()).contactId;
        if (!checked) {
            adapter.checkedIds.remove(contactId);
        } else if (!adapter.checkedIds.contains(contactId)) {
            adapter.checkedIds.add(contactId);
        }
    }
}
