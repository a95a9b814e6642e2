/*
 * Shows one reminder notification for each handled intent and then schedules the next reminder.
 * onHandleIntent reads a row array from the extras and picks the screen to open from the row's
 * category. That screen is the login screen when no register id is saved, otherwise the matching
 * edit screen. It posts a notification titled from list[2] with list[3] as its expanded text. It
 * then calls setmultiple_alarm on a new AlarmActivity, so each shown reminder leads to the next
 * alarm.
 */
package com.syrerel.temples.Notification;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.syrerel.temples.Login_Forms.MainLoginActivity;
import com.syrerel.temples.R;
import com.syrerel.temples.TempleEditForm.TempleAddressEditActivity;
import com.syrerel.temples.TempleEditForm.TempleContactEditActivity;
import com.syrerel.temples.TempleEditForm.TempleMoreInfoEditActivity;
import com.syrerel.temples.TempleEditForm.TempleNameEditActivity;
import com.syrerel.temples.TempleGalleryDownload.ImageGalleryActivity;
import com.syrerel.temples.Utils.AppPreference;

/**
 * As an IntentService, it queues intents and handles them one at a time on a single worker thread.
 */
public class AlarmService extends IntentService {
    private static final String TAG = "BANANEALARM";
    private static final int NOTIFICATION_ID = 1;
    /**
     * Public and static, and assigned only in onHandleIntent; cancelNotification needs a handled
     * intent first, otherwise this is still null.
     */
    public static NotificationManager notificationManager;
    /**
     * Application context set in onCreate, which the framework runs before onHandleIntent.
     */
    static Context mContext;
    AlarmActivity alarmActivity;
    Intent mIntent;
    String title = "";
    private PendingIntent pendingIntent;

    public AlarmService() {
        super("AlarmService");

    }

    @Override
    public void onCreate() {
        super.onCreate();

        mContext = getApplicationContext();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    // The IntentService calls this method from the default worker thread with
    // the intent that started the service. When this method returns, IntentService
    // stops the service, as appropriate.
    @Override
    protected void onHandleIntent(Intent intent) {


        // Created first, because its constructor sets AlarmActivity's static context and handler,
        // which setmultiple_alarm at the end relies on.
        alarmActivity = new AlarmActivity(mContext);

        Bundle bundle = intent.getExtras();

        int rowId = bundle.getInt("minute");
        // list[1] is passed to every destination screen under the tid extra.
        String[] list = bundle.getStringArray("list");

        Log.i(TAG, "Alarm Service has started.");
        Context context = this.getApplicationContext();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


        // The five category checks are separate ifs, but list[4] can equal only one of the
        // strings, so at most one branch sets mIntent.
        if (list[4].equals("Temple")) {


            // An empty register id sends the user to the login screen, which also gets the
            // category under form along with the tid; the same pattern repeats for each category
            // below.
            if (AppPreference.getRegisterid(mContext).equals("")) {
                mIntent = new Intent(this, MainLoginActivity.class);
                mIntent.putExtra("form", list[4]);
                mIntent.putExtra("tid", list[1]);
            } else {
                mIntent = new Intent(this, TempleNameEditActivity.class);
                mIntent.putExtra("tid", list[1]);
            }

        }
//Compare condition for address notification
        if (list[4].equals("Address")) {


            if (AppPreference.getRegisterid(mContext).equals("")) {
                mIntent = new Intent(this, MainLoginActivity.class);
                mIntent.putExtra("form", list[4]);
                mIntent.putExtra("tid", list[1]);
            } else {
                mIntent = new Intent(this, TempleAddressEditActivity.class);
                mIntent.putExtra("tid", list[1]);
            }
        }
//Compare condition for Contact notification
        if (list[4].equals("Contact")) {


            if (AppPreference.getRegisterid(mContext).equals("")) {
                mIntent = new Intent(this, MainLoginActivity.class);
                mIntent.putExtra("form", list[4]);
                mIntent.putExtra("tid", list[1]);
            } else {
                mIntent = new Intent(this, TempleContactEditActivity.class);
                mIntent.putExtra("tid", list[1]);
            }

        }
//Compare condition for Other Info notification
        if (list[4].equals("Other")) {


            if (AppPreference.getRegisterid(mContext).equals("")) {
                mIntent = new Intent(this, MainLoginActivity.class);
                mIntent.putExtra("form", list[4]);
                mIntent.putExtra("tid", list[1]);
            } else {
                mIntent = new Intent(this, TempleMoreInfoEditActivity.class);
                mIntent.putExtra("tid", list[1]);
            }


        }
//Compare condition for Gallery notification
        if (list[4].equals("Gallery")) {


            if (AppPreference.getRegisterid(mContext).equals("")) {
                mIntent = new Intent(this, MainLoginActivity.class);
                mIntent.putExtra("form", list[4]);
                mIntent.putExtra("tid", list[1]);
            } else {
                mIntent = new Intent(this, ImageGalleryActivity.class);
                mIntent.putExtra("tid", list[1]);
            }
        }


        // rowId is both the request code and the notification id. FLAG_UPDATE_CURRENT puts the new
        // extras into an existing PendingIntent with the same code.
        pendingIntent = PendingIntent.getActivity(context, rowId, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);


        Resources res = this.getResources();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);


        // Auto-cancel removes the notification when it is tapped; the sound is addressed as an
        // android.resource URI built from the package name and the raw resource id.
        builder.setContentIntent(pendingIntent)

                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(res, R.mipmap.ic_launcher))
                .setTicker("notification from jain temples")
                .setAutoCancel(true)
                .setContentTitle("" + list[2])
                .setStyle(new android.support.v4.app.NotificationCompat.BigTextStyle().bigText(list[3]))
                .setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.appsound));
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Posting with an id that is already shown replaces that notification.
        notificationManager.notify(rowId, builder.build());

        Log.i(TAG, "BroadcastReceiver has received alarm intent." + rowId);


        // schedule the next notification
        alarmActivity.setmultiple_alarm();


        stopSelf();
    }

    /**
     * Removes every notification this app has posted, not only the reminders.
     */
    public void cancelNotification() {

        notificationManager.cancelAll();
    }


}
