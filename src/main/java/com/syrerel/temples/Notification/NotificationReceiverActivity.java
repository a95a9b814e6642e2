package com.syrerel.temples.Notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the reminder alarm and hands its row to AlarmService. The row id becomes "minute",
 * which AlarmService uses as the notification id.
 */
public class NotificationReceiverActivity extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent service = new Intent(context, AlarmService.class);
        service.putExtra("minute", intent.getIntExtra("row_id", 0));
        service.putExtra("list", intent.getStringArrayExtra("list"));
        context.startService(service);
    }
}
