/*
 * Wraps one reusable notification builder and posts it under a fixed id through the system
 * NotificationManager. The constructor sets the defaults: current time, auto-cancel, small icon
 * and a tap that opens the home activity. Each show call overlays any non-null values and posts
 * again, replacing an earlier notification with the same id.
 */
package org.garrilio.roamingcallcontrol.core;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import org.garrilio.roamingcallcontrol.R;
import org.garrilio.roamingcallcontrol.activity.HomeActivity_;

public class Notifier {
    private NotificationCompat.Builder builder;
    private NotificationManager notificationManager;
    private Notification notification;
    private Integer notificationId;

    public Notifier(Context context, Integer notificationId) {
        this.notificationId = notificationId;

        // get notification manager
        this.notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        // build notification
        this.builder = new NotificationCompat.Builder(context)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_stat)
                .setContentIntent(PendingIntent.getActivity(context, 0, new Intent(context, HomeActivity_.class), PendingIntent.FLAG_UPDATE_CURRENT));
    }

    /**
     * Because the builder is kept, values from an earlier call remain whenever later arguments are
     * null. For example, show("A", "x", ...) followed by show(null, "y", ...) still shows title A.
     * A given contentIntent replaces the home-activity default for this call and all later ones.
     */
    public void show(String contentTitle, String contentText, String tickerText, PendingIntent contentIntent, Boolean defaultSound) {
        if (contentTitle != null) {
            this.builder = this.builder.setContentTitle(contentTitle);
        }
        if (contentText != null) {
            this.builder = this.builder.setContentText(contentText);
        }
        if (tickerText != null) {
            this.builder = this.builder.setTicker(tickerText);
        }
        if (contentIntent != null) {
            this.builder = this.builder.setContentIntent(contentIntent);
        }
        // Sound is only ever switched on here: a later call with false or null does not clear
        // DEFAULT_SOUND set by an earlier call.
        if (defaultSound != null && defaultSound) {
            this.builder = this.builder.setDefaults(Notification.DEFAULT_SOUND);
        }

        // build notification
        this.notification = builder.build();

        // add notification and present it
        this.notificationManager.notify(this.notificationId, this.notification);
    }
}
