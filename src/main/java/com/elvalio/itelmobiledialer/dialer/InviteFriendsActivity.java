/*
 * Lets the user pick phone contacts and invite them by SMS or e-mail. The activity hosts a
 * ViewPager filled by InviteFriendsPagerAdapter. ContactsFragment loads contacts that have a phone
 * number through a CursorLoader, filtered by its search box, and shows them with ContactsAdapter,
 * which keeps the checked contact IDs. An invite button copies those IDs into the activity's
 * selectedContacts and opens a numbered dialog: 101 and 102 confirm sending to the selection,
 * while 103 and 104 ask for a number or address when nothing is checked. SMS invites go out as a
 * local broadcast to the dialer, and e-mail invites start a SEND intent.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView.OnScrollListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.util.ContactEmailLookup;
import com.elvalio.itelmobiledialer.util.ScrollStateTracker;
import com.elvalio.mobiledialer.ctf_1497157810901_P40990.R;

import java.util.ArrayList;
import java.util.Locale;

@SuppressWarnings("deprecation")
public class InviteFriendsActivity extends FragmentActivity
{

    private ViewPager pager;
    private android.support.v4.app.FragmentPagerAdapter pagerAdapter;
    /**
     * Created with the activity as its argument, registered in onCreate and unregistered in
     * onDestroy, so it only receives broadcasts between those two calls.
     */
    private BroadcastReceiver receiver = new DialpadIntentReceiver(this);
    private Handler handler;
    /**
     * Set by ContactsFragment.onClick just before dialogs 101 and 102 are shown. Building dialog
     * 102 iterates it, so it must be set by then.
     */
    ArrayList<Long> selectedContacts;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.invite_friends_main_layout);

        pager = (ViewPager) findViewById(R.id.viewPager);
        pagerAdapter = new InviteFriendsPagerAdapter(this, getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(0);

        // Must be created before the setStatusText and setStatusActive calls below, because both
        // post their work through this handler.
        handler = new Handler();

        // Listens for local broadcasts with this action. They are delivered only within this app's
        // process.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("com.elvalio.dialer.dialpad_intent_filter"));

        setStatusText(ITelMobileDialerGUI.statusText);
        setStatusActive(SIPProvider.registered);

        // hide registration status info from GUI if VoIP is disabled
        if (!SIPProvider.getStunInfo().VOIP) {
            // INVISIBLE rather than GONE, so the status area still takes its space in the layout.
            findViewById(R.id.registration_status).setVisibility(View.INVISIBLE);
        }

    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no broadcast reaches the receiver of an activity
        // that is being torn down.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        AlertDialog dialog;
        AlertDialog.Builder builder;
        // Dialog IDs: 101 confirms SMS to the selected contacts, 102 confirms e-mail to them, 103
        // asks for a number, and 104 asks for an address.
        switch (id) {
            case 101:
                // Only the Yes button has a listener; No passes null and just dismisses the
                // dialog.
                dialog = new AlertDialog.Builder(this).setIcon(R.drawable.icon)
                        .setMessage(getString(R.string.send_sms_confirmation))
                        .setTitle(getString(R.string.send_sms_title))
                        .setPositiveButton(getString(R.string.yes_button), new SendSmsListener(InviteFriendsActivity.this))
                        .setNegativeButton(getString(R.string.no_button), null).create();
                return dialog;

            case 102:
                // The addresses are gathered when the dialog is built, only to decide whether any
                // exist. Contacts with no e-mail are skipped. For example, with three contacts
                // selected of which one has an address, the dialog is shown. With none, a toast
                // appears instead.
                ArrayList<String> emailsList = new ArrayList<String>();
                for (int i = 0; i < selectedContacts.size(); i++) {
                    String email = ContactEmailLookup.getEmail(InviteFriendsActivity.this, selectedContacts.get(i));
                    if (email != null) emailsList.add(email);
                }
                if (emailsList.size() == 0) {
                    Toast.makeText(InviteFriendsActivity.this, getString(R.string.no_email_alert), 2000).show();
                    // The break leads to the final return null, so no confirmation dialog is
                    // created in this case.
                    break;
                }
                dialog = new AlertDialog.Builder(InviteFriendsActivity.this).setIcon(R.drawable.icon)
                        .setMessage(getString(R.string.send_email_confirmation))
                        .setTitle(getString(R.string.send_email_title))
                        .setPositiveButton(getString(R.string.yes_button), new SendEmailListener(InviteFriendsActivity.this))
                        .setNegativeButton(getString(R.string.no_button), null).create();
                return dialog;

            case 103:
                String dialogTitle = InviteFriendsActivity.this.getString(R.string.enter_number_title);
                String numberDialogContent = InviteFriendsActivity.this.getString(R.string.enter_number_content);
                builder = new AlertDialog.Builder(InviteFriendsActivity.this);
                builder.setIcon(R.drawable.icon).setTitle(dialogTitle);
                // The same EditText is handed to EnterNumberListener so that the OK handler can
                // read the typed number.
                EditText input = new EditText(this);
                input.setInputType(InputType.TYPE_CLASS_NUMBER);
                input.setHint(numberDialogContent);
                builder.setPositiveButton(android.R.string.ok, new EnterNumberListener(InviteFriendsActivity.this, input));
                // This dialog has no negative button. Back or a touch outside goes to this cancel
                // listener.
                builder.setOnCancelListener(new EnterNumberCancelListener(InviteFriendsActivity.this));
                dialog = builder.create();
                // The input is attached after create() with 10 pixels of spacing on each side.
                dialog.setView(input, 10, 10, 10, 10);
                return dialog;

            case 104:
                String emailDialogTitle = InviteFriendsActivity.this.getString(R.string.enter_email_title);
                String emailDialogContent = InviteFriendsActivity.this.getString(R.string.enter_email_content);
                builder = new AlertDialog.Builder(InviteFriendsActivity.this);
                builder.setIcon(R.drawable.icon).setTitle(emailDialogTitle);
                EditText emailEditText = new EditText(InviteFriendsActivity.this);
                emailEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                emailEditText.setHint(emailDialogContent);
                builder.setPositiveButton(android.R.string.ok, new EnterEmailListener(InviteFriendsActivity.this, emailEditText));
                // Pressing Cancel and dismissing by back go to two different listeners.
                builder.setNegativeButton(R.string.cancel, new EnterEmailCancelListener(InviteFriendsActivity.this));
                builder.setOnCancelListener(new EnterEmailDismissListener(InviteFriendsActivity.this));

                dialog = builder.create();
                dialog.setView(emailEditText, 10, 10, 10, 10);
                return dialog;

            default:
                return null;
        }
        return null;
    }

    /** Inflate menu items */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);
        return true;
    }

    /** Handle menu item actions */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.send_email:
                // removeDialog drops the cached dialog so that onCreateDialog builds a fresh one
                // with an empty input. Without it, the managed-dialog mechanism would reuse the
                // earlier instance.
                removeDialog(104);
                showDialog(104);
                break;
            case R.id.send_sms:
                removeDialog(103);
                showDialog(103);
                break;
        }
        // Handled items still fall through to super, and its result is returned as well.
        return super.onOptionsItemSelected(item);
    }

    public final void setStatusText(String text) {
        // The task runs on the thread that created the handler in onCreate, so callers on other
        // threads can use this method.
        handler.post(new SetStatusTextTask(this, text));
    }

    public final void setStatusActive(boolean active) {
        // Chooses the active or inactive drawable, which the posted task then shows.
        final int registeredDrawableResource = active ? R.drawable.active : R.drawable.inactive;
        handler.post(new SetStatusActiveTask(this, registeredDrawableResource));
    }

    /** Sends the invitation SMS to the first phone number found for each given contact. */
    static void sendSmsInvites(InviteFriendsActivity activity, ArrayList<Long> contactIds) {
        // For each contact, this queries its Phone data rows sorted by number (data1) and keeps
        // the first row. Contacts with no phone row are skipped. For example, if contact 5 has
        // numbers "200" and "100", "100" is picked because it sorts first.
        ArrayList<String> numbers = new ArrayList<String>();
        for (int i = 0; i < contactIds.size(); i++) {
            long contactId = contactIds.get(i);
            String number = null;
            Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
            String[] columns = {"_id", "contact_id", "data1", "data2"};
            String selection = "contact_id = '" + contactId + "'";
            Cursor cursor = activity.getContentResolver().query(uri, columns, selection, null, "data1 COLLATE LOCALIZED ASC");
            Log.d("result found", "" + cursor.getCount());
            int numberIndex = cursor.getColumnIndex("data1");
            // On a freshly returned cursor, moveToNext moves to the first row. It returns false
            // when the contact has no numbers.
            if (cursor.moveToNext()) {
                number = cursor.getString(numberIndex);
            }
            // Each cursor is closed inside the loop, before the next contact is queried.
            cursor.close();
            if (number != null) numbers.add(number);
        }
        // Nothing is broadcast when none of the contacts had a number.
        if (numbers.size() != 0) {
            sendSmsInvite(activity, numbers.toArray(new String[numbers.size()]));
        }
    }

    /** Asks the dialer to send the invitation SMS to the given numbers. */
    static void sendSmsInvite(InviteFriendsActivity activity, String[] recipients) {
        // The dialer GUI receives this broadcast. The "sendsms" extra marks the request, "to1"
        // carries the recipient array and "compose" the message body.
        Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
        intent.putExtra("sendsms", "");
        intent.putExtra("to1", recipients);
        intent.putExtra("compose",
                activity.getString(R.string.sms_content)
                        .replaceAll("name", activity.getString(R.string.app_name)));
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    /** Opens an e-mail composer with the invitation for every given contact that has an e-mail address. */
    static void sendEmailInvites(InviteFriendsActivity activity, ArrayList<Long> contactIds) {
        // Follows the same pattern as sendSmsInvites, using ContactEmailLookup. If no contact has
        // an address, no composer is opened.
        ArrayList<String> emails = new ArrayList<String>();
        for (int i = 0; i < contactIds.size(); i++) {
            String email = ContactEmailLookup.getEmail(activity, contactIds.get(i));
            if (email != null) emails.add(email);
        }
        if (emails.size() != 0) {
            sendEmailInvite(activity, emails.toArray(new String[emails.size()]));
        }
    }

    /** Opens an e-mail composer with the invitation to the given addresses. */
    static void sendEmailInvite(InviteFriendsActivity activity, String[] recipients) {
        Intent intent = new Intent("android.intent.action.SEND");
        // The extras are read by whichever mail app handles ACTION_SEND. EXTRA_EMAIL takes a
        // String array of recipients.
        intent.setType("plain/text");
        intent.putExtra("android.intent.extra.SUBJECT", activity.getString(R.string.email_subject));
        intent.putExtra("android.intent.extra.TEXT",
                activity.getString(R.string.sms_content)
                        .replaceAll("name", activity.getString(R.string.app_name)));
        intent.putExtra("android.intent.extra.EMAIL", recipients);
        activity.startActivity(intent);
    }


    public static final class ContactsFragment extends android.support.v4.app.ListFragment
            implements android.support.v4.app.LoaderManager.LoaderCallbacks, View.OnClickListener {
        /**
         * Static so that ContactsAdapter.bindView can read the scroll state. It is set in
         * onActivityCreated, which must run before any row is bound.
         */
        private static ScrollStateTracker scrollListener;
        /**
         * Set in onCreateView. bindView uses it to get a ContentResolver for contact photos.
         */
        private static Context appContext;
        private ListView listView = null; //List view to display contacts.
        private EditText searchText = null; //The search text.
        private Handler handler = null;
        private ViewGroup rootView = null;
        private Bundle savedState;
        /**
         * Null when the search box is empty. The watcher compares against it to decide whether to
         * reload.
         */
        String searchQuery; //The current search query.
        ContactsAdapter adapter; //Adapter for populating the ListView.
        /**
         * These are the columns that bindView and isFirstInSection read from each row.
         */
        private String[] projection = {
                ContactsContract.Data._ID,
                ContactsContract.Data.DISPLAY_NAME,
                ContactsContract.Data.PHOTO_ID
        };

        /**
         * Text watcher that reloads the contacts when the search text changes.
         */
        private final class SearchTextWatcher implements TextWatcher {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Empty text is normalized to null, so an empty box and no query compare as equal.
                // For example, typing "a" then "an" restarts the loader. Deleting the only letter
                // of "a" also restarts it, with a null query, to list all contacts. Re-entering
                // the same text does not.
                ContactsFragment fragment = ContactsFragment.this;
                String newSearchQuery = searchText.getText().toString();
                if (TextUtils.isEmpty(newSearchQuery)) {
                    newSearchQuery = null;
                }
                if ((fragment.searchQuery == null && newSearchQuery == null) || // Still no search query.
                        (fragment.searchQuery != null && fragment.searchQuery.equals(newSearchQuery))) { // Still have the same query.
                    return;
                }
                // Else there's a new query OR we had a query and it no longer exists.
                fragment.searchQuery = newSearchQuery;
                // restartLoader discards the current loader and calls onCreateLoader again, which
                // reads the search box itself.
                fragment.getLoaderManager()
                        .restartLoader(0, null, fragment);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

        }

        /**Called when a cursor is loaded for a query issued to the loader manager*/
        @Override
        public void onLoadFinished(android.support.v4.content.Loader loader, Object data) {
            Cursor cursor = (Cursor) data;
            // swapCursor leaves the previous cursor open. The loader that produced it is
            // responsible for closing it.
            adapter.swapCursor(cursor);
        }

        @Override
        public android.support.v4.content.Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // Keeps only contacts with a non-null, non-empty name and at least one phone number.
            final String select = "((" + ContactsContract.Contacts.DISPLAY_NAME + " NOTNULL) AND ("
                    + ContactsContract.Contacts.HAS_PHONE_NUMBER + "=1) AND ("
                    + ContactsContract.Contacts.DISPLAY_NAME + " != '' ))";
            Uri contentUri;

            // Reads the box directly instead of trusting searchQuery, so the first load and any
            // restart both use the current text.
            if (searchText != null)
                searchQuery = searchText.getText().toString();

            // With no query, the full contact list is loaded. Otherwise the URI-encoded text is
            // appended to CONTENT_FILTER_URI, which the contacts provider matches against names;
            // for example, "Jo Ann" becomes "Jo%20Ann".
            if (searchQuery == null || searchQuery.equals("")) {
                contentUri = ContactsContract.Contacts.CONTENT_URI;
            } else {
                Uri baseUri = ContactsContract.Contacts.CONTENT_FILTER_URI;
                contentUri = Uri.withAppendedPath(baseUri, Uri.encode(searchQuery));
            }
            // The rows are sorted by name. isFirstInSection depends on this, because it compares
            // each row only with the row before it.
            return new android.support.v4.content.CursorLoader(getActivity(), contentUri, projection, select, null,
                    "display_name COLLATE LOCALIZED ASC");
        }

        /**Called when a previously created loader is reset, making the data unavailable */
        @Override
        public void onLoaderReset(android.support.v4.content.Loader loader) {
            // This is called when last Cursor provided to onLoadFinished()
            // above is about to be closed. We need to make sure we are no
            // longer using it.
            adapter.swapCursor(null);
        }

        /**Called to have the fragment instantiate its user interface view */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflated without a parent. The application context is stored statically so that the
            // adapter can reach a ContentResolver.
            rootView = (ViewGroup) inflater.inflate(R.layout.invite_friends_layout, null);
            appContext = inflater.getContext().getApplicationContext();
            return rootView;
        }

        /**Sets up the search box, the contact list and the invite buttons */
        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            savedState = savedInstanceState;
            handler = new Handler();

            // These views come from rootView, so onCreateView must already have run, which the
            // fragment lifecycle ensures.
            searchText = (EditText) rootView.findViewById(R.id.searchText);
            searchText.addTextChangedListener(new SearchTextWatcher());

            listView = (ListView) rootView.findViewById(android.R.id.list);
            // ContactsAdapter is an inner class of the activity, so it is created through the
            // hosting activity instance.
            adapter = ((InviteFriendsActivity) getActivity()).new ContactsAdapter();
            listView.setAdapter(adapter);
            // The tracker is installed before the first load is posted, so bindView can read the
            // scroll state on the first bind.
            scrollListener = new ScrollStateTracker(adapter);
            listView.setOnScrollListener(ContactsFragment.scrollListener);

            rootView.findViewById(R.id.invite_by_sms).setOnClickListener(this);
            rootView.findViewById(R.id.invite_by_email).setOnClickListener(this);

            // Posting defers the first load until after this method has returned.
            handler.post(new LoadContactsTask(this));
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
        }

        @Override
        public void onClick(View v) {
            //Find out which contacts have been selected
            Log.i("Button Pressed", "Button id: " + v.getId());
            ((InviteFriendsActivity) getActivity()).selectedContacts = ((ContactsAdapter) listView.getAdapter()).getCheckedIds();
            // When nothing is checked, the manual-entry dialogs 103 and 104 open; otherwise the
            // confirmation dialogs 101 and 102 open. Each is removed first so that dialog 102 is
            // rebuilt from the current selection.
            if (((InviteFriendsActivity) getActivity()).selectedContacts.size() == 0) {
                switch (v.getId()) {
                    case R.id.invite_by_email:
                        ((InviteFriendsActivity) getActivity()).removeDialog(104);
                        ((InviteFriendsActivity) getActivity()).showDialog(104);
                        break;
                    case R.id.invite_by_sms:
                        ((InviteFriendsActivity) getActivity()).removeDialog(103);
                        ((InviteFriendsActivity) getActivity()).showDialog(103);
                        break;
                }
            } else {
                switch (v.getId()) {
                    case R.id.invite_by_email:
                        ((InviteFriendsActivity) getActivity()).removeDialog(102);
                        ((InviteFriendsActivity) getActivity()).showDialog(102);
                        break;
                    case R.id.invite_by_sms:
                        ((InviteFriendsActivity) getActivity()).removeDialog(101);
                        ((InviteFriendsActivity) getActivity()).showDialog(101);
                        break;
                }
            }
        }
    }

    /**
     * This is an inner class, so it uses the activity as its context and calls the activity's
     * getLayoutInflater.
     */
    final class ContactsAdapter extends android.support.v4.widget.CursorAdapter {

        /**
         * Holds the IDs of checked contacts apart from the row views. bindView restores each
         * checkbox from it, because rows are recycled while scrolling.
         */
        ArrayList<Long> checkedIds = null;

        public ArrayList<Long> getCheckedIds() {
            return checkedIds;
        }

        /**
         * Default constructor
         */
        public ContactsAdapter() {
            // Starts with no cursor and no auto-requery. Data arrives later through swapCursor in
            // onLoadFinished.
            super(InviteFriendsActivity.this, null,
                    false /* auto-requery */);
            checkedIds = new ArrayList<Long>();
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Telling the ListView that not all items are enabled makes it ask isEnabled for each
            // position.
            return false;
        }

        /**
         * Tells whether the contact at the cursor's position starts a new section,
         * i.e. whether its initial letter differs from that of the previous contact.
         */
        private boolean isFirstInSection(Cursor cursor) {
            // Moves the cursor to the previous row to read that name, then moves back. bindView
            // reads more columns after this call, so the cursor must be restored. For example,
            // "Bob" after "Anna" gives true, and "Anna" after "Adam" gives false. Row 0 gives true
            // because moveToPosition(-1) fails and the previous name becomes "".
            int position = cursor.getPosition();
            //get the display name of current contact
            String displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            String previousDisplayName;
            //get the display name of the previous contact
            if (cursor.moveToPosition(position - 1)) {
                previousDisplayName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            } else {
                //No previous element in that cursor
                previousDisplayName = "";
            }
            //set the cursor back to its own position
            cursor.moveToPosition(position);
            //if it is first row, or if the first letter of this contact differs from the first letter of the previous contact
            return previousDisplayName.equalsIgnoreCase("") ||   // First element in the cursor has its own section
                    !(displayName.toUpperCase(Locale.ENGLISH).substring(0, 1)).equalsIgnoreCase(previousDisplayName.toUpperCase().substring(0, 1)); // New section else the same section
        }

        /**Populates the given view with the supplied content */
        @Override
        public void bindView(View v, Context context, Cursor c) {
            // With no cursor there is nothing to bind.
            if (c == null)
                return;

            boolean sectionStart = isFirstInSection(c);
            // The holder was attached by newView, so the child lookups are not repeated on each
            // bind.
            ContactRowHolder holder = (ContactRowHolder) v.getTag();
            holder.sectionStart = sectionStart;
            String name = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            long id = c.getLong(c.getColumnIndex(ContactsContract.Contacts._ID));
            String photoId = c.getString(c.getColumnIndex(ContactsContract.Contacts.PHOTO_ID));
            holder.contactId = id;

            holder.nameText.setText(name);

            // The check state is set from checkedIds on every bind, so a recycled row does not
            // keep the previous contact's tick.
            if (checkedIds.contains(id))
                holder.inviteBox.setChecked(true);
            else
                holder.inviteBox.setChecked(false);

            // A new listener holding this adapter is attached on every bind.
            holder.inviteBox.setOnCheckedChangeListener(new InviteCheckListener(this));

            //Load contact photos only while the list is not flinging
            if (ContactsFragment.scrollListener.getScrollState() != OnScrollListener.SCROLL_STATE_FLING) {

                // The contact's photo stream is opened and decoded on the calling thread. This is
                // done only when the list is not flinging, to keep scrolling smooth.
                if (photoId != null) {
                    holder.photoView.setImageBitmap(BitmapFactory.decodeStream(
                            ContactsContract.Contacts.openContactPhotoInputStream(ContactsFragment.appContext.getContentResolver(),
                                    ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id))
                    ));
                } else {
                    // Contacts with no photo ID get the placeholder image.
                    holder.photoView.setImageResource(R.drawable.pic_phonebook_no_image);
                }
            } else {
                //While flinging, only the placeholder image is shown,
                //this improves the performance
                holder.photoView.setImageResource(R.drawable.pic_phonebook_no_image);
            }
        }

        /**Makes a new view to hold the data pointed to by cursor. */
        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            // Builds the row and its holder. bindView then fills them and computes sectionStart
            // again for the row's current position.
            View view = getLayoutInflater().inflate(R.layout.invite_friends_row, null);

            ContactRowHolder holder = new ContactRowHolder();
            holder.nameText = (TextView) view.findViewById(R.id.tvName);
            holder.inviteBox = (CheckBox) view.findViewById(R.id.invite);
            holder.photoView = (ImageView) view.findViewById(R.id.contact_image);
            holder.rowView = view;
            holder.sectionStart = isFirstInSection(cursor);

            view.setTag(holder);

            return view;
        }
    } //end adapter class

    /**
     * Caches one row's child views along with the contact ID and section flag that were last bound
     * to it.
     */
    static final class ContactRowHolder {
        boolean sectionStart;
        View rowView;
        TextView nameText;
        long contactId;
        ImageView photoView;
        CheckBox inviteBox;
    } //end row holder
}
