/*
 * Robolectric tests of the invite screen against a test contacts provider seeded with four
 * contacts, covering the listing, photo loading around flings, search, SMS and e-mail invitations
 * to ticked contacts or typed values, the entry dialogs' removal, and the registration status
 * line. SMS invitations are observed as local broadcasts on the dialer GUI action, e-mail ones as
 * started ACTION_SEND activities. Setup sets the SIP and VoIP flags and the status text before the
 * activity starts, since the status line already shows them right after creation.
 */
package com.elvalio.itelmobiledialer.dialer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.mobiledialer.ctf_1497157810901_P40990.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import standin.ContactsStandIn;
import standin.StartApp;

@RunWith(RobolectricTestRunner.class)
public class InviteFriendsActivityTest {
    /**
     * Every intent sent on the dialer GUI action, collected by the receiver registered at the end
     * of launch.
     */
    private final List<Intent> broadcasts = new ArrayList<Intent>();
    /**
     * Contact id of the contact with two numbers, later compared with the adapter's checked ids.
     */
    private long alice;
    private InviteFriendsActivity activity;
    private ListView list;
    private InviteFriendsActivity.ContactsAdapter adapter;

    @Before
    public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Registered before any insert, so the inserts and the activity's queries all go to the
        // test provider.
        Robolectric.setupContentProvider(ContactsStandIn.class, "com.android.contacts");
        // Gives the first contact a photo row made from the app icon's bytes, so its list row
        // shows a real image instead of the placeholder.
        ContentValues photo = new ContentValues();
        photo.put("contact_id", StartApp.addContact("Carol White", "+3333", "carol@example.com"));
        photo.put("mimetype", "vnd.android.cursor.item/photo");
        photo.put("data15", app.getResources().openRawResource(R.drawable.icon).readAllBytes());
        app.getContentResolver().insert(Uri.parse("content://com.android.contacts/data"), photo);
        alice = StartApp.addContact("Alice Martin", "+2222", "+1111");
        // Only contacts with both a name and a phone number are listed: the e-mail-only contact
        // and the nameless one are left out, which is why the list counts 2.
        StartApp.addContact("Bob Stone", "bob@example.com");
        StartApp.addContact("", "+4444");
        // Chained assignment sets both registration and VoIP to true, so the status line starts
        // visible with the active icon.
        SIPProvider.registered = SIPProvider.getStunInfo().VOIP = true;
        ITelMobileDialerGUI.statusText = "Registered";
        activity = Robolectric.setupActivity(InviteFriendsActivity.class);
        // Contacts load asynchronously, so the list is only usable once a cursor has arrived.
        waitForContacts(null);
        // Registered after setup, so broadcasts made while the activity starts are not counted.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter("com.elvalio.itelmobiledialer.dialerguiintent"));
    }

    /**
     * Polls up to 500 times, sleeping 10 ms and draining the main looper each round, until the
     * list's adapter has a cursor different from previous; with null any cursor ends the wait.
     * After 500 rounds it returns silently, leaving list and adapter at their last values.
     */
    private void waitForContacts(Cursor previous) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            list = (ListView) activity.findViewById(android.R.id.list);
            adapter = list == null ? null : (InviteFriendsActivity.ContactsAdapter) list.getAdapter();
            if (adapter != null && adapter.getCursor() != null && adapter.getCursor() != previous) return;
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private View row(int position) {
        // No convertView is passed, so each call inflates and binds a new row.
        return adapter.getView(position, null, list);
    }

    private String name(int position) {
        return ((TextView) row(position).findViewById(R.id.tvName)).getText().toString();
    }

    /**
     * Returns the resource id Robolectric recorded for the ImageView's drawable, letting tests
     * tell the placeholder resource apart from a decoded photo.
     */
    private static int image(View parent, int id) {
        return shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private void tick(int... positions) {
        // Each position is ticked on its own new row; the check listener then records that
        // contact's id in the adapter.
        for (int position : positions) ((CheckBox) row(position).findViewById(R.id.invite)).setChecked(true);
    }

    /**
     * Returns the latest AlertDialog Robolectric has seen, which is null if none was ever shown
     * and may be an older dialog if this click opened none.
     */
    private AlertDialog click(int buttonId) {
        activity.findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens a dialog through the options menu item, types into the first child of its custom view,
     * and presses the positive button; the dialog is returned so its later removal can be checked.
     */
    private AlertDialog typeInMenuDialog(int menuItem, String value) {
        shadowOf(activity).clickMenuItem(menuItem);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0)).setText(value);
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        return dialog;
    }

    private String invitation() {
        // Expected invitation body: sms_content with every "name" replaced by the app name, the
        // same text both the SMS and e-mail paths must carry.
        return activity.getString(R.string.sms_content).replaceAll("name", activity.getString(R.string.app_name));
    }

    @Test
    public void listsNamedContactsWithANumberSortedWithPhotoOrPlaceholder() {
        // Two of the four contacts, in name order; the first has no photo and shows the
        // placeholder, the second shows its stored photo.
        assertEquals(2, adapter.getCount());
        assertEquals("Alice Martin", name(0));
        assertEquals("Carol White", name(1));
        assertEquals(R.drawable.pic_phonebook_no_image, image(row(0), R.id.contact_image));
        assertNotEquals(R.drawable.pic_phonebook_no_image, image(row(1), R.id.contact_image));

        View aliceRow = row(0);
        CheckBox box = (CheckBox) aliceRow.findViewById(R.id.invite);
        box.setChecked(true);
        // Rebinding the same view to the other position and back, as a recycled row would be, must
        // leave the box ticked and the checked ids holding only that one contact.
        adapter.getView(1, aliceRow, list);
        adapter.getView(0, aliceRow, list);
        assertTrue(box.isChecked());
        assertEquals(List.of(alice), adapter.getCheckedIds());
        // Unticking removes the id again, leaving the list empty.
        box.setChecked(false);
        assertTrue(adapter.getCheckedIds().isEmpty());
    }

    @Test
    public void skipsPhotosWhileFlingingAndLoadsThemWhenItEnds() {
        final List<String> rebinds = new ArrayList<String>();
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                rebinds.add("rebind");
            }
        });
        // The list's scroll listener is read from its private field, so states can be fed in
        // without a real gesture.
        AbsListView.OnScrollListener tracker = ReflectionHelpers.getField(list, "mOnScrollListener");
        tracker.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
        // During a fling a newly bound row shows the placeholder, even for the contact that has a
        // photo.
        assertEquals(R.drawable.pic_phonebook_no_image, image(row(1), R.id.contact_image));
        tracker.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Fling to idle triggers exactly one notifyDataSetChanged, seen by the observer, after
        // which the photo binds.
        assertEquals(1, rebinds.size());
        assertNotEquals(R.drawable.pic_phonebook_no_image, image(row(1), R.id.contact_image));
    }

    @Test
    public void searchFiltersTheListAndClearingShowsAll() throws InterruptedException {
        EditText search = (EditText) activity.findViewById(R.id.searchText);
        search.setText("car");
        // Each text change starts a new query, so the wait is for a cursor other than the current
        // one.
        waitForContacts(adapter.getCursor());
        assertEquals(1, adapter.getCount());
        assertEquals("Carol White", name(0));
        search.setText("");
        // Clearing the search brings back both listed contacts.
        waitForContacts(adapter.getCursor());
        assertEquals(2, adapter.getCount());
    }

    @Test
    public void smsInvitesTheFirstNumberOfEachTickedContact() {
        tick(0, 1);
        // Confirming sends one broadcast with the sendsms flag, the ticked contacts' numbers in
        // list order under to1, and the invitation under compose.
        press(click(R.id.invite_by_sms), AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, broadcasts.size());
        assertTrue(broadcasts.get(0).hasExtra("sendsms"));
        assertArrayEquals(new String[] {"+1111", "+3333"}, broadcasts.get(0).getStringArrayExtra("to1"));
        assertEquals(invitation(), broadcasts.get(0).getStringExtra("compose"));
    }

    @Test
    public void emailInvitesTheTickedContactsThatHaveAnAddress() {
        tick(0);
        // With only the contact lacking an e-mail address ticked, no dialog opens and the
        // no_email_alert toast shows instead.
        assertNull(click(R.id.invite_by_email));
        assertEquals(activity.getString(R.string.no_email_alert), ShadowToast.getTextOfLatestToast());

        tick(1);
        // Once a contact with an address is ticked too, the one without is simply left out of
        // EXTRA_EMAIL.
        press(click(R.id.invite_by_email), AlertDialog.BUTTON_POSITIVE);
        Intent composer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, composer.getAction());
        assertArrayEquals(new String[] {"carol@example.com"}, composer.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(invitation(), composer.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void smsToATypedNumber() {
        // With nothing ticked, the SMS button opens the enter-number dialog rather than a
        // confirmation.
        AlertDialog dialog = click(R.id.invite_by_sms);
        assertEquals(activity.getString(R.string.enter_number_title), shadowOf(dialog).getTitle());
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        // Positive with an empty field only toasts; no broadcast is sent.
        assertTrue(broadcasts.isEmpty());
        assertEquals(activity.getString(R.string.enter_number_empty), ShadowToast.getTextOfLatestToast());

        // The menu item opens the same dialog and sends one broadcast with the typed number.
        dialog = typeInMenuDialog(R.id.send_sms, "+5555");
        assertArrayEquals(new String[] {"+5555"}, broadcasts.get(0).getStringArrayExtra("to1"));
        assertEquals(invitation(), broadcasts.get(0).getStringExtra("compose"));

        // Cancelling runs the cancel listener, which removes dialog 103, so showing it again
        // builds a new instance.
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        activity.showDialog(103);
        assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void emailToATypedAddress() {
        AlertDialog dialog = click(R.id.invite_by_email);
        assertEquals(activity.getString(R.string.enter_email_title), shadowOf(dialog).getTitle());
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        // Positive with an empty field starts no activity and only toasts.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.enter_email_empty), ShadowToast.getTextOfLatestToast());

        dialog = typeInMenuDialog(R.id.send_email, "dan@example.com");
        Intent composer = shadowOf(activity).getNextStartedActivity();
        assertArrayEquals(new String[] {"dan@example.com"}, composer.getStringArrayExtra(Intent.EXTRA_EMAIL));

        activity.showDialog(104);
        // Negative removes dialog 104, so the next showDialog creates a new dialog; the chained
        // assignment keeps that new one for the back-out check.
        press(dialog, AlertDialog.BUTTON_NEGATIVE);
        activity.showDialog(104);
        assertNotSame(dialog, dialog = ShadowAlertDialog.getLatestAlertDialog());
        // Backing out removes it as well, so one more showDialog again yields a new instance.
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        activity.showDialog(104);
        assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void statusLineFollowsRegistrationUntilDestroyAndHidesWithoutVoip() {
        View status = activity.findViewById(R.id.registration_status);
        assertEquals("Registered", ((TextView) status.findViewById(R.id.status_text)).getText().toString());
        assertEquals(R.drawable.active, image(status, R.id.status_icon));
        assertEquals(View.VISIBLE, status.getVisibility());

        SIPProvider.getStunInfo().VOIP = false;
        // A second activity built with VoIP off hides its status line; it is destroyed at once so
        // the broadcast below can show its receiver stopped.
        View destroyed = Robolectric.buildActivity(InviteFriendsActivity.class).setup().destroy().get().findViewById(R.id.registration_status);
        assertEquals(View.INVISIBLE, destroyed.getVisibility());

        ITelMobileDialerGUI.statusText = "Connection lost";
        SIPProvider.registered = false;
        // The dialpad broadcast updates the live activity's text and icon, while the destroyed one
        // keeps the active icon, showing its receiver was unregistered on destroy.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.elvalio.dialer.dialpad_intent_filter"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Connection lost", ((TextView) status.findViewById(R.id.status_text)).getText().toString());
        assertEquals(R.drawable.inactive, image(status, R.id.status_icon));
        assertEquals(R.drawable.active, image(destroyed, R.id.status_icon));
    }
}
