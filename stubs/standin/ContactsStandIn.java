/*
 * Stand-in for the device's contacts provider (authority com.android.contacts), which Robolectric
 * does not have. Tests and the start command register it; it keeps contacts in an in-memory SQLite
 * database and answers the queries the app makes: contacts, contacts/filter/<text>, data/phones,
 * data/emails and contacts/<id>/photo. Contacts are added by inserting into "contacts"
 * (display_name) and "data" (contact_id, mimetype, data1, data15 for a photo).
 */
package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ContactsStandIn extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT)");
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, contact_id INTEGER, mimetype TEXT,"
                + " data1 TEXT, data2 INTEGER, data15 BLOB)");
        db.execSQL("CREATE VIEW contacts_view AS SELECT _id, display_name,"
                + " (SELECT d._id FROM data d WHERE d.contact_id = c._id AND d.mimetype = 'vnd.android.cursor.item/photo')"
                + " AS photo_id, EXISTS (SELECT 1 FROM data d WHERE d.contact_id = c._id"
                + " AND d.mimetype = 'vnd.android.cursor.item/phone_v2') AS has_phone_number FROM contacts c");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> path = uri.getPathSegments();
        List<String> args = new ArrayList<String>();
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        if (path.get(0).equals("contacts") && path.size() == 1) {
            builder.setTables("contacts_view");
        } else if (path.get(0).equals("contacts") && path.get(1).equals("filter")) {
            builder.setTables("contacts_view");
            // The filter matches its text anywhere in display_name, while the device's contacts
            // provider matches it against the starts of name parts.
            builder.appendWhere("display_name LIKE ?");
            args.add("%" + path.get(2) + "%");
        } else if (path.get(0).equals("contacts")) {
            builder.setTables("data");
            builder.appendWhere("mimetype = ? AND contact_id = ?");
            args.add(Photo.CONTENT_ITEM_TYPE);
            args.add(path.get(1));
        } else {
            builder.setTables("data");
            builder.appendWhere("mimetype = ?");
            args.add(path.get(1).equals("phones") ? Phone.CONTENT_ITEM_TYPE : Email.CONTENT_ITEM_TYPE);
        }
        if (selectionArgs != null) args.addAll(Arrays.asList(selectionArgs));
        return builder.query(db, projection, selection, args.toArray(new String[args.size()]), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert(uri.getPathSegments().get(0), null, values));
    }

    @Override
    public String getType(Uri uri) {
        // Every URI gives null here, where the device's contacts provider answers with the MIME
        // type of the rows the URI names.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Nothing is deleted and 0 is returned, unlike the device's provider, which removes
        // matching rows.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Nothing changes and 0 is returned.
        return 0;
    }
}
