/*
 * Turns the fields a temple record lacks into stored reminder rows and schedules a one-off alarm
 * for a random stored row. get_alarmdata deletes the old rows and walks each temple. It inserts
 * one row for every null or empty field, tagged Address, Contact, Temple, Other or Gallery.
 * setmultiple_alarm picks a row index at random, fetches that row and sets a wake-up alarm seven
 * days after today's midnight that broadcasts the row to NotificationReceiverActivity. The static
 * fields carry the context, the database handler, the cached row count and the fetched rows
 * between these calls, and get_alarmdata resets the cached count to zero so the next scheduling
 * call recounts the rows.
 */
package com.syrerel.temples.Notification;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.syrerel.temples.Database.TempleDatabaseHandler;
import com.syrerel.temples.TempleClass.ImageGalleryClass;
import com.syrerel.temples.TempleClass.TempleClass;
import com.syrerel.temples.Utils.AppPreference;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

/**
 * Holds shared static state for scheduling temple-info reminders. A constructor must run before
 * any static method, because mContext and baseHandler are only set there.
 */
public class AlarmActivity {

    /**
     * Context from the most recent constructor call; the static methods here use it for
     * preferences and system services.
     */
    static Context mContext;
    static int count;
    /**
     * Cached upper bound for the random row index. Zero means unknown, so setmultiple_alarm
     * recounts the stored rows, and get_alarmdata sets it back to zero after rebuilding them. Once
     * nonzero, later calls reuse it even if the rows change in between.
     */
    static int range;
    /**
     * Shared database handler, replaced by each constructor call; it reads, inserts and deletes
     * the reminder rows.
     */
    static TempleDatabaseHandler baseHandler;
    static ArrayList<Integer> innerarray = null;
    /**
     * Rows last fetched from the handler, public and static so other classes can read them;
     * get_alarmdata clears it after deleting the stored rows.
     */
    public static ArrayList<NotificationClass> notifylist;

    public AlarmActivity(Context mContext) {
        AlarmActivity.mContext = mContext;
        baseHandler = new TempleDatabaseHandler(mContext);
    }


    /**
     * Schedules a single alarm for one randomly chosen stored reminder row. The row count is read
     * from the database only when range is 0; for example, 12 stored rows give range 12 and an
     * index from 0 to 11.
     */
    public void setmultiple_alarm() {
        if (range == 0) {
            notifylist = baseHandler.fetchAllData();
            if (notifylist.size() == 0) {
                AppPreference.savenotifylist(mContext, 50);
            } else
            AppPreference.savenotifylist(mContext, notifylist.size());
            // The count, or 50 for an empty table, is stored in preferences and range is read back
            // from there, so the saved value and range agree.
            range = AppPreference.getnotifylist(mContext);


        }
        Random rand = new Random();
        // nextInt returns a value from 0 to range minus 1 and throws on a bound of 0 or less.
        int answer = rand.nextInt(range);
        String[] list = baseHandler.fetchData(answer);
        // With no stored row (an empty table gives range 50) there is nothing to remind about.
        if (list == null) return;


        // Moves the calendar to 00:00:00 today; milliseconds keep their current value, so the
        // trigger can land up to 999 ms past midnight.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 00);
        calendar.set(Calendar.MINUTE, 00);
        calendar.set(Calendar.SECOND, 00);


        // Saved so that cancelAlarms can later cancel a displayed notification with this id.
        AppPreference.savenotifyindex(mContext, answer);


        final AlarmManager mgrAlarm = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);


        // The broadcast carries the index as row_id and the fetched row array as list.
        final Intent aIntent = new Intent(mContext, NotificationReceiverActivity.class);
        aIntent.putExtra("row_id", answer);
        aIntent.putExtra("list", list);
        // The random row is the request code, so different rows get distinct PendingIntents. With
        // flags 0, a repeat of the same row reuses the existing PendingIntent and keeps its
        // earlier extras.
        final PendingIntent pI = PendingIntent.getBroadcast(mContext, answer,
                aIntent, 0);

        // next notification 7 days after today's midnight
        mgrAlarm.set(AlarmManager.RTC_WAKEUP,
                calendar.getTimeInMillis() + 7 * AlarmManager.INTERVAL_DAY, pI);

    }

    /**
     * Cancels only a displayed notification whose id equals the saved index; scheduled alarms are
     * left as they are. Needs mContext to have been set by a constructor.
     */
    public static void cancelAlarms() {


        int index = AppPreference.getnotifyindex(mContext);

        NotificationManager nMgr = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelling an id that matches no shown notification has no effect.
        nMgr.cancel(index);


    }

    /**
     * Rebuilds the reminder rows from alarmtemplist and returns them as NotificationClass entries.
     * Each temple is checked against thirteen text fields, and every null or empty one adds an
     * entry; the gallery list then adds Gallery entries as described below. Needs baseHandler and
     * mContext from a constructor.
     */
    public static ArrayList<NotificationClass> get_alarmdata(ArrayList<TempleClass> alarmtemplist, ArrayList<ImageGalleryClass> galleryClassArrayList) {

        ArrayList<NotificationClass> notificationlist = new ArrayList<>();
        innerarray = new ArrayList<>();

        // Fetched only to learn whether old rows exist; the list is cleared right after they are
        // deleted.
        notifylist = baseHandler.fetchAllData();
        count = 0;
        // Resetting range makes the next setmultiple_alarm call recount the rows inserted below.
        range = 0;
        String id;
        String name;
        String message;
        NotificationClass notificationClass;
        String no;
        String nclass;
        // Old rows are deleted before new ones are inserted, so each call leaves only the current
        // set. The shown notification is cancelled only when the saved index is nonzero, so a
        // notification saved under index 0 stays up.
        if (notifylist.size() > 0) {
            baseHandler.deletenotifydata();
            notifylist.clear();
            if (AppPreference.getnotifyindex(mContext) != 0) {
                cancelAlarms();
            }

        }
        // Entries are appended in a fixed field order for each temple, and the numbering continues
        // across temples instead of restarting.
        for (int i = 0; i < alarmtemplist.size(); i++) {

            //1) Address/Location of the temple and contact info
            if (alarmtemplist.get(i).getAddress() == null || alarmtemplist.get(i).getAddress().equals("")) {
                // A null field and an empty string both count as missing; the null test comes
                // first, so equals is never called on null.
                id = alarmtemplist.get(i).getTid();
                name = alarmtemplist.get(i).getName();
                message = "Nearby temple " + name + "is missing address info. Would you like to update it?";
                nclass = "Address";
                notificationClass = new NotificationClass(id, name, message, nclass);
                notificationlist.add(notificationClass);
                // no is the entry's position in the returned list, as a string. For example, if
                // the first temple lacks address and email, their rows get 0 and 1, and the next
                // temple's first entry gets 2.
                no = String.valueOf(notificationlist.size() - 1);

                // The database row mirrors the list entry, so the order of the rows and their no
                // values follow the list order.
                baseHandler.insertnotifydata(id, name, message, no, nclass);

            }

//a) Contact info:- Email

            if (alarmtemplist.get(i).getEmail() == null || alarmtemplist.get(i).getEmail().equals("")) {
                id = alarmtemplist.get(i).getTid();
                name = alarmtemplist.get(i).getName();
                // The email, fax, phone and website checks all use the Contact category, so one
                // temple can get up to four Contact entries.
                message = "Nearby temple " + name + " is missing contact info. Would you mind updating it?";
                nclass = "Contact";
                notificationClass = new NotificationClass(id, name, message, nclass);
                notificationlist.add(notificationClass);
                no = String.valueOf(notificationlist.size() - 1);

                baseHandler.insertnotifydata(id, name, message, no, nclass);
            }

//b) Contact information: Fax
            if (alarmtemplist.get(i).getFaxNo() == null || alarmtemplist.get(i).getFaxNo().equals("")) {
                id = alarmtemplist.get(i).getTid();
                name = alarmtemplist.get(i).getName();
                message = "Nearby temple " + name + "is missing contact info. Would you mind updating it?";
                nclass = "Contact";
                notificationClass = new NotificationClass(id, name, message, nclass);
                notificationlist.add(notificationClass);
                no = String.valueOf(notificationlist.size() - 1);

                baseHandler.insertnotifydata(id, name, message, no, nclass);
            }

// 3) Main Tirthankara
            if (alarmtemplist.get(i).getMainTirthanker() == null || alarmtemplist.get(i).getMainTirthanker().equals("")) {
                id = alarmtemplist.get(i).getTid();
                name = alarmtemplist.get(i).getName();
                message = "Would you like to update main tirthanker info of your nearby temple " + name;
                // This is the only check tagged Temple; AlarmService opens the name edit screen
                // for this category.
                nclass = "Temple";
                notificationClass = new NotificationClass(id, name, message, nclass);
                notificationlist.add(notificationClass);
                no = String.valueOf(notificationlist.size() - 1);

                baseHandler.insertnotifydata(id, name, message, no, nclass);
            }
//a) near by airport

            if (alarmtemplist.get(i).getNearestAirport() == null || alarmtemplist.get(i).getNearestAirport().equals("")) {
                id = alarmtemplist.get(i).getTid();
                name = alarmtemplist.get(i).getName();
                message = "Nearby temple " + name + " is missing some informations. Would you mind updating it?";
                // The airport, bus stop, railway, city, surrounding places and year built checks
                // all use the Other category.
                nclass = "Other";
                notificationClass = new NotificationClass(id, name, message, nclass);
                notificationlist.add(notificationClass);
                no = String.valueOf(notificationlist.size() - 1);

                baseHandler.insertnotifydata(id, name, message, no, nclass);
            }
//b) near by BUS

            if (alarmtemplist.get(i).getNearestBusStop() == null || alarmtemplist.get(i).getNearestBusStop().equals("")) {
                id = alarmtemplist.get(i).getTid();
                name = alarmtemplist.get(i).getName();
                message = "Nearby temple " + name + " is missing some informations. Would you mind updating it?";
                nclass = "Other";
                notificationClass = new NotificationClass(id, name, message, nclass);
                notificationlist.add(notificationClass);
                no = String.valueOf(notificationlist.size() - 1);

                baseHandler.insertnotifydata(id, name, message, no, nclass);
            }

//c) near by railway


            if (alarmtemplist.get(i).getNearestRailwayStation() == null || alarmtemplist.get(i).getNearestRailwayStation().equals("")) {
                id = alarmtemplist.get(i).getTid();
                name = alarmtemplist.get(i).getName();
                message = "Nearby temple " + name + " is missing some informations. Would you mind updating it?";
                nclass = "Other";
                notificationClass = new NotificationClass(id, name, message, nclass);
                notificationlist.add(notificationClass);
                no = String.valueOf(notificationlist.size() - 1);

                baseHandler.insertnotifydata(id, name, message, no, nclass);
            }
//d) near by CITY

            if (alarmtemplist.get(i).getNearestCity() == null || alarmtemplist.get(i).getNearestCity().equals("")) {
                id = alarmtemplist.get(i).getTid();
                name = alarmtemplist.get(i).getName();
                message = "Nearby temple " + name + " is missing some informations. Would you mind updating it?";
                nclass = "Other";
                notificationClass = new NotificationClass(id, name, message, nclass);
                notificationlist.add(notificationClass);
                no = String.valueOf(notificationlist.size() - 1);

                baseHandler.insertnotifydata(id, name, message, no, nclass);
            }

//1) Images of the temple:

            if (alarmtemplist.get(i).getPhoto() == null || alarmtemplist.get(i).getPhoto().equals("")) {
                id = alarmtemplist.get(i).getTid();
                name = alarmtemplist.get(i).getName();
                message = "Would you like to upload photos of your nearby temple " + name;
                // Gallery entry for an empty photo field; the gallery-list checks below can add a
                // second Gallery entry for the same temple.
                nclass = "Gallery";
                notificationClass = new NotificationClass(id, name, message, nclass);
                notificationlist.add(notificationClass);
                no = String.valueOf(notificationlist.size() - 1);

                baseHandler.insertnotifydata(id, name, message, no, nclass);

            }

//4) Places to visit in temple surrounding?

            if (alarmtemplist.get(i).getSurroundPlaces() == null || alarmtemplist.get(i).getSurroundPlaces().equals("")) {
                id = alarmtemplist.get(i).getTid();
                name = alarmtemplist.get(i).getName();
                message = "Nearby temple " + name + "is missing contact info. Would you mind updating it?";
                nclass = "Other";
                notificationClass = new NotificationClass(id, name, message, nclass);
                notificationlist.add(notificationClass);
                no = String.valueOf(notificationlist.size() - 1);

                baseHandler.insertnotifydata(id, name, message, no, nclass);
            }

// 5) Contact Information: Phone Number

            if (alarmtemplist.get(i).getPhoneNo() == null || alarmtemplist.get(i).getPhoneNo().equals("")) {
                id = alarmtemplist.get(i).getTid();
                name = alarmtemplist.get(i).getName();
                message = "Nearby temple " + name + "is missing contact info. Would you mind updating it?";
                nclass = "Contact";
                notificationClass = new NotificationClass(id, name, message, nclass);
                notificationlist.add(notificationClass);
                no = String.valueOf(notificationlist.size() - 1);

                baseHandler.insertnotifydata(id, name, message, no, nclass);
            }


//2) Year built:

            if (alarmtemplist.get(i).getYearOld() == null || alarmtemplist.get(i).getYearOld().equals("")) {
                id = alarmtemplist.get(i).getTid();
                name = alarmtemplist.get(i).getName();
                message = "Nearby temple " + name + " is missing some informations. Would you mind updating it?";
                nclass = "Other";
                notificationClass = new NotificationClass(id, name, message, nclass);
                notificationlist.add(notificationClass);
                no = String.valueOf(notificationlist.size() - 1);

                baseHandler.insertnotifydata(id, name, message, no, nclass);
            }
            // Contact info: Website

            if (alarmtemplist.get(i).getWebSite() == null || alarmtemplist.get(i).getWebSite().equals("")) {
                id = alarmtemplist.get(i).getTid();
                name = alarmtemplist.get(i).getName();
                message = "Nearby temple " + name + " is contact some informations. Would you mind updating it?";
                nclass = "Contact";
                notificationClass = new NotificationClass(id, name, message, nclass);
                notificationlist.add(notificationClass);
                no = String.valueOf(notificationlist.size() - 1);

                baseHandler.insertnotifydata(id, name, message, no, nclass);
            }
            // With an empty gallery list, every temple gets a Gallery entry, on top of any entry
            // from an empty photo field.
            if (galleryClassArrayList.size() == 0) {
                id = alarmtemplist.get(i).getTid();
                name = alarmtemplist.get(i).getName();
                message = "Would you like to upload photos of your nearby temple " + name;
                nclass = "Gallery";
                notificationClass = new NotificationClass(id, name, message, nclass);
                notificationlist.add(notificationClass);
                no = String.valueOf(notificationlist.size() - 1);

                baseHandler.insertnotifydata(id, name, message, no, nclass);
            }


            // Adds one Gallery entry when no gallery image has this temple's tid: the loop stops at
            // the temple's first image, and the entry is added once the last image is checked.
            if (galleryClassArrayList.size() > 0) {

                for (int j = 0; j < galleryClassArrayList.size(); j++) {

                    // A match on tid ends the scan, so a temple with at least one image gets no
                    // entry here. For example, with images whose tids are A, B and B, temple B
                    // stops at index 1, while temple C reaches index 2 and gets its entry.
                    if (galleryClassArrayList.get(j).getTid().equals(alarmtemplist.get(i).getTid())) break;
                    if (j == galleryClassArrayList.size() - 1) {
                        id = alarmtemplist.get(i).getTid();
                        name = alarmtemplist.get(i).getName();
                        message = "Would you like to upload photos of your nearby temple " + name;
                        nclass = "Gallery";
                        notificationClass = new NotificationClass(id, name, message, nclass);
                        notificationlist.add(notificationClass);
                        no = String.valueOf(notificationlist.size() - 1);

                        baseHandler.insertnotifydata(id, name, message, no, nclass);
                    }


                }

            }


        }


        // The returned list and the inserted rows hold the same entries in the same order.
        return notificationlist;
    }

}
