/*
 * Checks the weekly reminder flow from end to end. After the Near By load, one row per missing
 * temple field is stored and a single alarm is scheduled. Firing that alarm runs AlarmService,
 * which posts a notification and schedules the next alarm. Tapping the notification opens the edit
 * screen for that row's field, or the login screen first when the saved register id is empty. fire
 * and tap replay what the phone does, and rowOf reads the row an alarm carries.
 */
package com.syrerel.temples;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.syrerel.temples.Database.TempleDatabaseHandler;
import com.syrerel.temples.Login_Forms.MainLoginActivity;
import com.syrerel.temples.Notification.AlarmService;
import com.syrerel.temples.Notification.CreateNotificationActivity;
import com.syrerel.temples.Notification.NotificationReceiverActivity;
import com.syrerel.temples.TempleEditForm.TempleAddressEditActivity;
import com.syrerel.temples.TempleEditForm.TempleContactEditActivity;
import com.syrerel.temples.TempleEditForm.TempleMoreInfoEditActivity;
import com.syrerel.temples.TempleEditForm.TempleNameEditActivity;
import com.syrerel.temples.TempleGalleryDownload.ImageGalleryActivity;
import com.syrerel.temples.Utils.AppPreference;
import com.syrerel.temples.host.Start;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The weekly reminder for missing temple info, scheduled by the Near By load. */
public class ReminderTest extends AppTestBase {

    /**
     * Keys are the values of a row's class column (index 4), and each value is the screen a tap on
     * that reminder must open.
     */
    static final Map<String, Class<?>> FORMS = new HashMap<>();

    static {
        FORMS.put("Temple", TempleNameEditActivity.class);
        FORMS.put("Address", TempleAddressEditActivity.class);
        FORMS.put("Contact", TempleContactEditActivity.class);
        FORMS.put("Other", TempleMoreInfoEditActivity.class);
        FORMS.put("Gallery", ImageGalleryActivity.class);
    }

    final Application app = RuntimeEnvironment.getApplication();
    final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * The tests read rows and alarms right after this returns, once the Near By list has shown
     * rows.
     */
    void loadNearBy() {
        NearByTest.launchNearBy();
    }

    /** The TempleAlarmNotify rows: n_id, tid, name, message, class. */
    List<String[]> rows() {
        List<String[]> rows = new ArrayList<>();
        TempleDatabaseHandler db = new TempleDatabaseHandler(app);
        // fetchData takes a row index. The loop asks for 0, then for the number of rows collected
        // so far, and stops at the first null, so rows come back in index order.
        for (String[] row = db.fetchData(0); row != null; row = db.fetchData(rows.size())) rows.add(row);
        return rows;
    }

    /** Fires the alarm as the phone would and runs the service its receiver starts to its end. */
    Notification fire(ScheduledAlarm alarm) {
        // After the broadcast runs, started services are drained until AlarmService's intent turns
        // up. Any other service started along the way is skipped.
        shadowOf(alarms).fireAlarm(alarm);
        idle();
        Intent service = shadowOf(app).getNextStartedService();
        while (!service.getComponent().getClassName().equals(AlarmService.class.getName())) {
            service = shadowOf(app).getNextStartedService();
        }
        // Existing notifications are cleared, so the one read below can only come from this
        // service run.
        notifications.cancelAll();
        // The service is built with that same intent, started once with flags 0 and start id 1,
        // and awaited until it stops itself.
        AlarmService running = Robolectric.buildService(AlarmService.class, service).create().startCommand(0, 1).get();
        waitFor("the reminder service", () -> shadowOf(running).isStoppedBySelf());
        // The notification id is the intent's "minute" extra, or -1 when that extra is absent.
        return shadowOf(notifications).getNotification(service.getIntExtra("minute", -1));
    }

    /** Taps the notification and opens the screen it starts, its extras parcelled as on a phone. */
    Activity tap(Notification notification) throws Exception {
        // Sending the content PendingIntent starts the screen, and idle lets that happen before
        // the next started activity is read.
        notification.contentIntent.send();
        idle();
        return open(shadowOf(app).getNextStartedActivity(), Activity.class);
    }

    static String[] rowOf(ScheduledAlarm alarm) {
        // The alarm's broadcast carries its reminder row in the "list" extra, laid out in the same
        // columns as rows().
        return shadowOf(alarm.operation).getSavedIntent().getStringArrayExtra("list");
    }

    @Test
    public void nearByLoadStoresARowPerMissingFieldAndSchedulesAlarmAWeekAhead() {
        loadNearBy();

        List<String[]> rows = rows();
        // The first row has n_id 0 and belongs to temple 3 (Mahavir), with class Contact. Its
        // message names the missing contact info.
        assertEquals(Arrays.asList("0", "3", "Shri Mahavir Swami Jinalay", "Contact"),
                Arrays.asList(rows.get(0)[0], rows.get(0)[1], rows.get(0)[2], rows.get(0)[4]));
        assertTrue(rows.get(0)[3].contains("missing contact info"));
        HashSet<String> neminath = new HashSet<>();
        HashSet<String> tids = new HashSet<>();
        List<String> gallery = new ArrayList<>();
        for (String[] row : rows) {
            tids.add(row[1]);
            if (row[1].equals("4")) neminath.add(row[4]);
            if (row[4].equals("Gallery")) gallery.add(row[1]);
        }
        // Only temples 3 and 4 have anything missing.
        assertEquals(new HashSet<>(Arrays.asList("3", "4")), tids);
        // Only Neminath has no gallery image: one reminder for that, one for its empty photo.
        assertEquals(Arrays.asList("4", "4"), gallery);
        // Neminath's rows cover three classes.
        assertEquals(new HashSet<>(Arrays.asList("Contact", "Other", "Gallery")), neminath);

        List<ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        // Exactly one alarm is scheduled for all rows.
        assertEquals(1, scheduled.size());
        ScheduledAlarm alarm = scheduled.get(0);
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // The trigger is this day's midnight plus 7 × 24 × 3600 × 1000 = 604,800,000 ms. Both
        // sides are divided by 1000 because the midnight calendar keeps the current milliseconds.
        assertEquals((midnight.getTimeInMillis() + 7 * 24 * 3600 * 1000L) / 1000, alarm.getTriggerAtMs() / 1000);
        Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(NotificationReceiverActivity.class.getName(), broadcast.getComponent().getClassName());
        // row_id indexes rows(), and the row carried by the alarm must equal that stored row.
        assertEquals(Arrays.asList(rows.get(broadcast.getIntExtra("row_id", -1))), Arrays.asList(rowOf(alarm)));
    }

    @Test
    public void nearTemplesMissingNothingScheduleNoReminder() {
        // These are the same coordinates the search test geocodes for Palitana. Temples near them
        // miss no field.
        Start.setDeviceLocation(21.4827, 71.7953);

        loadNearBy();

        assertEquals(0, rows().size());
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
    }

    @Test
    public void firedAlarmPostsTheRowsReminderAndSchedulesTheNext() {
        loadNearBy();
        ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        // The row is read before firing, because firing schedules the next alarm.
        String[] row = rowOf(alarm);

        Notification notification = fire(alarm);

        // The notification title is the cached name for the row's tid, and the big text is the
        // row's message.
        assertEquals(new TempleDatabaseHandler(app).readsortData(row[1]).getName(),
                notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(row[3], notification.extras.getString(Notification.EXTRA_BIG_TEXT));
        // The sound is the raw appsound resource, addressed through the package's android.resource
        // URI.
        assertEquals("android.resource://com.syrerel.temples/" + R.raw.appsound, notification.sound.toString());
        List<ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        assertEquals(1, scheduled.size());
        // One alarm remains, and it is a new object, so the service scheduled the next reminder.
        assertNotSame(alarm, scheduled.get(0));
    }

    @Test
    public void tappingTheReminderOpensTheFormForItsFieldOrLogin() throws Exception {
        // With a saved register id of "1", the tap is expected to go straight to the form.
        AppPreference.saveRegisterid(app, "1");
        loadNearBy();
        String[] row = rowOf(shadowOf(alarms).peekNextScheduledAlarm());

        Activity form = tap(fire(shadowOf(alarms).peekNextScheduledAlarm()));

        assertEquals(FORMS.get(row[4]), form.getClass());
        assertEquals(row[1], form.getIntent().getStringExtra("tid"));

        // With an empty id the tap opens login first. The row is read again because the earlier
        // firing replaced the alarm.
        AppPreference.saveRegisterid(app, "");
        row = rowOf(shadowOf(alarms).peekNextScheduledAlarm());
        MainLoginActivity login = (MainLoginActivity) tap(fire(shadowOf(alarms).peekNextScheduledAlarm()));
        LoginTest.tap(login, "Login with email");
        View fields = login.usrloginFragment.getView();
        LoginTest.type(fields, R.id.etEmail, "test@example.com");
        LoginTest.type(fields, R.id.etPassword, "secret123");
        LoginTest.press(fields, R.id.btn_Login);
        // The form starts from the login screen only after the login succeeds, hence the wait.
        waitFor("the form", () -> shadowOf(login).peekNextStartedActivity() != null);

        form = next(login, Activity.class);
        assertEquals(FORMS.get(row[4]), form.getClass());
        assertEquals(row[1], form.getIntent().getStringExtra("tid"));
    }

    @Test
    public void notificationScreenWithNoReminderRowsOpensAndSchedulesNothing() {
        // An empty intent carries no reminder rows, and opening the screen must schedule nothing.
        launch(CreateNotificationActivity.class, new Intent());
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
    }
}
