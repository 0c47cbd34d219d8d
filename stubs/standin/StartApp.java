/*
 * The start command, standing in for the device's launcher: runs RootActivity under Robolectric
 * with the contacts stand-in holding a few contacts and the switch's state set as a registered
 * dialer would have it, then prints what the screen shows. Run: mvn -q test -Dtest=StartApp
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.elvalio.itelmobiledialer.dialer.ITelMobileDialerGUI;
import com.elvalio.itelmobiledialer.dialer.RootActivity;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** Adds a contact; each value with an '@' is an e-mail address, any other a phone number. */
    public static long addContact(String name, String... values) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues contact = new ContentValues();
        contact.put("display_name", name);
        long id = Long.parseLong(resolver.insert(Uri.parse("content://com.android.contacts/contacts"), contact)
                .getLastPathSegment());
        for (String value : values) {
            ContentValues data = new ContentValues();
            data.put("contact_id", id);
            data.put("mimetype", value.contains("@") ? "vnd.android.cursor.item/email_v2" : "vnd.android.cursor.item/phone_v2");
            data.put("data1", value);
            resolver.insert(Uri.parse("content://com.android.contacts/data"), data);
        }
        return id;
    }

    @Test
    public void start() throws InterruptedException {
        Robolectric.setupContentProvider(ContactsStandIn.class, "com.android.contacts");
        addContact("Bob Stone", "+15550102");
        addContact("Alice Martin", "+15550101", "alice@example.com");
        addContact("Carol White", "+15550103", "carol@example.com");
        SIPProvider.registered = SIPProvider.getStunInfo().VOIP = true;
        ITelMobileDialerGUI.statusText = "Registered";

        TabHost tabHost = Robolectric.setupActivity(RootActivity.class).getTabHost();
        // The contacts load on a background thread; wait until their rows are shown.
        for (int i = 0; i < 500; i++) {
            ListView list = (ListView) tabHost.getCurrentView().findViewById(android.R.id.list);
            if (list != null && list.getChildCount() > 0) break;
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        StringBuilder screen = new StringBuilder("Tabs:");
        print(tabHost.getTabWidget(), screen, " ");
        screen.append("\nCurrent tab: ").append(tabHost.getCurrentTabTag());
        print(tabHost.getCurrentView(), screen, "\n  ");
        System.out.println(screen);
    }

    /** Appends the visible texts under the view. */
    private static void print(View view, StringBuilder screen, String separator) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), screen, separator);
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            screen.append(separator).append(((TextView) view).getText());
        }
    }
}
