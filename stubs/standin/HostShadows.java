/*
 * Stand-ins for the device's tab hosting: Robolectric's own shadows of these classes only record
 * calls; these let the real framework code show the tabs and start their activities.
 */
package standin;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.reflector.Accessor;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

public class HostShadows {

    @Implements(TabActivity.class)
    public static class RealTabActivity extends ShadowActivity {
    }

    @Implements(ActivityGroup.class)
    public static class RealActivityGroup extends ShadowActivity {
    }

    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @Implements(className = "com.android.sdksandbox.flags.Flags", isInAndroidSdk = false)
    public static class SandboxFlags {
        @Implementation
        protected static boolean sandboxActivitySdkBasedContext() {
            // This stub always answers false, whatever the device's flag configuration, while the
            // real generated flag reads its value from that configuration.
            return false;
        }
    }

    /** ShadowActivity answers getParent() from its own field: set it when a tab starts its activity. */
    @Implements(LocalActivityManager.class)
    public static class ChildParent {
        @RealObject
        LocalActivityManager realObject;

        @Implementation
        protected Window startActivity(String id, Intent intent) {
            ManagerReflector manager = reflector(ManagerReflector.class, realObject);
            Window window = manager.startActivity(id, intent);
            ((ShadowActivity) Shadow.extract(realObject.getActivity(id))).setParent(manager.getParent());
            return window;
        }
    }

    @ForType(LocalActivityManager.class)
    interface ManagerReflector {
        @Direct
        Window startActivity(String id, Intent intent);

        @Accessor("mParent")
        Activity getParent();
    }
}
