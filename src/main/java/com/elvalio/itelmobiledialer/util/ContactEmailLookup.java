/*
 * Queries the contacts provider's e-mail data rows for one contact id and returns the address in
 * the first row the cursor yields.
 */
package com.elvalio.itelmobiledialer.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Email;

/** Finds a contact's e-mail address. */
public final class ContactEmailLookup {

    /** Returns the contact's first e-mail address, or null when it has none. */
    public static String getEmail(Context context, long contactId) {
        Cursor cursor = context.getContentResolver().query(Email.CONTENT_URI, new String[] {Email.DATA},
                Email.CONTACT_ID + " = ?", new String[] {String.valueOf(contactId)}, null);
        // With several addresses, the first row returned wins, since no sort order is passed; with
        // no rows the result is null.
        String email = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return email;
    }
}
