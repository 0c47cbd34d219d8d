/*
 * Runnable that finds status_icon in the given activity only when it runs and sets its image to
 * drawableId, so that view must be in the activity's layout by then.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.app.Activity;
import android.widget.ImageView;

import com.elvalio.mobiledialer.ctf_1497157810901_P40990.R;

/** Shows the given active or inactive icon in the registration status line. */
final class SetStatusActiveTask implements Runnable {
    private final Activity activity;
    private final int drawableId;

    SetStatusActiveTask(Activity activity, int drawableId) {
        this.activity = activity;
        this.drawableId = drawableId;
    }

    @Override
    public void run() {
        ((ImageView) activity.findViewById(R.id.status_icon)).setImageResource(drawableId);
    }
}
