/*
 * When the screen opens, loads temple records, gallery images and stored reminder rows from the
 * database, then schedules one alarm for a randomly chosen row. The alarm broadcasts the row's
 * index and data to NotificationReceiverActivity. cancelAlarms can withdraw only the alarm set by
 * the latest scheduling call, because each call replaces intentArray.
 */
package com.syrerel.temples.Notification;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.syrerel.temples.Database.TempleDatabaseHandler;
import com.syrerel.temples.R;
import com.syrerel.temples.TempleClass.ImageGalleryClass;
import com.syrerel.temples.TempleClass.TempleClass;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

public class CreateNotificationActivity extends AppCompatActivity {

    /**
     * Public and static, so the loaded temple and gallery lists stay readable from other classes
     * after this activity is gone.
     */
    public static ArrayList<TempleClass> alarmtemplist = null;
    public static ArrayList<ImageGalleryClass> galleryClassArrayList = null;
    public static ArrayList<NotificationClass> notificationlist = null;
    static TempleDatabaseHandler baseHandler;
    public static ArrayList<NotificationClass> notifylist;
    Context mContext;
    Activity mActivity;
    PendingIntent pendingIntent;
    ArrayList<PendingIntent> intentArray;
    public AlarmManager mgrAlarm;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_notification);

        mActivity = CreateNotificationActivity.this;
        mContext = CreateNotificationActivity.this;
        mgrAlarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        notificationlist = new ArrayList<>();

        baseHandler = new TempleDatabaseHandler(mContext);

        alarmtemplist = baseHandler.readNotificationData(mContext);
        galleryClassArrayList=baseHandler.readgalerylist();
        notifylist=baseHandler.fetchAllData();
        setmultiple_alarm();
    }




    public void setmultiple_alarm() {
        notifylist=baseHandler.fetchAllData();
        // With no stored row there is nothing to remind about (nextInt rejects a bound of 0).
        if (notifylist.size() == 0) return;

        Random rand = new Random();
        // The index runs from 0 to the row count minus 1; for example, 5 rows give 0 to 4.
        int answer = rand.nextInt(notifylist.size());


        String[] list=baseHandler.fetchData(answer);


        // A fresh list for each call, so cancelAlarms sees only the PendingIntent from the latest
        // call.
        intentArray = new ArrayList<PendingIntent>();
        // Today's 00:01 has already passed for most of the day, and AlarmManager fires an alarm
        // whose trigger time is in the past right away.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 00);
        calendar.set(Calendar.MINUTE, 00);
        calendar.set(Calendar.SECOND, 00);

        final Intent aIntent = new Intent(CreateNotificationActivity.this, NotificationReceiverActivity.class);
         aIntent.putExtra("row_id", answer);
         aIntent.putExtra("list",list);
        pendingIntent = PendingIntent.getBroadcast(CreateNotificationActivity.this, answer, aIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        intentArray.add(pendingIntent);

        // one minute after today's midnight
        mgrAlarm.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis()+60000, pendingIntent);


    }

    /**
     * Cancels the alarms for the PendingIntents in intentArray, then empties it. intentArray is
     * null until setmultiple_alarm has scheduled an alarm.
     */
    public void cancelAlarms() {
        if (intentArray.size() > 0) {
            for (int i = 0; i < intentArray.size(); i++) {
                // cancel removes any alarm whose PendingIntent matches this one.
                mgrAlarm.cancel(intentArray.get(i));
            }
            intentArray.clear();

        }
    }
}
