/*
 * Stores app settings and session values in Android SharedPreferences through static save/load
 * pairs; each one opens a named preference file, then either writes one key and calls commit() or
 * reads it back with a fixed default. Five files are used: SETTINGSPREF, TEMPLESPREF and
 * STATETEMPLESPREF each keep their own copy of the same facility flags, MOREAPPS_PREFERENCE keeps
 * UI and location state, and LoginSPREF keeps the logged-in user's details. The static
 * Mpreferences field is reassigned by every accessor that uses it before it is read, so no call
 * order is needed between those accessors. The one instance method, getcustomaddclass, reads the
 * static mContext that only the constructor sets, so an AppPreference must be constructed before
 * it is called.
 */
package com.syrerel.temples.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.syrerel.temples.Class_adapter.RegisterClass;

import java.io.IOException;
import java.util.ArrayList;

public class AppPreference
{
    /**
     * File name shared by the temple-list flags and distance, the admin, user and register-id
     * strings, the notification counters and the serialized "list"; it is the on-device file name,
     * so renaming it leaves existing values unread.
     */
    public static final String TEMPLESPREF = "TemplePref";
    /**
     * File that only seveRegister writes and loadLogin reads.
     */
    public static final String LoginSPREF = "LoginPref";
    /**
     * The same string "id" is also written to TEMPLESPREF by saveRegisterid; the two files are
     * separate, so the two values never overwrite each other.
     */
    public static final String KEY_ID = "id";
    public static final String KEY_EMAILID = "email";
    public static final String KEY_NAME = "username";
    /**
     * Nothing in this class stores a value under this key; seveRegister removes it and loadLogin
     * still reads it.
     */
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_PHONENO = "phone";
    public static final String KEY_FACEBOOK_ID = "facebook_id";
    public static final String KEY_DIST = "distance";
    /**
     * Used as a preference key, not as a displayed placeholder: the N/A flag is stored under the
     * literal "N/A".
     */
    public static final String KEY_NA = "N/A";
    public static final String KEY_BH = "bhojnalay";
    public static final String KEY_DH = "dharamshala";
    public static final String KEY_THIRTH = "thirth";
    public static final String KEY_S_JINALAY = "shikharbadh_jinalay";
    public static final String KEY_G_JINALAY = "Gruh_jinalay";
    public static final String KEY_All_Type = "AllType";
    /**
     * Only SETTINGSPREF uses this key, through Saverefreshpref and getrefreshpref.
     */
    public static final String KEY_refresh = "Refreshwebservice";

    /**
     * These carry the same strings as the matching KEY_ constants, and the accessors in this class
     * use only the KEY_ names, so a TEMPLE_ constant used elsewhere addresses the same stored
     * entry.
     */
    public static final String TEMPLE_DIST = "distance";
    public static final String TEMPLE_NA = "N/A";
    public static final String TEMPLE_BH = "bhojnalay";
    public static final String TEMPLE_DH = "dharamshala";
    public static final String TEMPLE_THIRTH = "thirth";
    public static final String TEMPLE_S_JINALAY = "shikharbadh_jinalay";
    public static final String TEMPLE_G_JINALAY = "Gruh_jinalay";
    public static final String TEMPLE_All_Type = "AllType";

    /**
     * A third, independent copy of the distance and flag keys; values here don't follow changes
     * made through the SETTINGSPREF or TEMPLESPREF accessors.
     */
    public static final String STATETEMPLESPREF = "StateTeplePref";

    /**
     * Holds the fragment, network, activity, autocomplete, update-token, coordinate, GPS,
     * map-dialog and back-press values.
     */
    public static final String MOREAPPS_PREFERENCE = "MoreAppsPref";

    public static final String SETTINGSPREF = "SettingPref";
    /**
     * Static, so each new AppPreference replaces it for every caller; only getcustomaddclass reads
     * it.
     */
    public static Context mContext;
    /**
     * Shared scratch reference, overwritten at the start of each accessor that uses it, so after
     * any call it points at whichever file was opened last.
     */
    public static SharedPreferences Mpreferences;
    /**
     * Holds the last list returned by getcustomaddclass; it stays null if the first
     * deserialization throws.
     */
    ArrayList<RegisterClass> currentTasks;

    public AppPreference(Context mContext)
    {
        // Assigns the static field, so the context outlives this instance and the latest
        // construction wins.
        AppPreference.mContext = mContext;
    }

    public static void saveDistance(Context context, int distance)
    {

        // Distance for the temple list lives in TEMPLESPREF, next to the TEMPLESPREF copy of the
        // flags written by the checkTemple methods.
        SharedPreferences preferences = context.getSharedPreferences(TEMPLESPREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putInt(KEY_DIST, distance);
        // commit() writes synchronously before returning; its boolean result is ignored, so a
        // failed write goes unnoticed.
        editor.commit();
    }

    public static int loadDistance(Context context)
    {
        SharedPreferences preferences = context.getSharedPreferences(TEMPLESPREF, Context.MODE_PRIVATE);
        // A value never saved reads as 5; saveDistance stores it with putInt, so it always comes
        // back as an int.
        int dist =  preferences.getInt(KEY_DIST, 5);
        return dist;

    }

    /**
     * From here to checkAllType each flag has a check* writer and an is* reader, all on
     * SETTINGSPREF.
     */
    public static void checkDharamshala(Context context, boolean isdh)
    {

        SharedPreferences preferences = context.getSharedPreferences(SETTINGSPREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean(KEY_DH, isdh);
        editor.commit();
    }

    public static boolean isDharamshala(Context context)
    {
        SharedPreferences preferences = context.getSharedPreferences(SETTINGSPREF, Context.MODE_PRIVATE);
        // A flag never saved reads as false.
        boolean isDharamshala =  preferences.getBoolean(KEY_DH, false);
        return isDharamshala;

    }

    public static void Saverefreshpref(Context context, boolean refresh)
    {

        SharedPreferences preferences = context.getSharedPreferences(SETTINGSPREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        // Stored in SETTINGSPREF beside the facility flags rather than in its own file.
        editor.putBoolean(KEY_refresh, refresh);
        editor.commit();
    }

    public static boolean getrefreshpref(Context context)
    {
        SharedPreferences preferences = context.getSharedPreferences(SETTINGSPREF, Context.MODE_PRIVATE);
        // Defaults to false, so getrefreshpref returns false until Saverefreshpref(context, true)
        // has been committed.
        boolean refresh =  preferences.getBoolean(KEY_refresh, false);
        return refresh;

    }
    public static void checkBhojanalay(Context context, boolean isbh)
    {

        SharedPreferences preferences = context.getSharedPreferences(SETTINGSPREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        // Overwrites the single KEY_BH entry; calling again with the same value leaves the file
        // unchanged in content.
        editor.putBoolean(KEY_BH, isbh);
        editor.commit();
    }

    public static boolean isBhojanalay(Context context)
    {
        SharedPreferences preferences = context.getSharedPreferences(SETTINGSPREF, Context.MODE_PRIVATE);
        boolean isBhojanalay =  preferences.getBoolean(KEY_BH, false);
        return isBhojanalay;

    }

    public static boolean isThirth(Context context)
    {
        SharedPreferences preferences = context.getSharedPreferences(SETTINGSPREF, Context.MODE_PRIVATE);
        boolean isThirth =  preferences.getBoolean(KEY_THIRTH, false);
        return isThirth;

    }

    public static void checkThirth(Context context, boolean isth)
    {

        SharedPreferences preferences = context.getSharedPreferences(SETTINGSPREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean(KEY_THIRTH, isth);
        editor.commit();
    }

    public static boolean isNA(Context context)
    {
        SharedPreferences preferences = context.getSharedPreferences(SETTINGSPREF, Context.MODE_PRIVATE);
        // KEY_NA is the literal "N/A", so this reads the boolean stored under that exact key.
        boolean isNA =  preferences.getBoolean(KEY_NA, false);
        return isNA;

    }

    public static void checkNA(Context context, boolean isna)
    {

        SharedPreferences preferences = context.getSharedPreferences(SETTINGSPREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean(KEY_NA, isna);
        editor.commit();
    }

    public static boolean is_S_Jinalay(Context context)
    {
        SharedPreferences preferences = context.getSharedPreferences(SETTINGSPREF, Context.MODE_PRIVATE);
        // The S and G variants are independent keys; setting one never changes the other.
        boolean isSJinalay =  preferences.getBoolean(KEY_S_JINALAY, false);
        return isSJinalay;

    }

    public static void check_S_Jinalay(Context context, boolean isSJinalay)
    {

        SharedPreferences preferences = context.getSharedPreferences(SETTINGSPREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean(KEY_S_JINALAY, isSJinalay);
        editor.commit();
    }

    public static boolean is_G_Jinalay(Context context)
    {
        SharedPreferences preferences = context.getSharedPreferences(SETTINGSPREF, Context.MODE_PRIVATE);
        boolean isGJinalay =  preferences.getBoolean(KEY_G_JINALAY, false);
        return isGJinalay;

    }

    public static void check_G_Jinalay(Context context, boolean isGJinalay)
    {

        SharedPreferences preferences = context.getSharedPreferences(SETTINGSPREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean(KEY_G_JINALAY, isGJinalay);
        editor.commit();
    }

    public static boolean isAllType(Context context)
    {
        SharedPreferences preferences = context.getSharedPreferences(SETTINGSPREF, Context.MODE_PRIVATE);
        // Unlike every other flag, this one defaults to true: on a fresh install the individual
        // category flags read false while AllType reads true.
        boolean isAllType =  preferences.getBoolean(KEY_All_Type, true);
        return isAllType;

    }

    public static void checkAllType(Context context, boolean isAllType)
    {

        SharedPreferences preferences = context.getSharedPreferences(SETTINGSPREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        // Writing AllType does not touch the individual category flags; callers that want them in
        // step must write them as well.
        editor.putBoolean(KEY_All_Type, isAllType);
        editor.commit();
    }

    // TEMPLE SETTINGS SAVING

    public static void checkTempleDharamshala(Context context, boolean isdh)
    {

        // Same keys as the SETTINGSPREF methods above but in TEMPLESPREF, so for example
        // checkTempleDharamshala(ctx, true) leaves isDharamshala(ctx) unchanged.
        SharedPreferences preferences = context.getSharedPreferences(TEMPLESPREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean(KEY_DH, isdh);
        editor.commit();
    }

    public static boolean isTempleDharamshala(Context context)
    {
        SharedPreferences preferences = context.getSharedPreferences(TEMPLESPREF, Context.MODE_PRIVATE);
        // Defaults to false, like the SETTINGSPREF copy.
        boolean isDharamshala =  preferences.getBoolean(KEY_DH, false);
        return isDharamshala;

    }

    public static void checkTempleBhojanalay(Context context, boolean isbh)
    {

        SharedPreferences preferences = context.getSharedPreferences(TEMPLESPREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean(KEY_BH, isbh);
        editor.commit();
    }

    public static boolean isTempleBhojanalay(Context context)
    {
        SharedPreferences preferences = context.getSharedPreferences(TEMPLESPREF, Context.MODE_PRIVATE);
        boolean isBhojanalay =  preferences.getBoolean(KEY_BH, false);
        return isBhojanalay;

    }

    public static boolean isTempleThirth(Context context)
    {
        SharedPreferences preferences = context.getSharedPreferences(TEMPLESPREF, Context.MODE_PRIVATE);
        // Reads KEY_THIRTH from TEMPLESPREF, the copy written only by checkTempleThirth.
        boolean isThirth =  preferences.getBoolean(KEY_THIRTH, false);
        return isThirth;

    }

    public static void checkTempleThirth(Context context, boolean isth)
    {

        SharedPreferences preferences = context.getSharedPreferences(TEMPLESPREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean(KEY_THIRTH, isth);
        editor.commit();
    }

    public static boolean isTempleNA(Context context)
    {
        SharedPreferences preferences = context.getSharedPreferences(TEMPLESPREF, Context.MODE_PRIVATE);
        boolean isNA =  preferences.getBoolean(KEY_NA, false);
        return isNA;

    }

    public static void checkTempleNA(Context context, boolean isna)
    {

        SharedPreferences preferences = context.getSharedPreferences(TEMPLESPREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean(KEY_NA, isna);
        editor.commit();
    }

    public static boolean is_S_JinalayTemple(Context context)
    {
        SharedPreferences preferences = context.getSharedPreferences(TEMPLESPREF, Context.MODE_PRIVATE);
        // Reads the TEMPLESPREF copy, which only check_S_JinalayTemple writes.
        boolean isSJinalay =  preferences.getBoolean(KEY_S_JINALAY, false);
        return isSJinalay;

    }

    public static void check_S_JinalayTemple(Context context, boolean isSJinalay)
    {

        SharedPreferences preferences = context.getSharedPreferences(TEMPLESPREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean(KEY_S_JINALAY, isSJinalay);
        editor.commit();
    }

    public static boolean is_G_JinalayTemple(Context context)
    {
        SharedPreferences preferences = context.getSharedPreferences(TEMPLESPREF, Context.MODE_PRIVATE);
        boolean isGJinalay =  preferences.getBoolean(KEY_G_JINALAY, false);
        return isGJinalay;

    }

    public static void check_G_JinalayTemple(Context context, boolean isGJinalay)
    {

        SharedPreferences preferences = context.getSharedPreferences(TEMPLESPREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean(KEY_G_JINALAY, isGJinalay);
        editor.commit();
    }

    public static boolean isTempleAllType(Context context)
    {
        SharedPreferences preferences = context.getSharedPreferences(TEMPLESPREF, Context.MODE_PRIVATE);
        // Defaults to true, matching isAllType, so both files start in the all-types state.
        boolean isAllType =  preferences.getBoolean(KEY_All_Type, true);
        return isAllType;

    }

    public static void checkTempleAllType(Context context, boolean isAllType)
    {

        SharedPreferences preferences = context.getSharedPreferences(TEMPLESPREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean(KEY_All_Type, isAllType);
        editor.commit();
    }

    /**
     * Distance for the state list, kept apart from the one saveDistance writes; saving one never
     * changes the other.
     */
    public static void saveDistance_statetemple(Context context, int distance)
    {

        SharedPreferences preferences = context.getSharedPreferences(STATETEMPLESPREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putInt(KEY_DIST, distance);
        editor.commit();
    }

    public static int loadDistance_statetemple(Context context)
    {
        SharedPreferences preferences = context.getSharedPreferences(STATETEMPLESPREF, Context.MODE_PRIVATE);
        // An unsaved state distance also reads as 5.
        int dist =  preferences.getInt(KEY_DIST, 5);
        return dist;

    }

    public static void checkTempleDharamshala_statetemple(Context context, boolean isdh)
    {

        // From here to checkTempleAllType_statetemple the flag pairs repeat the TEMPLESPREF set on
        // STATETEMPLESPREF.
        SharedPreferences preferences = context.getSharedPreferences(STATETEMPLESPREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean(KEY_DH, isdh);
        editor.commit();
    }

    public static boolean isTempleDharamshala_statetemple(Context context)
    {
        SharedPreferences preferences = context.getSharedPreferences(STATETEMPLESPREF, Context.MODE_PRIVATE);
        boolean isDharamshala =  preferences.getBoolean(KEY_DH, false);
        return isDharamshala;

    }

    public static void checkTempleBhojanalay_statetemple(Context context, boolean isbh)
    {

        SharedPreferences preferences = context.getSharedPreferences(STATETEMPLESPREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean(KEY_BH, isbh);
        editor.commit();
    }

    public static boolean isTempleBhojanalay_statetemple(Context context)
    {
        SharedPreferences preferences = context.getSharedPreferences(STATETEMPLESPREF, Context.MODE_PRIVATE);
        boolean isBhojanalay =  preferences.getBoolean(KEY_BH, false);
        return isBhojanalay;

    }

    public static boolean isTempleThirth_statetemple(Context context)
    {
        SharedPreferences preferences = context.getSharedPreferences(STATETEMPLESPREF, Context.MODE_PRIVATE);
        // Defaults to false; only checkTempleThirth_statetemple writes this copy.
        boolean isThirth =  preferences.getBoolean(KEY_THIRTH, false);
        return isThirth;

    }

    public static void checkTempleThirth_statetemple(Context context, boolean isth)
    {

        SharedPreferences preferences = context.getSharedPreferences(STATETEMPLESPREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean(KEY_THIRTH, isth);
        editor.commit();
    }

    public static boolean isTempleNA_statetemple(Context context)
    {
        SharedPreferences preferences = context.getSharedPreferences(STATETEMPLESPREF, Context.MODE_PRIVATE);
        boolean isNA =  preferences.getBoolean(KEY_NA, false);
        return isNA;

    }

    public static void checkTempleNA_statetemple(Context context, boolean isna)
    {

        SharedPreferences preferences = context.getSharedPreferences(STATETEMPLESPREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean(KEY_NA, isna);
        editor.commit();
    }

    public static boolean is_S_JinalayTemple_statetemple(Context context)
    {
        SharedPreferences preferences = context.getSharedPreferences(STATETEMPLESPREF, Context.MODE_PRIVATE);
        // Reads the STATETEMPLESPREF copy, which only check_S_JinalayTemple_statetemple writes.
        boolean isSJinalay =  preferences.getBoolean(KEY_S_JINALAY, false);
        return isSJinalay;

    }

    public static void check_S_JinalayTemple_statetemple(Context context, boolean isSJinalay)
    {

        SharedPreferences preferences = context.getSharedPreferences(STATETEMPLESPREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean(KEY_S_JINALAY, isSJinalay);
        editor.commit();
    }

    public static boolean is_G_JinalayTemple_statetemple(Context context)
    {
        SharedPreferences preferences = context.getSharedPreferences(STATETEMPLESPREF, Context.MODE_PRIVATE);
        boolean isGJinalay =  preferences.getBoolean(KEY_G_JINALAY, false);
        return isGJinalay;

    }

    public static void check_G_JinalayTemple_statetemple(Context context, boolean isGJinalay)
    {

        SharedPreferences preferences = context.getSharedPreferences(STATETEMPLESPREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean(KEY_G_JINALAY, isGJinalay);
        editor.commit();
    }

    public static boolean isTempleAllType_statetemple(Context context)
    {
        SharedPreferences preferences = context.getSharedPreferences(STATETEMPLESPREF, Context.MODE_PRIVATE);
        // Defaults to true, the same as the other two AllType readers.
        boolean isAllType =  preferences.getBoolean(KEY_All_Type, true);
        return isAllType;

    }

    public static void checkTempleAllType_statetemple(Context context, boolean isAllType)
    {

        SharedPreferences preferences = context.getSharedPreferences(STATETEMPLESPREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean(KEY_All_Type, isAllType);
        editor.commit();
    }

    public static boolean get_fragment(Context mContext)
    {
        // From here on the MOREAPPS_PREFERENCE accessors open the file into the shared static
        // field rather than a local.
        Mpreferences = mContext.getSharedPreferences(MOREAPPS_PREFERENCE, Context.MODE_PRIVATE);
        // The literal key "fragment" is repeated in save_fragment; the two must match exactly, or
        // reads return the default false.
        boolean fragment=Mpreferences.getBoolean("fragment",false);
        return fragment;
    }

    public static void save_fragment(Context mContext, boolean fragment)
    {
        Mpreferences = mContext.getSharedPreferences(MOREAPPS_PREFERENCE, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor=Mpreferences.edit();
        editor.putBoolean("fragment",fragment);
        editor.commit();
    }

    public static boolean get_Network(Context mContext)
    {
        Mpreferences = mContext.getSharedPreferences(MOREAPPS_PREFERENCE, Context.MODE_PRIVATE);
        // Defaults to true, so this reads true until save_network(ctx, false) is committed.
        boolean network=Mpreferences.getBoolean("network",true);
        return network;
    }

    public static void save_network(Context mContext, boolean network)
    {
        Mpreferences = mContext.getSharedPreferences(MOREAPPS_PREFERENCE, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor=Mpreferences.edit();
        editor.putBoolean("network",network);
        editor.commit();
    }


    public static void save_updatetoken(Context context, String updateToken)
    {
        Mpreferences = context.getSharedPreferences(MOREAPPS_PREFERENCE, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor=Mpreferences.edit();
        // Stored under "updatetoken"; get_updatetoken reads the same key and returns "" when
        // nothing is stored.
        editor.putString("updatetoken", updateToken);
        editor.commit();
    }

    public static void save_activity(Context mContext, String activity)
    {
        Mpreferences = mContext.getSharedPreferences(MOREAPPS_PREFERENCE, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor=Mpreferences.edit();
        editor.putString("activity",activity);
        editor.commit();
    }

    public static String get_activity(Context context)
    {
        Mpreferences = context.getSharedPreferences(MOREAPPS_PREFERENCE, Context.MODE_PRIVATE);
        // Returns "" until save_activity has stored a value.
        String activity=Mpreferences.getString("activity","");
        return activity;
    }

    public static void save_auto(Context mContext, boolean autocomplete)
    {
        Mpreferences = mContext.getSharedPreferences(MOREAPPS_PREFERENCE, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor=Mpreferences.edit();
        editor.putBoolean("autocomplete",autocomplete);
        editor.commit();
    }

    public static boolean get_auto(Context context)
    {
        Mpreferences = context.getSharedPreferences(MOREAPPS_PREFERENCE, Context.MODE_PRIVATE);
        // Defaults to true, like "network".
        boolean autocomplete=Mpreferences.getBoolean("autocomplete",true);
        return autocomplete;
    }



    public static String get_updatetoken(Context context)
    {
        Mpreferences = context.getSharedPreferences(MOREAPPS_PREFERENCE, Context.MODE_PRIVATE);
        // Default "" when no token has been saved.
        String updatetoken=Mpreferences.getString("updatetoken","");
        return updatetoken;
    }

    /**
     * Coordinates are kept as strings, not numbers, so callers convert them both ways; no format
     * check is done here.
     */
    public static void save_currentlat(Context context, String lat)
    {
        Mpreferences = context.getSharedPreferences(MOREAPPS_PREFERENCE, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor=Mpreferences.edit();
        editor.putString("lat", lat);
        editor.commit();
        // Writes the saved latitude to the log at error level each time it is stored.
        Log.e("lat from  savepreff ", lat);
    }

    public static String get_currentlat(Context context)
    {
        Mpreferences = context.getSharedPreferences(MOREAPPS_PREFERENCE, Context.MODE_PRIVATE);
        String lat=Mpreferences.getString("lat","");
        // Logs every read at error level too, including the "" default.
        Log.e("lat from  getprefff ", lat);
        return lat;
    }

    /**
     * Kept under "prevlat", separate from "lat", so saving the previous position never overwrites
     * the current one.
     */
    public static void save_Prevlat(Context context, String lat)
    {
        Mpreferences = context.getSharedPreferences(MOREAPPS_PREFERENCE, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor=Mpreferences.edit();
        editor.putString("prevlat", lat);
        editor.commit();
        Log.e("lat from  savepreff ", lat);
    }

    public static String get_Prevlat(Context context)
    {
        Mpreferences = context.getSharedPreferences(MOREAPPS_PREFERENCE, Context.MODE_PRIVATE);
        // Returns "" until save_Prevlat has been called.
        String lat=Mpreferences.getString("prevlat","");
        Log.e("lat from  getprefff ", lat);
        return lat;
    }

    public static void save_prevlon(Context mContext, String lon)
    {
        Mpreferences = mContext.getSharedPreferences(MOREAPPS_PREFERENCE, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor=Mpreferences.edit();
        editor.putString("prevlon", lon);
        editor.commit();
    }

    public static String get_prevlon(Context mContext)
    {
        Mpreferences = mContext.getSharedPreferences(MOREAPPS_PREFERENCE, Context.MODE_PRIVATE);
        // Returns "" when no previous longitude is stored; unlike the latitude pair, these
        // accessors write nothing to the log.
        String lon=Mpreferences.getString("prevlon","");
        return lon;
    }

    public static void save_gpsstate(Context mContext, int state)
    {
        Mpreferences = mContext.getSharedPreferences(MOREAPPS_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=Mpreferences.edit();
        // GPS state is an int; its meaning is set by the callers, and nothing here checks its
        // range.
        editor.putInt("gps", state);
        editor.commit();
    }

    public static int get_gpsstate(Context mContext)
    {
        Mpreferences = mContext.getSharedPreferences(MOREAPPS_PREFERENCE, Context.MODE_PRIVATE);
        // An unsaved state reads as 0.
        int state=Mpreferences.getInt("gps",0);
        return state;
    }

    public static void save_gpspermission(Context mContext, int state)
    {
        Mpreferences = mContext.getSharedPreferences(MOREAPPS_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=Mpreferences.edit();
        editor.putInt("gpspermission", state);
        editor.commit();
    }

    public static int get_gpspermission(Context mContext)
    {
        Mpreferences = mContext.getSharedPreferences(MOREAPPS_PREFERENCE, Context.MODE_PRIVATE);
        // Separate key from "gps", so permission and GPS state are tracked independently; both
        // default to 0.
        int state=Mpreferences.getInt("gpspermission",0);
        return state;
    }

    public static void save_currentlon(Context context, String lon)
    {
        Mpreferences = context.getSharedPreferences(MOREAPPS_PREFERENCE, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor=Mpreferences.edit();
        // Stored under "lon", the longitude counterpart of "lat"; these longitude accessors log
        // nothing.
        editor.putString("lon", lon);
        editor.commit();
    }

    public static String get_currentlon(Context context)
    {
        Mpreferences = context.getSharedPreferences(MOREAPPS_PREFERENCE, Context.MODE_PRIVATE);
        String lon=Mpreferences.getString("lon","");
        return lon;
    }

    public static void save_maplon(Context context, String lon)
    {
        Mpreferences = context.getSharedPreferences(MOREAPPS_PREFERENCE, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor=Mpreferences.edit();
        // Map coordinates use their own "maplat"/"maplon" keys, separate from the current and
        // previous positions.
        editor.putString("maplon", lon);
        editor.commit();
    }

    public static String get_maplon(Context context)
    {
        Mpreferences = context.getSharedPreferences(MOREAPPS_PREFERENCE, Context.MODE_PRIVATE);
        String lon=Mpreferences.getString("maplon","");
        return lon;
    }

    public static void save_maplat(Context context, String lat)
    {
        Mpreferences = context.getSharedPreferences(MOREAPPS_PREFERENCE, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor=Mpreferences.edit();
        editor.putString("maplat", lat);
        editor.commit();
    }

    public static String get_maplat(Context context)
    {
        Mpreferences = context.getSharedPreferences(MOREAPPS_PREFERENCE, Context.MODE_PRIVATE);
        // Returns "" until save_maplat has stored a value.
        String lat=Mpreferences.getString("maplat","");
        return lat;
    }

    public static void save_mapdialog(Context context, int flag)
    {
        Mpreferences = context.getSharedPreferences(MOREAPPS_PREFERENCE, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor=Mpreferences.edit();
        // Int flag under "mapflag"; get_mapdialog returns 0 until it is saved.
        editor.putInt("mapflag", flag);
        editor.commit();
    }

    public static int get_mapdialog(Context context)
    {
        Mpreferences = context.getSharedPreferences(MOREAPPS_PREFERENCE, Context.MODE_PRIVATE);
        int mapFlag=Mpreferences.getInt("mapflag",0);
        return mapFlag;
    }

    public static void save_backpress(Context context, boolean state)
    {
        Mpreferences = context.getSharedPreferences(MOREAPPS_PREFERENCE, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor=Mpreferences.edit();
        editor.putBoolean("backpress", state);
        editor.commit();
    }

    public static boolean get_backpress(Context context)
    {
        Mpreferences = context.getSharedPreferences(MOREAPPS_PREFERENCE, Context.MODE_PRIVATE);
        // Defaults to false.
        boolean state=Mpreferences.getBoolean("backpress",false);
        return state;
    }



    public ArrayList<RegisterClass> getcustomaddclass()
    {
        // Reads the static mContext rather than a parameter, so calling this before any
        // AppPreference has been constructed fails with a NullPointerException.
        SharedPreferences preferences = mContext.getSharedPreferences(TEMPLESPREF,Context.MODE_PRIVATE);
        try {
            try {
                // The default passed to getString is the serialized form of a new empty list, so a
                // missing "list" key takes the same deserialize path as a stored one; the result
                // is cast unchecked to ArrayList<RegisterClass>.
                currentTasks = (ArrayList<RegisterClass>)ObjectSerializer.deserialize(preferences.getString("list", ObjectSerializer.serialize(new ArrayList<RegisterClass>())));
            } catch (ClassNotFoundException e) {
                // A ClassNotFoundException is only printed; currentTasks keeps its previous value.
                e.printStackTrace();
            }
        } catch (IOException e) {
            // IOException, which can come from serializing the default or from deserializing, is
            // also only printed, so the method still returns the previous currentTasks.
            e.printStackTrace();
        }
        // Can return null if no deserialization has succeeded on this instance; nothing in this
        // class writes the "list" key.
        return currentTasks;
    }

    public static void saveIsadmin(Context context, String isAdmin)
    {
        // isadmin, user, id and the notification counters are stored in TEMPLESPREF, not in the
        // login file.
        Mpreferences = context.getSharedPreferences(TEMPLESPREF, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor=Mpreferences.edit();
        editor.putString("isadmin", isAdmin);
        editor.commit();
    }

    public static String getIsadmin(Context context)
    {
        Mpreferences = context.getSharedPreferences(TEMPLESPREF, Context.MODE_PRIVATE);
        // Returns "" when no admin value has been saved.
        String name=Mpreferences.getString("isadmin","");
        return name;
    }

    public static void saveuser(Context context, String name)
    {
        Mpreferences = context.getSharedPreferences(TEMPLESPREF, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor=Mpreferences.edit();
        editor.putString("user", name);
        editor.commit();
    }

    public static String getuser(Context context)
    {
        Mpreferences = context.getSharedPreferences(TEMPLESPREF, Context.MODE_PRIVATE);
        // Returns "" until saveuser has stored a name.
        String name=Mpreferences.getString("user","");
        return name;
    }

    public static void saveRegisterid(Context context, String registerId)
    {
        Mpreferences = context.getSharedPreferences(TEMPLESPREF, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor=Mpreferences.edit();
        // Written to TEMPLESPREF under "id"; the login id that seveRegister writes goes to
        // LoginSPREF under the same key, and each file keeps its own value.
        editor.putString("id", registerId);
        editor.commit();
    }

    public static String getRegisterid(Context context)
    {
        Mpreferences = context.getSharedPreferences(TEMPLESPREF, Context.MODE_PRIVATE);
        String id=Mpreferences.getString("id","");
        return id;
    }

    public static void savenotifylist(Context context, int count)
    {
        Mpreferences = context.getSharedPreferences(TEMPLESPREF, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor=Mpreferences.edit();
        // Int count under "number"; getnotifylist returns 0 until it is saved.
        editor.putInt("number", count);
        editor.commit();
    }

    public static int getnotifylist(Context context)
    {
        Mpreferences = context.getSharedPreferences(TEMPLESPREF, Context.MODE_PRIVATE);
        int no=Mpreferences.getInt("number",0);
        return no;
    }

    public static void savenotifyindex(Context context, int index)
    {
        Mpreferences = context.getSharedPreferences(TEMPLESPREF, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor=Mpreferences.edit();
        // Stored under "index", separate from the "number" count; both default to 0.
        editor.putInt("index", index);
        editor.commit();
    }

    public static int getnotifyindex(Context context)
    {
        Mpreferences = context.getSharedPreferences(TEMPLESPREF, Context.MODE_PRIVATE);
        int no=Mpreferences.getInt("index",0);
        return no;
    }

    public static void seveRegister(Context context, RegisterClass registerClass )
    {

        // All five login fields go through one editor and one commit(), so they are written
        // together.
        SharedPreferences preferences = context.getSharedPreferences(LoginSPREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        // With SharedPreferences.Editor, putString with a null value is treated as a removal, so a
        // null getter result clears that key and loadLogin later reads "".
        editor.putString(KEY_ID, registerClass.getId());
        editor.putString(KEY_NAME, registerClass.getUsername());
        // the password is not kept on the device (nothing reads it back); an earlier copy is removed
        editor.remove(KEY_PASSWORD);
        editor.putString(KEY_EMAILID, registerClass.getEmailid());
        editor.putString(KEY_PHONENO, registerClass.getPhoneno());
        editor.commit();
    }

    /**
     * Builds a RegisterClass from the login file, using "" for any field not stored.
     */
    public static RegisterClass loadLogin(Context context){
        SharedPreferences preferences = context.getSharedPreferences(LoginSPREF, Context.MODE_PRIVATE);
        String id =  preferences.getString(KEY_ID, "");
        String name =  preferences.getString(KEY_NAME, "");
        // After seveRegister has removed KEY_PASSWORD, this reads the "" default.
        String password =  preferences.getString(KEY_PASSWORD, "");
        String emailId = preferences.getString(KEY_EMAILID, "");
        String phoneno = preferences.getString(KEY_PHONENO, "");
        // Arguments are passed in id, name, password, email, phone order, and they must keep the
        // order that RegisterClass's constructor expects.
        RegisterClass registerClass = new RegisterClass(id, name, password, emailId ,phoneno);
        return registerClass;
    }

}
