/*
 * Keeps the app's local SQLite store: the helper creates eight tables on first open, and its
 * methods copy model objects into rows with ContentValues and rebuild model objects from Cursor
 * rows read by column name. Temple rows live in jaintample, with a separate copy in
 * statetamplelist. Gallery rows are tied to a temple by the same tid text, and the state, city and
 * area tables hold name rows. Notification rows live in TempleAlarmNotify. The temple list reads
 * narrow rows in SQL by distance and the dharmShala and bhojanShala columns, then drop rows in
 * Java by comparing the type text with flags read through AppPreference.
 */
package com.syrerel.temples.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.syrerel.temples.Notification.NotificationClass;
import com.syrerel.temples.TempleClass.AreaClass;
import com.syrerel.temples.TempleClass.CityClass;
import com.syrerel.temples.TempleClass.ImageGalleryClass;
import com.syrerel.temples.TempleClass.StateClass;
import com.syrerel.temples.TempleClass.StateTempleClass;
import com.syrerel.temples.TempleClass.TempleClass;
import com.syrerel.temples.Utils.AppPreference;

import java.util.ArrayList;
import java.util.List;

/**
 * Each query, insert and delete method opens its connection through getReadableDatabase or
 * getWritableDatabase. SQLiteOpenHelper caches one SQLiteDatabase, so the db.close() that most
 * methods call afterwards closes that shared object, and the next call reopens it.
 */
public class TempleDatabaseHandler extends SQLiteOpenHelper {
    /**
     * Log tag that every catch block in the read methods passes to Log.e; the message text then
     * starts with TAG.
     */
    public static final String MODULE = "DataBaseHandler";

    /**
     * Static and mutable, so all instances share it. Most read methods set it to "readData1" on
     * entry. fetchAllData and readGalleryData do not set it, so their error logs carry whatever
     * value the previous caller left.
     */
    public static String TAG = "";

    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    public static final String DATABASE_NAME = "jainTample";

    // Tables Name
    private static final String TABLE_JAINTAMPLE = "jaintample";
    /**
     * The gallery table has no unique column, so one tid can own many gallery rows, and inserting
     * the same values twice stores two rows.
     */
    private static final String TABLE_GALLERY = "gallery";
    private static final String TABLE_CITY = "city";
    /**
     * The state, city and area tables keep names plus a number column declared TEXT; nothing here
     * parses or computes that number, it is stored exactly as the insert methods receive it.
     */
    private static final String TABLE_STATE = "state";
    private static final String TABLE_AREA = "area";
    /**
     * Rows here are keyed by the UNIQUE n_id text; fetchData looks one up by that id and
     * fetchAllData returns them all.
     */
    private static final String TABLE_NOTIFICATION = "TempleAlarmNotify";
    private static final String TABLE_SORTDATA = "sorttample";
    /**
     * Holds a second set of temple rows, written by insertStateTemple and read by readstatedata
     * and readStateTample. It has no currentlat/currentlon pair, and deletestatedata empties it
     * without touching jaintample.
     */
    private static final String TABLE_STEMPLELIST= "statetamplelist";

    // Table columns for Table Jaintample
    public static final String KEY_TID = "tid";
    /**
     * The KEY_ constants name the jaintample columns. KEY_TID is also reused as the first column
     * of the gallery table, which is how readGalleryData finds the rows for one temple.
     */
    public static final String KEY_NAME = "name";
    public static final String KEY_DESC = "description";
    public static final String KEY_M_THIRTHNKAR = "mainTirthanker";
    private static final String KEY_ADDRESS = "address";
    private static final String KEY_CITY = "city";
    private static final String KEY_STATE = "state";
    private static final String KEY_COUNTRY = "country";
    private static final String KEY_AREA = "area";
    private static final String KEY_PHONENO = "phoneNo";
    private static final String KEY_FAXNO = "faxNo";
    private static final String KEY_WEBSITE = "webSite";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_NEAR_CITY = "nearestCity";
    private static final String KEY_SURROUND_PLACE = "surroundPlaces";
    /**
     * Declared TEXT in the table but written from an int by insertingData, so SQLite keeps the
     * number in its text form. The list reads turn it back into an int with getInt and test it in
     * SQL with >= 1 and != 1.
     */
    public static final String KEY_DHARMSHALA = "dharmShala";
    public static final String KEY_BHOJANSHALA = "bhojanShala";
    private static final String KEY_YEAROLD = "yearOld";
    private static final String KEY_NEAR_BUSSTOP = "nearestBusStop";
    private static final String KEY_NEAR_R_STATION = "nearestRailwayStation";
    private static final String KEY_NEAR_AIRPORT = "nearestAirport";
    private static final String KEY_PHOTO = "photo";
    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_LONGITUDE = "longitude";
    /**
     * The only column in jaintample declared DOUBLE, giving it REAL affinity, so the <= limits and
     * ORDER BY on it compare numbers. Its value is whatever getDistance returned at insert time;
     * nothing here recomputes it.
     */
    public static final String KEY_DISTANCE = "distance";
    /**
     * The list reads compare this text, case-sensitively, with "Tirth", "Shikharbadh Jinalay",
     * "Gruh Jinalay" and "N/A" to decide which rows to keep.
     */
    private static final String KEY_TYPE = "type";
    /**
     * currentlat and currentlon store the two strings passed to insertingData with each row, so
     * readtempledatapasslatlong can return only rows saved for the same location text.
     */
    private static final String KEY_CURRENTLAT = "currentlat";
    private static final String KEY_CURRENTLON = "currentlon";

    // Table columns for Table Sorttample
    public static final String SORTDATA_TID = "stid";
    /**
     * Column names for the sorttample table; each is the matching jaintample name with an s
     * prefix, which keeps them distinct from the KEY_ names.
     */
    public static final String SORTDATA_NAME = "sNname";
    public static final String SORTDATA_DESC = "sdescription";
    public static final String SORTDATA_M_THIRTHNKAR = "smainTirthanker";
    private static final String SORTDATA_ADDRESS = "saddress";
    private static final String SORTDATA_CITY = "scity";
    private static final String SORTDATA_STATE = "sstate";
    private static final String SORTDATA_COUNTRY = "scountry";
    private static final String SORTDATA_AREA = "sarea";
    private static final String SORTDATA_PHONENO = "sphoneNo";
    private static final String SORTDATA_FAXNO = "sfaxNo";
    private static final String SORTDATA_WEBSITE = "swebSite";
    private static final String SORTDATA_EMAIL = "semail";
    private static final String SORTDATA_NEAR_CITY = "snearestCity";
    private static final String SORTDATA_SURROUND_PLACE = "ssurroundPlaces";
    public static final String SORTDATA_DHARMSHALA = "sdharmShala";
    public static final String SORTDATA_BHOJANSHALA = "sbhojanShala";
    private static final String SORTDATA_YEAROLD = "syearOld";
    private static final String SORTDATA_NEAR_BUSSTOP = "snearestBusStop";
    private static final String SORTDATA_NEAR_R_STATION = "snearestRailwayStation";
    private static final String SORTDATA_NEAR_AIRPORT = "snearestAirport";
    private static final String SORTDATA_PHOTO = "sphoto";
    private static final String SORTDATA_LATITUDE = "slatitude";
    private static final String SORTDATA_LONGITUDE = "slongitude";
    public static final String SORTDATA_DISTANCE = "sdistance";
    private static final String SORTDATA_TYPE = "stype";
    private static final String SORTDATA_G_ID = "sGid";
    private static final String SORTDATA_G_P_URL = "sp_url";
    // Table columns for Table Statetamplelist
    public static final String STEMPLELIST_TID = "statelisttid";
    /**
     * Column names for statetamplelist, each with a statelist prefix. The table has the same 26
     * fields that sorttample has, without the currentlat/currentlon pair found in jaintample.
     */
    public static final String STEMPLELIST_NAME = "statelistname";
    public static final String STEMPLELIST_DESC = "statelistdescription";
    public static final String STEMPLELIST_M_THIRTHNKAR = "statelistmainTirthanker";
    private static final String STEMPLELIST_ADDRESS = "statelistaddress";
    private static final String STEMPLELIST_CITY = "statelistcity";
    private static final String STEMPLELIST_STATE = "stateliststate";
    private static final String STEMPLELIST_COUNTRY = "statelistcountry";
    private static final String STEMPLELIST_AREA = "statelistarea";
    private static final String STEMPLELIST_PHONENO = "statelistphoneNo";
    private static final String STEMPLELIST_FAXNO = "statelistfaxNo";
    private static final String STEMPLELIST_WEBSITE = "statelistwebSite";
    private static final String STEMPLELIST_EMAIL = "statelistemail";
    private static final String STEMPLELIST_NEAR_CITY = "statelistnearestCity";
    private static final String STEMPLELIST_SURROUND_PLACE = "statelistsurroundPlaces";
    public static final String STEMPLELIST_DHARMSHALA = "statelistdharmShala";
    public static final String STEMPLELIST_BHOJANSHALA = "statelistbhojanShala";
    private static final String STEMPLELIST_YEAROLD = "statelistyearOld";
    private static final String STEMPLELIST_NEAR_BUSSTOP = "statelistnearestBusStop";
    private static final String STEMPLELIST_NEAR_R_STATION = "statelistnearestRailwayStation";
    private static final String STEMPLELIST_NEAR_AIRPORT = "statelistnearestAirport";
    private static final String STEMPLELIST_PHOTO = "statelistphoto";
    private static final String STEMPLELIST_LATITUDE = "statelistlatitude";
    private static final String STEMPLELIST_LONGITUDE = "statelistlongitude";
    public static final String STEMPLELIST_DISTANCE = "statelistdistance";
    private static final String STEMPLELIST_TYPE = "statelisttype";


    // Table columns for Gallery Database
    private static final String KEY_G_ID = "id";
    /**
     * The gallery table's own columns; its first column reuses KEY_TID so gallery rows carry the
     * temple's tid text.
     */
    private static final String KEY_G_P_URL = "p_url";



    // Table columns for State table
    private static final String STATE_NAME = "sname";
    private static final String STATE_G_P_URL = "statep_url";
    /**
     * Number column of the state table, stored as TEXT; insertstate writes getTnumber() into it
     * unchanged, and readSTATE hands it back as a string.
     */
    private static final String TEMPLE_NO = "tnumber";


    //city table
    private static final String CITY_NAME = "cname";
    private static final String CITY_TEMPLE_NO = "ctnumber";
    /**
     * Links a city row to its state by name text; readcity selects on this column with the state
     * string it is given.
     */
    private static final String CSTATE_NAME = "csname";

    //area table
    private static final String AREA_NAME = "aname";
    /**
     * The area table reuses the plain names cname and sname, the same text as CITY_NAME and
     * STATE_NAME. They live in different tables, so there is no clash, and readarea matches on
     * both.
     */
    private static final String AREA_CNAME = "cname";
    private static final String AREA_SNAME = "sname";
    private static final String AREA_TEMPLE_NO = "atnumber";

    //notification table
    private static final String NOTIFICATION_ID = "n_id";
    private static final String NOTIFICATION_TID = "n_tid";
    private static final String NOTIFICATION_NAME = "n_name";
    private static final String NOTIFICATION_MESSAGE = "n_message";
    private static final String NOTIFICATION_CLASS = "n_class";

    // TableCreate Statements for Table Jaintample
    private static final String CREATE_TABLE_JAINTAMPLE = "CREATE TABLE "
            + TABLE_JAINTAMPLE + "(" + KEY_TID
            + " TEXT UNIQUE,"
            + KEY_NAME + " TEXT,"
            + KEY_DESC + " TEXT,"
            + KEY_M_THIRTHNKAR + " TEXT,"
            + KEY_ADDRESS + " TEXT,"
            + KEY_CITY + " TEXT,"
            + KEY_AREA + " TEXT,"
            + KEY_STATE + " TEXT,"
            + KEY_COUNTRY + " TEXT,"
            + KEY_PHONENO + " TEXT,"
            + KEY_FAXNO + " TEXT,"
            + KEY_WEBSITE + " TEXT,"
            + KEY_EMAIL + " TEXT,"
            + KEY_NEAR_CITY + " TEXT,"
            + KEY_SURROUND_PLACE + " TEXT,"
            + KEY_DHARMSHALA + " TEXT,"
            + KEY_BHOJANSHALA + " TEXT,"
            + KEY_YEAROLD + " TEXT,"
            + KEY_NEAR_BUSSTOP + " TEXT,"
            + KEY_NEAR_R_STATION + " TEXT,"
            + KEY_NEAR_AIRPORT + " TEXT,"
            + KEY_PHOTO + " TEXT,"
            + KEY_LATITUDE + " TEXT,"
            + KEY_LONGITUDE + " TEXT,"
            + KEY_DISTANCE + " DOUBLE,"
            + KEY_TYPE + " TEXT,"
            + KEY_CURRENTLAT + " TEXT,"
            + KEY_CURRENTLON + " TEXT"+")";

    /**
     * Built like the jaintample statement but with the s-prefixed names: a UNIQUE first column, a
     * DOUBLE distance and TEXT everywhere else, and no currentlat or currentlon columns.
     */
    private static final String CREATE_TABLE_SORTTAMPLE = "CREATE TABLE "
            + TABLE_SORTDATA + "(" + SORTDATA_TID
            + " TEXT UNIQUE,"
            + SORTDATA_NAME + " TEXT,"
            + SORTDATA_DESC + " TEXT,"
            + SORTDATA_M_THIRTHNKAR + " TEXT,"
            + SORTDATA_ADDRESS + " TEXT,"
            + SORTDATA_CITY + " TEXT,"
            + SORTDATA_AREA + " TEXT,"
            + SORTDATA_STATE + " TEXT,"
            + SORTDATA_COUNTRY + " TEXT,"
            + SORTDATA_PHONENO + " TEXT,"
            + SORTDATA_FAXNO + " TEXT,"
            + SORTDATA_WEBSITE + " TEXT,"
            + SORTDATA_EMAIL + " TEXT,"
            + SORTDATA_NEAR_CITY + " TEXT,"
            + SORTDATA_SURROUND_PLACE + " TEXT,"
            + SORTDATA_DHARMSHALA + " TEXT,"
            + SORTDATA_BHOJANSHALA + " TEXT,"
            + SORTDATA_YEAROLD + " TEXT,"
            + SORTDATA_NEAR_BUSSTOP + " TEXT,"
            + SORTDATA_NEAR_R_STATION + " TEXT,"
            + SORTDATA_NEAR_AIRPORT + " TEXT,"
            + SORTDATA_PHOTO + " TEXT,"
            + SORTDATA_LATITUDE + " TEXT,"
            + SORTDATA_LONGITUDE + " TEXT,"
            + SORTDATA_DISTANCE + " DOUBLE,"
            + SORTDATA_TYPE + " TEXT" +")";

    // TableCreate Statements for Table Statetamplelist
    private static final String CREATE_TABLE_STATETAMPLELIST = "CREATE TABLE "
            + TABLE_STEMPLELIST +"("+ STEMPLELIST_TID
            + " TEXT UNIQUE,"
            + STEMPLELIST_NAME + " TEXT,"
            + STEMPLELIST_DESC + " TEXT,"
            + STEMPLELIST_M_THIRTHNKAR + " TEXT,"
            + STEMPLELIST_ADDRESS + " TEXT,"
            + STEMPLELIST_CITY + " TEXT,"
            + STEMPLELIST_AREA + " TEXT,"
            + STEMPLELIST_STATE + " TEXT,"
            + STEMPLELIST_COUNTRY + " TEXT,"
            + STEMPLELIST_PHONENO + " TEXT,"
            + STEMPLELIST_FAXNO + " TEXT,"
            + STEMPLELIST_WEBSITE + " TEXT,"
            + STEMPLELIST_EMAIL + " TEXT,"
            + STEMPLELIST_NEAR_CITY + " TEXT,"
            + STEMPLELIST_SURROUND_PLACE + " TEXT,"
            + STEMPLELIST_DHARMSHALA + " TEXT,"
            + STEMPLELIST_BHOJANSHALA + " TEXT,"
            + STEMPLELIST_YEAROLD + " TEXT,"
            + STEMPLELIST_NEAR_BUSSTOP + " TEXT,"
            + STEMPLELIST_NEAR_R_STATION + " TEXT,"
            + STEMPLELIST_NEAR_AIRPORT + " TEXT,"
            + STEMPLELIST_PHOTO + " TEXT,"
            + STEMPLELIST_LATITUDE + " TEXT,"
            + STEMPLELIST_LONGITUDE + " TEXT,"
            + STEMPLELIST_DISTANCE + " DOUBLE,"
            + STEMPLELIST_TYPE + " TEXT" +")";

    // TableCreate Statements for Table Gallery
    private static final String CREATE_TABLE_GALLERY = "CREATE TABLE "
            + TABLE_GALLERY
            + "(" + KEY_TID + " TEXT," + KEY_G_ID + " TEXT,"
            + KEY_G_P_URL + " TEXT" + ")";

    /**
     * n_id is UNIQUE, which is what rejects a second insertnotifydata with the same id; the other
     * four columns are plain text with no constraint.
     */
    private static final String CREATE_TABLE_NOTIFICATION = "CREATE TABLE "
            + TABLE_NOTIFICATION + "(" + NOTIFICATION_ID
            + " TEXT UNIQUE,"
            + NOTIFICATION_TID + " TEXT,"
            + NOTIFICATION_NAME + " TEXT,"
            + NOTIFICATION_MESSAGE + " TEXT,"
            + NOTIFICATION_CLASS + " TEXT" + ")";

    // TableCreate Statements for Table state
    private static final String CREATE_TABLE_STATE = "CREATE TABLE "
            + TABLE_STATE
            + "(" + STATE_NAME + " TEXT,"
            + TEMPLE_NO + " TEXT" + ")";

    // TableCreate Statements for Table city
    private static final String CREATE_TABLE_CITY = "CREATE TABLE "
            + TABLE_CITY
            + "(" + CITY_NAME + " TEXT,"
            + CITY_TEMPLE_NO + " TEXT,"
            + CSTATE_NAME + " TEXT" + ")";

    // TableCreate Statements for Table Area
    private static final String CREATE_TABLE_AREA = "CREATE TABLE "
            + TABLE_AREA
            + "(" + AREA_NAME + " TEXT,"
            + AREA_CNAME + " TEXT,"
            + AREA_SNAME + " TEXT,"
            + AREA_TEMPLE_NO + " TEXT" + ")";

    /**
     * Passes a null CursorFactory, so cursors are the default type. The file is not opened here;
     * that happens on the first getReadableDatabase or getWritableDatabase call, which is also
     * when onCreate or onUpgrade runs.
     */
    public TempleDatabaseHandler(Context context) {
        // DATABASE_VERSION is compared with the version stored in the file; raising it makes the
        // next open call onUpgrade with the old and new numbers.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs once, when the helper opens a database file that does not exist yet. No table
     * references another, so the order of these CREATE statements has no effect on the result.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_JAINTAMPLE);
        db.execSQL(CREATE_TABLE_GALLERY);
        db.execSQL(CREATE_TABLE_STATE);
        db.execSQL(CREATE_TABLE_AREA);
        db.execSQL(CREATE_TABLE_CITY);
        db.execSQL(CREATE_TABLE_STATETAMPLELIST);
        db.execSQL(CREATE_TABLE_NOTIFICATION);
        db.execSQL(CREATE_TABLE_SORTTAMPLE);
    }

    /**
     * Each DROP uses IF EXISTS, so a table that is not present does not raise an error. Every row
     * in the eight tables is discarded whenever the version number changes.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // on upgrade drop older tables
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_JAINTAMPLE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_GALLERY);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_STATE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CITY);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_AREA);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_STEMPLELIST);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTIFICATION);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SORTDATA);
    }

    /**
     * Returns one NotificationClass per TempleAlarmNotify row, in the order SQLite yields them,
     * since there is no ORDER BY. An empty table gives an empty list.
     */
    public ArrayList<NotificationClass> fetchAllData() {
        ArrayList<NotificationClass> notificationClassArrayList = new ArrayList<>();
        NotificationClass notificationClass = null;
        // No WHERE and no paging: every notification row is read into the list in one pass.
        String selectQuery = "SELECT * FROM " + TABLE_NOTIFICATION;

        try {
            // On first use this call creates the file and runs onCreate, so a read can also be the
            // call that builds the schema.
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor c = db.rawQuery(selectQuery, null);

            // moveToFirst returns false on an empty result, which skips the do-while entirely; the
            // loop then advances with moveToNext until it returns false after the last row.
            if (c.moveToFirst()) {
                do {
                    // Columns are found by name with getColumnIndex, so this mapping does not
                    // depend on the column order in the CREATE statement, unlike fetchData, which
                    // reads by position.
                    String strId = c.getString(c.getColumnIndex(NOTIFICATION_ID));
                    String strTId = c.getString(c.getColumnIndex(NOTIFICATION_TID));
                    String strName = c.getString(c.getColumnIndex(NOTIFICATION_NAME));
                    String message = c.getString(c.getColumnIndex(NOTIFICATION_MESSAGE));
                    String nclass = c.getString(c.getColumnIndex(NOTIFICATION_CLASS));


                    // The five values go to the constructor in table order: n_id, n_tid, n_name,
                    // n_message, n_class.
                    notificationClass = new NotificationClass(strId, strTId,strName,message,nclass);
                    // adding to template list
                    notificationClassArrayList.add(notificationClass);

                } while (c.moveToNext());
            }
            db.close();

        } catch (Exception e) {
            // Any exception thrown while querying or mapping is logged here, and the method
            // returns the rows gathered so far instead of propagating it.
            Log.e(MODULE, TAG + ", Exception Occurs : " + e);
        }

        return notificationClassArrayList;
    }

    /**
     * Empties TempleAlarmNotify with an unconditional DELETE and keeps the table. Afterwards
     * fetchAllData returns an empty list and fetchData returns null for any id. This method leaves
     * the database open.
     */
    public void deletenotifydata() {
        SQLiteDatabase database = this.getWritableDatabase();

        String deleteQuery = "DELETE FROM  " + TABLE_NOTIFICATION + " ";

        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);

    }
    /**
     * Removes every jaintample row. Because tid is UNIQUE, inserting a temple whose tid is still
     * stored makes insertingData return -1; clearing the table first lets the same tids be
     * inserted again.
     */
    public void deletedata() {
        SQLiteDatabase database = this.getWritableDatabase();

        String deleteQuery = "DELETE FROM  " + TABLE_JAINTAMPLE + " ";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }
    /**
     * Same pattern for statetamplelist: it clears the table so insertStateTemple can write the
     * same statelisttid values again. jaintample and gallery are untouched.
     */
    public void deletestatedata() {
        SQLiteDatabase database = this.getWritableDatabase();

        String deleteQuery = "DELETE FROM  " + TABLE_STEMPLELIST + " ";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    /**
     * Looks up one notification by id and returns its columns as strings in table order: index 0
     * n_id, 1 n_tid, 2 n_name, 3 n_message, 4 n_class. Returns null when no row has that id.
     */
    public String[] fetchData(int ID) {
        String[] arrData = null;
        Cursor cursor = null;

        // The int is turned into text and quoted because n_id is a TEXT column. For example, ID 7
        // builds where n_id = '7', which matches a row stored with "7" but not one stored with
        // "07".
        String no = String.valueOf(ID);
        String query_fetch_data = "select * from " + TABLE_NOTIFICATION + " where " + NOTIFICATION_ID + " = " + "'" + no + "'";

        SQLiteDatabase db = this.getWritableDatabase();
        cursor = db.rawQuery(query_fetch_data, null);
        if (cursor != null && cursor.moveToFirst()) {
            // The array is sized from the cursor's column count, five for this table, so the fixed
            // indexes 0 to 4 below fill it exactly.
            arrData = new String[cursor.getColumnCount()];

            arrData[0] = cursor.getString(0);
            arrData[1] = cursor.getString(1);
            arrData[2] = cursor.getString(2);
            arrData[3] = cursor.getString(3);
            arrData[4] = cursor.getString(4);
        }

        cursor.close();
        db.close();

        return arrData;
    }

    /**
     * Returns the new row's rowid on success. The caller supplies every value, including the id,
     * because nothing is generated here.
     */
    public long insertnotifydata(String tid, String Name, String message,String no,String nclass) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues value = new ContentValues();

        // The parameter order differs from the column order: `no` is the row id and goes into the
        // UNIQUE n_id column. A repeated `no` makes insert fail and return -1 without writing the
        // row.
        // putting values in value
        value.put(NOTIFICATION_ID, no);
        value.put(NOTIFICATION_TID, tid);
        value.put(NOTIFICATION_NAME, Name);
        value.put(NOTIFICATION_MESSAGE, message);
        value.put(NOTIFICATION_CLASS, nclass);

        // insert row
        long id = db.insert(TABLE_NOTIFICATION, null, value);
        db.close(); // Closing database connection

        return id;
    }

    //Insert Area Data

    public long insertarea(AreaClass areaClass) {
        // Adds one area row from the AreaClass getters. No column is unique, so calling it twice
        // with the same area stores two rows, and readarea then returns both.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues value = new ContentValues();

        String AName = areaClass.getAname();
        String CName = areaClass.getCname();
        String strName = areaClass.getSname();
        String strno = areaClass.getTnumber();

        value.put(AREA_NAME, AName);
        value.put(AREA_CNAME, CName);
        value.put(AREA_SNAME, strName);
        // The number is stored as the string the getter returns, without parsing.
        value.put(AREA_TEMPLE_NO, strno);

        // Returns the new rowid, or -1 if SQLite rejects the insert.
        long id = db.insert(TABLE_AREA, null, value);
        db.close(); // Closing database connection

        return id;
    }

    /**
     * Returns the area rows whose sname and cname equal the given state and city text exactly;
     * SQLite's default = on text is case-sensitive. For example, state "S" and city "C" match only
     * rows stored with exactly those two strings.
     */
    public ArrayList<AreaClass> readarea(Context context,String state,String city) {
        // Set on entry so the catch below logs with this prefix.
        TAG = "readData1";
        AreaClass areaClass;

        ArrayList<AreaClass> areaList = new ArrayList<>();

        // The first ? is compared with sname and the second with cname, so the argument array
        // below must keep state before city.
        String selectQuery = "SELECT * FROM " + TABLE_AREA + " where " + AREA_SNAME + " = ?  and " + AREA_CNAME + "=?";

        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // String.valueOf on a null String returns the text "null", so a null argument is bound
            // as that four-letter string and compared like any other value.
            Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(state), String.valueOf(city)});

            if (c.moveToFirst()) {
                do {
                    String AName = c.getString(c.getColumnIndex(AREA_NAME));
                    String CName = c.getString(c.getColumnIndex(AREA_CNAME));
                    String strName = c.getString(c.getColumnIndex(AREA_SNAME));
                    String strTempleNo = c.getString(c.getColumnIndex(AREA_TEMPLE_NO));


                    // The arguments follow the table order: area name, city name, state name,
                    // number.
                    areaClass = new AreaClass(AName, CName, strName, strTempleNo);

                    // adding to template list
                    areaList.add(areaClass);

                } while (c.moveToNext());
            }
            db.close();

        } catch (Exception e) {
            Log.e(MODULE, TAG + ", Exception Occurs : " + e);
        }
        return areaList;
    }

    //Insert city Data
    public long insertcity(CityClass city) {
        // getCname goes into cname and getSname into csname, the column readcity filters on. There
        // is no uniqueness, so repeated calls create duplicate rows.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues value = new ContentValues();

        String strName = city.getSname();
        String cName = city.getCname();

        String strno = city.getTnumber();

        value.put(CITY_NAME, cName);
        value.put(CITY_TEMPLE_NO, strno);
        value.put(CSTATE_NAME, strName);


        long id = db.insert(TABLE_CITY, null, value);
        db.close(); // Closing database connection

        return id;
    }

    public ArrayList<CityClass> readcity(Context context,String state) {
        TAG = "readData1";
        CityClass city;

        ArrayList<CityClass> cityList = new ArrayList<>();

        // Only the state name filters here; with no ORDER BY, the cities come back in SQLite's row
        // order.
        String selectQuery = "SELECT * FROM " + TABLE_CITY + " where " + CSTATE_NAME + " = ?";

        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(state)});

            if (c.moveToFirst()) {
                do {
                    String strName = c.getString(c.getColumnIndex(CITY_NAME));
                    String strStateName = c.getString(c.getColumnIndex(CSTATE_NAME));
                    String strTempleNo = c.getString(c.getColumnIndex(CITY_TEMPLE_NO));


                    // The constructor receives city name, state name, number, which differs from
                    // the column order cname, ctnumber, csname; reading by column name keeps this
                    // mapping correct.
                    city = new CityClass(strName,strStateName,strTempleNo);

                    // adding to template list
                    cityList.add(city);

                } while (c.moveToNext());
            }
            db.close();

        } catch (Exception e) {
            Log.e(MODULE, TAG + ", Exception Occurs : " + e);
        }
        return cityList;
    }

    //Insert State Data
    public long insertstate(StateClass stateClass) {
        // Stores a state name and its number text. Like the other name tables there is no unique
        // key, so repeated inserts give repeated rows.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues value = new ContentValues();

        String strName = stateClass.getSname();
        String strno = stateClass.getTnumber();

        value.put(STATE_NAME, strName);
        value.put(TEMPLE_NO, strno);

        long id = db.insert(TABLE_STATE, null, value);
        db.close(); // Closing database connection

        return id;
    }

    public ArrayList<StateClass> readSTATE(Context context) {
        TAG = "readData1";
        StateClass stateClass;

        ArrayList<StateClass> stateList = new ArrayList<>();

        // No WHERE clause: every state row is returned, unsorted.
        String selectQuery = "SELECT * FROM " + TABLE_STATE;

        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor c = db.rawQuery(selectQuery, null);

            if (c.moveToFirst()) {
                do {

                    String strName = c.getString(c.getColumnIndex(STATE_NAME));
                    String strTempleNo = c.getString(c.getColumnIndex(TEMPLE_NO));


                    // StateClass gets the name first, then the number text.
                    stateClass = new StateClass(strName, strTempleNo);

                    // adding to template list
                    stateList.add(stateClass);

                } while (c.moveToNext());
            }
            db.close();

        } catch (Exception e) {
            Log.e(MODULE, TAG + ", Exception Occurs : " + e);
        }

        return stateList;
    }

    //Insert Template Data
    public long insertingData(TempleClass templeClass,String currnentlat,String currntlon) {
        // Copies the TempleClass fields plus the two location strings into one jaintample row.
        // Returns -1 without writing when the tid is already stored, because tid is UNIQUE.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues value = new ContentValues();

        String strId = templeClass.getTid();
        String strName = templeClass.getName();
        String strDescr = templeClass.getDescription();
        String strMainTirth = templeClass.getMainTirthanker();
        String strAddress = templeClass.getAddress();
        String strCity = templeClass.getCity();
        String strState = templeClass.getState();
        String strCountry = templeClass.getCountry();
        String strArea = templeClass.getArea();
        String strPhoneNo = templeClass.getPhoneNo();
        String strFaxNo = templeClass.getFaxNo();
        String strWebSite = templeClass.getWebSite();
        String strEmail = templeClass.getEmail();
        String strNearestCity = templeClass.getNearestCity();
        String strSurroundPlace = templeClass.getSurroundPlaces();
        // The two facility values arrive as ints; the list reads treat any stored value >= 1 as
        // set.
        int strDharmShala = templeClass.getDharmshala();
        int strBhojanShala = templeClass.getBhojanshala();
        String strYearOld = templeClass.getYearOld();
        String strNearestBusStop = templeClass.getNearestBusStop();
        String strNearestRailwayStation = templeClass.getNearestRailwayStation();
        String strNearestAirport = templeClass.getNearestAirport();
        String strPhoto = templeClass.getPhoto();
        String strLatitude = templeClass.getLatitude();
        String strLogitude = templeClass.getLongitude();
        // The distance is taken as already held by the TempleClass; this method does not derive it
        // from the coordinates.
        double strDistance = templeClass.getDistance();
        String strType = templeClass.getType();

        // Column names come from the KEY_ constants, so the same strings are used when the read
        // methods look columns up by name.
        value.put(KEY_TID, strId);
        value.put(KEY_NAME, strName);
        value.put(KEY_DESC, strDescr);
        value.put(KEY_M_THIRTHNKAR, strMainTirth);
        value.put(KEY_ADDRESS, strAddress);
        value.put(KEY_CITY, strCity);
        value.put(KEY_AREA, strArea);
        value.put(KEY_STATE, strState);
        value.put(KEY_COUNTRY, strCountry);
        value.put(KEY_PHONENO, strPhoneNo);
        value.put(KEY_FAXNO, strFaxNo);
        value.put(KEY_WEBSITE, strWebSite);
        value.put(KEY_EMAIL, strEmail);
        value.put(KEY_NEAR_CITY, strNearestCity);
        value.put(KEY_SURROUND_PLACE, strSurroundPlace);
        value.put(KEY_DHARMSHALA, strDharmShala);
        value.put(KEY_BHOJANSHALA, strBhojanShala);
        value.put(KEY_YEAROLD, strYearOld);
        value.put(KEY_NEAR_BUSSTOP, strNearestBusStop);
        value.put(KEY_NEAR_R_STATION, strNearestRailwayStation);
        value.put(KEY_NEAR_AIRPORT, strNearestAirport);
        value.put(KEY_PHOTO, strPhoto);
        value.put(KEY_LATITUDE, strLatitude);
        value.put(KEY_LONGITUDE, strLogitude);
        // Stored as a double in the REAL-affinity distance column, which lets the list reads
        // compare and sort it numerically.
        value.put(KEY_DISTANCE, strDistance);
        value.put(KEY_TYPE,strType);
        // These two strings tie the row to a location; readtempledatapasslatlong must be given
        // exactly the same text to find the row again.
        value.put(KEY_CURRENTLAT,currnentlat);
        value.put(KEY_CURRENTLON,currntlon);


        // The nullColumnHack argument is null; value always has entries here, so SQLite never
        // needs it.
        long id = db.insert(TABLE_JAINTAMPLE, null, value);
        db.close(); // Closing database connection

        return id;

    }


    //Read Sort Data
    public TempleClass readsortData(String TID){
        // Despite the name, this reads jaintample, selecting by tid. Because tid is UNIQUE the
        // loop body runs at most once, and the method returns null when no row matches or when an
        // error was logged.
        TAG = "readData1";
        TempleClass templeClass = null;


        // The id is bound through ? instead of being concatenated, so any quote or other character
        // in it is compared literally.
        String selectQuery = "SELECT  * FROM " + TABLE_JAINTAMPLE
                + " WHERE " + KEY_TID + " = ? ";

        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(TID)});

            if (c.moveToFirst()) {
                do {

                    String strId = c.getString(c.getColumnIndex(KEY_TID));
                    String strName = c.getString(c.getColumnIndex(KEY_NAME));
                    String strDescr = c.getString(c.getColumnIndex(KEY_DESC));
                    String strMainTirth = c.getString(c.getColumnIndex(KEY_M_THIRTHNKAR));
                    String strAddress = c.getString(c.getColumnIndex(KEY_ADDRESS));
                    String strCity = c.getString(c.getColumnIndex(KEY_CITY));
                    String strarea = c.getString(c.getColumnIndex(KEY_AREA));
                    String strState = c.getString(c.getColumnIndex(KEY_STATE));
                    String strCountry = c.getString(c.getColumnIndex(KEY_COUNTRY));
                    String strPhoneNo = c.getString(c.getColumnIndex(KEY_PHONENO));
                    String strFaxNo = c.getString(c.getColumnIndex(KEY_FAXNO));
                    String strWebSite = c.getString(c.getColumnIndex(KEY_WEBSITE));
                    String strEmail = c.getString(c.getColumnIndex(KEY_EMAIL));
                    String strNearestCity = c.getString(c.getColumnIndex(KEY_NEAR_CITY));
                    String strSurroundPlace = c.getString(c.getColumnIndex(KEY_SURROUND_PLACE));
                    // getInt turns the stored facility text back into a number; for example, "1"
                    // becomes 1.
                    int strDharmShala = c.getInt(c.getColumnIndex(KEY_DHARMSHALA));
                    int strBhojanShala = c.getInt(c.getColumnIndex(KEY_BHOJANSHALA));
                    String strYearOld = c.getString(c.getColumnIndex(KEY_YEAROLD));
                    String strNearestBusStop = c.getString(c.getColumnIndex(KEY_NEAR_BUSSTOP));
                    String strNearestRailwayStation = c.getString(c.getColumnIndex(KEY_NEAR_R_STATION));
                    String strNearestAirport = c.getString(c.getColumnIndex(KEY_NEAR_AIRPORT));
                    String strPhoto = c.getString(c.getColumnIndex(KEY_PHOTO));
                    String strLatitude = c.getString(c.getColumnIndex(KEY_LATITUDE));
                    String strLogitude = c.getString(c.getColumnIndex(KEY_LONGITUDE));
                    double strDistance = c.getDouble(c.getColumnIndex(KEY_DISTANCE));
                    String strType = c.getString(c.getColumnIndex(KEY_TYPE));


                    // The arguments follow TempleClass's constructor, not the table: state and
                    // country come right after city, area is passed last, and the slot before it
                    // gets null instead of a column value.
                    templeClass = new TempleClass(strId, strName, strDescr, strMainTirth,
                            strAddress, strCity, strState, strCountry, strPhoneNo, strFaxNo, strWebSite,
                            strEmail, strNearestCity, strSurroundPlace, strDharmShala, strBhojanShala,
                            strYearOld, strNearestBusStop, strNearestRailwayStation, strNearestAirport,
                            strPhoto, strLatitude, strLogitude, strDistance, strType,null,strarea);


                } while (c.moveToNext());
            }
            db.close();

        } catch (Exception e) {
            Log.e(MODULE, TAG + ", Exception Occurs : " + e);
        }

        // null signals either no match or a logged failure, so callers have to check it before
        // use.
        return templeClass;
    }


    //Read State Temple Data
    public StateTempleClass readstatedata(String TID){
        // The same single-row lookup as readsortData, but against statetamplelist and its prefixed
        // columns, building a StateTempleClass.
        TAG = "readData1";
        StateTempleClass stateTempleClass = null;

        String selectQuery = "SELECT  * FROM " + TABLE_STEMPLELIST
                + " WHERE " + STEMPLELIST_TID + " = ? ";

        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(TID)});

            if (c.moveToFirst()) {
                do {

                    String strId = c.getString(c.getColumnIndex(STEMPLELIST_TID));
                    String strName = c.getString(c.getColumnIndex(STEMPLELIST_NAME));
                    String strDescr = c.getString(c.getColumnIndex(STEMPLELIST_DESC));
                    String strMainTirth = c.getString(c.getColumnIndex(STEMPLELIST_M_THIRTHNKAR));
                    String strAddress = c.getString(c.getColumnIndex(STEMPLELIST_ADDRESS));
                    String strCity = c.getString(c.getColumnIndex(STEMPLELIST_CITY));
                    // Rows written by insertStateTemple hold an empty string here, because that
                    // method does not store an area from its argument.
                    String strarea = c.getString(c.getColumnIndex(STEMPLELIST_AREA));
                    String strState = c.getString(c.getColumnIndex(STEMPLELIST_STATE));
                    String strCountry = c.getString(c.getColumnIndex(STEMPLELIST_COUNTRY));
                    String strPhoneNo = c.getString(c.getColumnIndex(STEMPLELIST_PHONENO));
                    String strFaxNo = c.getString(c.getColumnIndex(STEMPLELIST_FAXNO));
                    String strWebSite = c.getString(c.getColumnIndex(STEMPLELIST_WEBSITE));
                    String strEmail = c.getString(c.getColumnIndex(STEMPLELIST_EMAIL));
                    String strNearestCity = c.getString(c.getColumnIndex(STEMPLELIST_NEAR_CITY));
                    String strSurroundPlace = c.getString(c.getColumnIndex(STEMPLELIST_SURROUND_PLACE));
                    int strDharmShala = c.getInt(c.getColumnIndex(STEMPLELIST_DHARMSHALA));
                    int strBhojanShala = c.getInt(c.getColumnIndex(STEMPLELIST_BHOJANSHALA));
                    String strYearOld = c.getString(c.getColumnIndex(STEMPLELIST_YEAROLD));
                    String strNearestBusStop = c.getString(c.getColumnIndex(STEMPLELIST_NEAR_BUSSTOP));
                    String strNearestRailwayStation = c.getString(c.getColumnIndex(STEMPLELIST_NEAR_R_STATION));
                    String strNearestAirport = c.getString(c.getColumnIndex(STEMPLELIST_NEAR_AIRPORT));
                    String strPhoto = c.getString(c.getColumnIndex(STEMPLELIST_PHOTO));
                    String strLatitude = c.getString(c.getColumnIndex(STEMPLELIST_LATITUDE));
                    String strLogitude = c.getString(c.getColumnIndex(STEMPLELIST_LONGITUDE));
                    // Rows written by insertStateTemple hold 0.0 here.
                    double strDistance = c.getDouble(c.getColumnIndex(STEMPLELIST_DISTANCE));
                    String strType = c.getString(c.getColumnIndex(STEMPLELIST_TYPE));


                    // Same argument order as the TempleClass builds: area last, with null in the
                    // slot before it.
                    stateTempleClass = new StateTempleClass(strId, strName, strDescr, strMainTirth,
                            strAddress, strCity, strState, strCountry, strPhoneNo, strFaxNo, strWebSite,
                            strEmail, strNearestCity, strSurroundPlace, strDharmShala, strBhojanShala,
                            strYearOld, strNearestBusStop, strNearestRailwayStation, strNearestAirport,
                            strPhoto, strLatitude, strLogitude, strDistance, strType,null,strarea);


                } while (c.moveToNext());
            }
            db.close();

        } catch (Exception e) {
            Log.e(MODULE, TAG + ", Exception Occurs : " + e);
        }

        // Returns null when the id is absent from statetamplelist, even if jaintample holds a row
        // with that tid.
        return stateTempleClass;
    }

    // for notification data
    public ArrayList<TempleClass> readNotificationData(Context context) {
        // Returns jaintample rows with a stored distance of at most 2, smallest first, without the
        // preference, type or location filters the other list reads apply. For stored distances
        // 0.5, 1.8, 2.0 and 3.1 it returns the first three in that order.
        TAG = "readData1";
        TempleClass templeClass;

        ArrayList<TempleClass> templeList = new ArrayList<>();

        // The limit 2 is fixed in the SQL text, in the same unit as the stored distance values.
        // Rows with a NULL distance fail the comparison and are left out.
        String selectQuery = "SELECT  * FROM " + TABLE_JAINTAMPLE
                + " WHERE " + KEY_DISTANCE + " <= " + "2"
                + " ORDER BY " + KEY_DISTANCE + " ASC ";

        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // The query has no ? markers, so no arguments are bound.
            Cursor c = db.rawQuery(selectQuery, null);

            if (c.moveToFirst()) {
                do {
                    String strId = c.getString(c.getColumnIndex(KEY_TID));
                    String strName = c.getString(c.getColumnIndex(KEY_NAME));
                    String strDescr = c.getString(c.getColumnIndex(KEY_DESC));
                    String strMainTirth = c.getString(c.getColumnIndex(KEY_M_THIRTHNKAR));
                    String strAddress = c.getString(c.getColumnIndex(KEY_ADDRESS));
                    String strCity = c.getString(c.getColumnIndex(KEY_CITY));
                    String strarea = c.getString(c.getColumnIndex(KEY_AREA));
                    String strState = c.getString(c.getColumnIndex(KEY_STATE));
                    String strCountry = c.getString(c.getColumnIndex(KEY_COUNTRY));
                    String strPhoneNo = c.getString(c.getColumnIndex(KEY_PHONENO));
                    String strFaxNo = c.getString(c.getColumnIndex(KEY_FAXNO));
                    String strWebSite = c.getString(c.getColumnIndex(KEY_WEBSITE));
                    String strEmail = c.getString(c.getColumnIndex(KEY_EMAIL));
                    String strNearestCity = c.getString(c.getColumnIndex(KEY_NEAR_CITY));
                    String strSurroundPlace = c.getString(c.getColumnIndex(KEY_SURROUND_PLACE));
                    int strDharmShala = c.getInt(c.getColumnIndex(KEY_DHARMSHALA));
                    int strBhojanShala = c.getInt(c.getColumnIndex(KEY_BHOJANSHALA));
                    String strYearOld = c.getString(c.getColumnIndex(KEY_YEAROLD));
                    String strNearestBusStop = c.getString(c.getColumnIndex(KEY_NEAR_BUSSTOP));
                    String strNearestRailwayStation = c.getString(c.getColumnIndex(KEY_NEAR_R_STATION));
                    String strNearestAirport = c.getString(c.getColumnIndex(KEY_NEAR_AIRPORT));
                    String strPhoto = c.getString(c.getColumnIndex(KEY_PHOTO));
                    String strLatitude = c.getString(c.getColumnIndex(KEY_LATITUDE));
                    String strLogitude = c.getString(c.getColumnIndex(KEY_LONGITUDE));
                    double strDistance = c.getDouble(c.getColumnIndex(KEY_DISTANCE));
                    String strType = c.getString(c.getColumnIndex(KEY_TYPE));

                    // Each row the SQL returned becomes one TempleClass; no type or facility check
                    // is made here.
                    templeClass = new TempleClass(strId, strName, strDescr, strMainTirth,
                            strAddress, strCity, strState, strCountry, strPhoneNo, strFaxNo, strWebSite,
                            strEmail, strNearestCity, strSurroundPlace, strDharmShala, strBhojanShala,
                            strYearOld, strNearestBusStop, strNearestRailwayStation, strNearestAirport,
                            strPhoto, strLatitude, strLogitude, strDistance, strType,null,strarea);


                    // adding to template list
                    templeList.add(templeClass);

                } while (c.moveToNext());
            }
            db.close();

        } catch (Exception e) {
            Log.e(MODULE, TAG + ", Exception Occurs : " + e);
        }

        return templeList;
    }

    //Insert gallery data
    public long insertingGalleryData(ImageGalleryClass imageGalleryClass) {
        // Adds one gallery row under the given tid. The table has no unique key, so inserting the
        // same values twice makes them appear twice in readGalleryData.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues value = new ContentValues();


        String strTid = imageGalleryClass.getTid();
        String strId = imageGalleryClass.getId();
        String strPUrl = imageGalleryClass.getP_url();

        // Uses the same tid column name as jaintample, and readGalleryData filters on it.
        value.put(KEY_TID, strTid);
        value.put(KEY_G_ID, strId);
        value.put(KEY_G_P_URL, strPUrl);

        // Returns the rowid, or -1 if the insert fails.
        long id = db.insert(TABLE_GALLERY, null, value);
        db.close(); // Closing database connection

        return id;

    }

    //Read Gallery Data
    public ArrayList<ImageGalleryClass> readgalerylist() {
        // Returns every gallery row for all tids; readGalleryData is the per-temple variant.
        TAG = "readData1";
        ImageGalleryClass imageGalleryClass;

        ArrayList<ImageGalleryClass> galleryList = new ArrayList<>();

        String selectQuery = "SELECT * FROM " + TABLE_GALLERY;

        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor c = db.rawQuery(selectQuery, null);

            if (c.moveToFirst()) {
                do {
                    String strTid = c.getString(c.getColumnIndex(KEY_TID));
                    String strId = c.getString(c.getColumnIndex(KEY_G_ID));
                    String strPUrl = c.getString(c.getColumnIndex(KEY_G_P_URL));


                    // The constructor order tid, id, p_url matches the gallery table's column
                    // order.
                    imageGalleryClass = new ImageGalleryClass(strTid,strId,strPUrl);

                    // adding to template list
                    galleryList.add(imageGalleryClass);

                } while (c.moveToNext());
            }
            db.close();

        } catch (Exception e) {
            Log.e(MODULE, TAG + ", Exception Occurs : " + e);
        }
        return galleryList;
    }



    //Read Template Data
    public ArrayList<TempleClass> readtempledatapasslatlong(Context context,String latitude,String longitude) {
        // Builds the list for one saved location in two stages. SQL keeps rows stored with the
        // given latitude and longitude text, within the distance preference and matching the two
        // facility flags, sorted by distance. Java then keeps rows whose type matches the selected
        // type flags. On an exception the error is logged and the list built so far is returned.
        TAG = "readData1";
        TempleClass templeClass;

        ArrayList<TempleClass> templeList = new ArrayList<>();

        // The limit is held as an int and spliced into the SQL text. A limit of 5 gives distance
        // <= 5 in the first three branches and distance <= 5.0 in the last, which select the same
        // rows against the REAL column.
        int loaddistance = AppPreference.loadDistance(context);
        double distance = loaddistance;

        // The seven flags are read once per call, so a preference change applies from the next
        // call, not partway through the loop.
        boolean isdh = AppPreference.isDharamshala(context);
        boolean isbh = AppPreference.isBhojanalay(context);
        boolean isThirth = AppPreference.isThirth(context);
        boolean isNA = AppPreference.isNA(context);
        boolean is_s_jinalay = AppPreference.is_S_Jinalay(context);
        boolean is_g_jinalay = AppPreference.is_G_Jinalay(context);
        boolean isAllType= AppPreference.isAllType(context);


        String selectQuery = "";
        // Both facility flags set: a row needs dharmShala and bhojanShala both >= 1.
        if (isdh && isbh) {
            selectQuery = "SELECT  * FROM " + TABLE_JAINTAMPLE
                    + " WHERE " +KEY_CURRENTLAT+ " = ? AND "+KEY_CURRENTLON+ " = ? AND "+ KEY_DHARMSHALA + " >= " + "1"
                    + " AND " + KEY_BHOJANSHALA + " >= " + "1"
                    + " AND " + KEY_DISTANCE + " <= " + loaddistance
                    + " ORDER BY " + KEY_DISTANCE + " ASC ";
        } else if (isdh ) {
            // Only isdh set: dharmShala >= 1 and bhojanShala not equal to 1. A row with
            // bhojanShala 0 passes, one with exactly 1 is left out, and one with 2 passes both
            // tests.
            selectQuery = "SELECT  * FROM " + TABLE_JAINTAMPLE
                    + " WHERE " +KEY_CURRENTLAT+ " = ? AND "+KEY_CURRENTLON+ " = ? AND "+ KEY_DHARMSHALA + " >= " + "1"
                    + " AND " + KEY_BHOJANSHALA + " != " + "1"
                    + " AND " + KEY_DISTANCE + " <= " + loaddistance
                    + " ORDER BY " + KEY_DISTANCE + " ASC ";
        } else if (isbh) {
            // Mirror of the previous branch with the two columns swapped: bhojanShala >= 1 and
            // dharmShala not equal to 1.
            selectQuery = "SELECT  * FROM " + TABLE_JAINTAMPLE
                    + " WHERE " +KEY_CURRENTLAT+ " = ? AND "+KEY_CURRENTLON+ " = ? AND "+ KEY_BHOJANSHALA + " >= " + "1"
                    + " AND " + KEY_DHARMSHALA + " != " + "1"
                    + " AND " + KEY_DISTANCE + " <= " + loaddistance
                    + " ORDER BY " + KEY_DISTANCE + " ASC ";
        }
        else if (!isdh && !isbh)
        {
            // Reached only when neither facility flag is set, the one remaining case, so
            // selectQuery is always assigned. Only the location and distance limit apply.
            selectQuery = "SELECT  * FROM " + TABLE_JAINTAMPLE
                    +" WHERE " +KEY_CURRENTLAT+ " = ? AND "+KEY_CURRENTLON+ " = ? AND "+ KEY_DISTANCE + " <= " + distance
                    + " ORDER BY " + KEY_DISTANCE + " ASC ";
        }

        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // The two values bind to the currentlat and currentlon markers in that order and are
            // compared as text, so a row saved with "23.02" is not found by "23.020".
            Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(latitude), String.valueOf(longitude)});

            if (c.moveToFirst()) {
                do {
                    String strId = c.getString(c.getColumnIndex(KEY_TID));
                    String strName = c.getString(c.getColumnIndex(KEY_NAME));
                    String strDescr = c.getString(c.getColumnIndex(KEY_DESC));
                    String strMainTirth = c.getString(c.getColumnIndex(KEY_M_THIRTHNKAR));
                    String strAddress = c.getString(c.getColumnIndex(KEY_ADDRESS));
                    String strCity = c.getString(c.getColumnIndex(KEY_CITY));
                    String strarea = c.getString(c.getColumnIndex(KEY_AREA));
                    String strState = c.getString(c.getColumnIndex(KEY_STATE));
                    String strCountry = c.getString(c.getColumnIndex(KEY_COUNTRY));
                    String strPhoneNo = c.getString(c.getColumnIndex(KEY_PHONENO));
                    String strFaxNo = c.getString(c.getColumnIndex(KEY_FAXNO));
                    String strWebSite = c.getString(c.getColumnIndex(KEY_WEBSITE));
                    String strEmail = c.getString(c.getColumnIndex(KEY_EMAIL));
                    String strNearestCity = c.getString(c.getColumnIndex(KEY_NEAR_CITY));
                    String strSurroundPlace = c.getString(c.getColumnIndex(KEY_SURROUND_PLACE));
                    int strDharmShala = c.getInt(c.getColumnIndex(KEY_DHARMSHALA));
                    int strBhojanShala = c.getInt(c.getColumnIndex(KEY_BHOJANSHALA));
                    String strYearOld = c.getString(c.getColumnIndex(KEY_YEAROLD));
                    String strNearestBusStop = c.getString(c.getColumnIndex(KEY_NEAR_BUSSTOP));
                    String strNearestRailwayStation = c.getString(c.getColumnIndex(KEY_NEAR_R_STATION));
                    String strNearestAirport = c.getString(c.getColumnIndex(KEY_NEAR_AIRPORT));
                    String strPhoto = c.getString(c.getColumnIndex(KEY_PHOTO));
                    String strLatitude = c.getString(c.getColumnIndex(KEY_LATITUDE));
                    String strLogitude = c.getString(c.getColumnIndex(KEY_LONGITUDE));
                    double strDistance = c.getDouble(c.getColumnIndex(KEY_DISTANCE));
                    String strType = c.getString(c.getColumnIndex(KEY_TYPE));

                    // isAllType is tested first; when true, it keeps every row the SQL returned,
                    // whatever the four type flags say.
                    if(isAllType==true)
                    {
                        templeClass = new TempleClass(strId, strName, strDescr, strMainTirth,
                                strAddress, strCity, strState, strCountry, strPhoneNo, strFaxNo, strWebSite,
                                strEmail, strNearestCity, strSurroundPlace, strDharmShala, strBhojanShala,
                                strYearOld, strNearestBusStop, strNearestRailwayStation, strNearestAirport,
                                strPhoto, strLatitude, strLogitude, strDistance, strType, null,strarea);

                        // adding to template list
                        templeList.add(templeClass);
                    }
                    else if((isThirth==true)&&(is_s_jinalay==true)&&(is_g_jinalay==true)&&(isNA==true))
                    {
                        // From here on there is one branch per combination of isThirth,
                        // is_s_jinalay, is_g_jinalay and isNA. Each branch keeps a row only when
                        // its type equals the text of a selected flag: Tirth, Shikharbadh Jinalay,
                        // Gruh Jinalay or N/A. A NULL type makes equals throw, which ends the loop
                        // in the catch below.
                        if((strType.equals("Tirth"))||(strType.equals("Shikharbadh Jinalay"))||(strType.equals("Gruh Jinalay"))||(strType.equals("N/A")))
                        {

                            templeClass = new TempleClass(strId, strName, strDescr, strMainTirth,
                                    strAddress, strCity, strState, strCountry, strPhoneNo, strFaxNo, strWebSite,
                                    strEmail, strNearestCity, strSurroundPlace, strDharmShala, strBhojanShala,
                                    strYearOld, strNearestBusStop, strNearestRailwayStation, strNearestAirport,
                                    strPhoto, strLatitude, strLogitude, strDistance, strType, null,strarea);

                            // adding to template list
                            templeList.add(templeClass);
                        }
                    }
                    else if((isThirth==true)&&(is_s_jinalay==true)&&(is_g_jinalay==true)&&(isNA==false))
                    {
                        // Every flag except isNA is set: N/A rows are dropped, along with any type
                        // text outside the three named ones.
                        if((strType.equals("Tirth"))||(strType.equals("Shikharbadh Jinalay"))||(strType.equals("Gruh Jinalay")))
                        {

                            templeClass = new TempleClass(strId, strName, strDescr, strMainTirth,
                                    strAddress, strCity, strState, strCountry, strPhoneNo, strFaxNo, strWebSite,
                                    strEmail, strNearestCity, strSurroundPlace, strDharmShala, strBhojanShala,
                                    strYearOld, strNearestBusStop, strNearestRailwayStation, strNearestAirport,
                                    strPhoto, strLatitude, strLogitude, strDistance, strType, null,strarea);

                            // adding to template list
                            templeList.add(templeClass);
                        }
                    }
                    else if((isThirth==true)&&(is_s_jinalay==true)&&(is_g_jinalay==false)&&(isNA==true))
                    {
                        if((strType.equals("Tirth"))||(strType.equals("Shikharbadh Jinalay"))||(strType.equals("N/A")))
                        {
                            templeClass = new TempleClass(strId, strName, strDescr, strMainTirth,
                                    strAddress, strCity, strState, strCountry, strPhoneNo, strFaxNo, strWebSite,
                                    strEmail, strNearestCity, strSurroundPlace, strDharmShala, strBhojanShala,
                                    strYearOld, strNearestBusStop, strNearestRailwayStation, strNearestAirport,
                                    strPhoto, strLatitude, strLogitude, strDistance, strType, null,strarea);

                            // adding to template list
                            templeList.add(templeClass);
                        }
                    }
                    else if((isThirth==true)&&(is_s_jinalay==false)&&(is_g_jinalay==false)&&(isNA==false))
                    {
                        // Only isThirth set: rows with any other type text, including N/A, are
                        // dropped.
                        if(strType.equals("Tirth"))
                        {
                            templeClass = new TempleClass(strId, strName, strDescr, strMainTirth,
                                    strAddress, strCity, strState, strCountry, strPhoneNo, strFaxNo, strWebSite,
                                    strEmail, strNearestCity, strSurroundPlace, strDharmShala, strBhojanShala,
                                    strYearOld, strNearestBusStop, strNearestRailwayStation, strNearestAirport,
                                    strPhoto, strLatitude, strLogitude, strDistance, strType, null,strarea);

                            // adding to template list
                            templeList.add(templeClass);
                        }
                    }
                    else if((isThirth==false)&&(is_s_jinalay==false)&&(is_g_jinalay==false)&&(isNA==true))
                    {
                        // Only isNA set: this keeps rows whose type is the literal text N/A, not
                        // rows whose type is NULL.
                        if((strType.equals("N/A")))
                        {
                            templeClass = new TempleClass(strId, strName, strDescr, strMainTirth,
                                    strAddress, strCity, strState, strCountry, strPhoneNo, strFaxNo, strWebSite,
                                    strEmail, strNearestCity, strSurroundPlace, strDharmShala, strBhojanShala,
                                    strYearOld, strNearestBusStop, strNearestRailwayStation, strNearestAirport,
                                    strPhoto, strLatitude, strLogitude, strDistance, strType, null,strarea);

                            // adding to template list
                            templeList.add(templeClass);
                        }
                    }
                    else if((isThirth==true)&&(is_s_jinalay==false)&&(is_g_jinalay==true)&&(isNA==true))
                    {
                        if((strType.equals("Tirth"))||(strType.equals("Gruh Jinalay")||(strType.equals("N/A"))))
                        {
                            templeClass = new TempleClass(strId, strName, strDescr, strMainTirth,
                                    strAddress, strCity, strState, strCountry, strPhoneNo, strFaxNo, strWebSite,
                                    strEmail, strNearestCity, strSurroundPlace, strDharmShala, strBhojanShala,
                                    strYearOld, strNearestBusStop, strNearestRailwayStation, strNearestAirport,
                                    strPhoto, strLatitude, strLogitude, strDistance, strType, null,strarea);

                            // adding to template list
                            templeList.add(templeClass);
                        }
                    }
                    else if((isThirth==false)&&(is_s_jinalay==true)&&(is_g_jinalay==true)&&(isNA==true))
                    {
                        // Everything but isThirth is set: Tirth is the only one of the four named
                        // types dropped.
                        if((strType.equals("Shikharbadh Jinalay"))||(strType.equals("Gruh Jinalay")||(strType.equals("N/A"))))
                        {
                            templeClass = new TempleClass(strId, strName, strDescr, strMainTirth,
                                    strAddress, strCity, strState, strCountry, strPhoneNo, strFaxNo, strWebSite,
                                    strEmail, strNearestCity, strSurroundPlace, strDharmShala, strBhojanShala,
                                    strYearOld, strNearestBusStop, strNearestRailwayStation, strNearestAirport,
                                    strPhoto, strLatitude, strLogitude, strDistance, strType, null,strarea);

                            // adding to template list
                            templeList.add(templeClass);
                        }
                    }
                    else if((isThirth==false)&&(is_s_jinalay==true)&&(is_g_jinalay==false)&&(isNA==true))
                    {
                        if((strType.equals("Shikharbadh Jinalay"))||(strType.equals("N/A")))
                        {
                            templeClass = new TempleClass(strId, strName, strDescr, strMainTirth,
                                    strAddress, strCity, strState, strCountry, strPhoneNo, strFaxNo, strWebSite,
                                    strEmail, strNearestCity, strSurroundPlace, strDharmShala, strBhojanShala,
                                    strYearOld, strNearestBusStop, strNearestRailwayStation, strNearestAirport,
                                    strPhoto, strLatitude, strLogitude, strDistance, strType, null,strarea);

                            // adding to template list
                            templeList.add(templeClass);
                        }
                    }
                    else if((isThirth==true)&&(is_s_jinalay==false)&&(is_g_jinalay==true)&&(isNA==false))
                    {
                        // Example: isThirth and is_g_jinalay set, the other two clear, leads here.
                        // Tirth and Gruh Jinalay rows are kept, while Shikharbadh Jinalay and N/A
                        // rows are dropped.
                        if((strType.equals("Tirth"))||(strType.equals("Gruh Jinalay")))
                        {
                            templeClass = new TempleClass(strId, strName, strDescr, strMainTirth,
                                    strAddress, strCity, strState, strCountry, strPhoneNo, strFaxNo, strWebSite,
                                    strEmail, strNearestCity, strSurroundPlace, strDharmShala, strBhojanShala,
                                    strYearOld, strNearestBusStop, strNearestRailwayStation, strNearestAirport,
                                    strPhoto, strLatitude, strLogitude, strDistance, strType, null,strarea);

                            // adding to template list
                            templeList.add(templeClass);
                        }
                    }
                    else if((isThirth==false)&&(is_s_jinalay==true)&&(is_g_jinalay==true)&&(isNA==false))
                    {
                        if((strType.equals("Gruh Jinalay"))||(strType.equals("Shikharbadh Jinalay")))
                        {
                            templeClass = new TempleClass(strId, strName, strDescr, strMainTirth,
                                    strAddress, strCity, strState, strCountry, strPhoneNo, strFaxNo, strWebSite,
                                    strEmail, strNearestCity, strSurroundPlace, strDharmShala, strBhojanShala,
                                    strYearOld, strNearestBusStop, strNearestRailwayStation, strNearestAirport,
                                    strPhoto, strLatitude, strLogitude, strDistance, strType, null,strarea);

                            // adding to template list
                            templeList.add(templeClass);
                        }
                    }
                    else if((isThirth==true)&&(is_s_jinalay==false)&&(is_g_jinalay==false)&&(isNA==true))
                    {
                        if((strType.equals("Tirth"))||(strType.equals("N/A")))
                        {
                            templeClass = new TempleClass(strId, strName, strDescr, strMainTirth,
                                    strAddress, strCity, strState, strCountry, strPhoneNo, strFaxNo, strWebSite,
                                    strEmail, strNearestCity, strSurroundPlace, strDharmShala, strBhojanShala,
                                    strYearOld, strNearestBusStop, strNearestRailwayStation, strNearestAirport,
                                    strPhoto, strLatitude, strLogitude, strDistance, strType, null,strarea);

                            // adding to template list
                            templeList.add(templeClass);
                        }
                    }
                    else if((isThirth==true)&&(is_s_jinalay==true)&&(is_g_jinalay==false)&&(isNA==false))
                    {
                        if((strType.equals("Tirth"))||(strType.equals("Shikharbadh Jinalay")))
                        {
                            templeClass = new TempleClass(strId, strName, strDescr, strMainTirth,
                                    strAddress, strCity, strState, strCountry, strPhoneNo, strFaxNo, strWebSite,
                                    strEmail, strNearestCity, strSurroundPlace, strDharmShala, strBhojanShala,
                                    strYearOld, strNearestBusStop, strNearestRailwayStation, strNearestAirport,
                                    strPhoto, strLatitude, strLogitude, strDistance, strType, null,strarea);

                            // adding to template list
                            templeList.add(templeClass);
                        }
                    }
                    else if((isThirth==false)&&(is_s_jinalay==false)&&(is_g_jinalay==true)&&(isNA==true))
                    {
                        // is_g_jinalay with isNA: Gruh Jinalay and N/A rows are kept.
                        if((strType.equals("Gruh Jinalay"))||(strType.equals("N/A")))
                        {
                            templeClass = new TempleClass(strId, strName, strDescr, strMainTirth,
                                    strAddress, strCity, strState, strCountry, strPhoneNo, strFaxNo, strWebSite,
                                    strEmail, strNearestCity, strSurroundPlace, strDharmShala, strBhojanShala,
                                    strYearOld, strNearestBusStop, strNearestRailwayStation, strNearestAirport,
                                    strPhoto, strLatitude, strLogitude, strDistance, strType, null,strarea);

                            // adding to template list
                            templeList.add(templeClass);
                        }
                    }
                    else if((isThirth==false)&&(is_s_jinalay==true)&&(is_g_jinalay==false)&&(isNA==false))
                    {
                        if(strType.equals("Shikharbadh Jinalay"))
                        {
                            templeClass = new TempleClass(strId, strName, strDescr, strMainTirth,
                                    strAddress, strCity, strState, strCountry, strPhoneNo, strFaxNo, strWebSite,
                                    strEmail, strNearestCity, strSurroundPlace, strDharmShala, strBhojanShala,
                                    strYearOld, strNearestBusStop, strNearestRailwayStation, strNearestAirport,
                                    strPhoto, strLatitude, strLogitude, strDistance, strType, null,strarea);

                            // adding to template list
                            templeList.add(templeClass);
                        }
                    }
                    else if((isThirth==false)&&(is_s_jinalay==false)&&(is_g_jinalay==true)&&(isNA==false))
                    {
                        if(strType.equals("Gruh Jinalay"))
                        {
                            templeClass = new TempleClass(strId, strName, strDescr, strMainTirth,
                                    strAddress, strCity, strState, strCountry, strPhoneNo, strFaxNo, strWebSite,
                                    strEmail, strNearestCity, strSurroundPlace, strDharmShala, strBhojanShala,
                                    strYearOld, strNearestBusStop, strNearestRailwayStation, strNearestAirport,
                                    strPhoto, strLatitude, strLogitude, strDistance, strType, null,strarea);

                            // adding to template list
                            templeList.add(templeClass);
                        }
                    }
                    else
                    {
                        // The else catches the single combination not listed above, all four type
                        // flags clear with isAllType false, and then every row is kept, as with
                        // isAllType.
                        templeClass = new TempleClass(strId, strName, strDescr, strMainTirth,
                                strAddress, strCity, strState, strCountry, strPhoneNo, strFaxNo, strWebSite,
                                strEmail, strNearestCity, strSurroundPlace, strDharmShala, strBhojanShala,
                                strYearOld, strNearestBusStop, strNearestRailwayStation, strNearestAirport,
                                strPhoto, strLatitude, strLogitude, strDistance, strType, null,strarea);

                        // adding to template list
                        templeList.add(templeClass);
                    }
                } while (c.moveToNext());
            }
            db.close();

        } catch (Exception e) {
            Log.e(MODULE, TAG + ", Exception Occurs : " + e);
        }

        // The SQL already sorted the rows by distance; the type stage only removes rows, so the
        // returned list keeps that order.
        return templeList;
    }

    //Read Template Data
    public ArrayList<TempleClass> readTampleData(Context context){
    // The same two-stage filter as readtempledatapasslatlong, but over all of jaintample whatever
    // currentlat and currentlon a row was saved with. No arguments are bound because the SQL has
    // no markers.
    TAG = "readData1";
    TempleClass templeClass;

    ArrayList<TempleClass> templeList = new ArrayList<>();

    // A limit of 10 gives distance <= 10 in the facility branches and distance <= 10.0 in the
    // fallback; both include a row at exactly 10.
    int loaddistance = AppPreference.loadDistance(context);
    double distance = loaddistance;

    boolean isdh = AppPreference.isDharamshala(context);
    boolean isbh = AppPreference.isBhojanalay(context);
    boolean isThirth = AppPreference.isThirth(context);
    boolean isNA = AppPreference.isNA(context);
    boolean is_s_jinalay = AppPreference.is_S_Jinalay(context);
    boolean is_g_jinalay = AppPreference.is_G_Jinalay(context);
    boolean isAllType= AppPreference.isAllType(context);


    String selectQuery = "";
    // The facility branches match readtempledatapasslatlong's: both columns >= 1, or one >= 1 with
    // the other not equal to 1, or no facility test.
    if (isdh && isbh) {
        selectQuery = "SELECT  * FROM " + TABLE_JAINTAMPLE
                + " WHERE " + KEY_DHARMSHALA + " >= " + "1"
                + " AND " + KEY_BHOJANSHALA + " >= " + "1"
                + " AND " + KEY_DISTANCE + " <= " + loaddistance
                + " ORDER BY " + KEY_DISTANCE + " ASC ";
    } else if (isdh ) {
        selectQuery = "SELECT  * FROM " + TABLE_JAINTAMPLE
                + " WHERE " + KEY_DHARMSHALA + " >= " + "1"
                + " AND " + KEY_BHOJANSHALA + " != " + "1"
                + " AND " + KEY_DISTANCE + " <= " + loaddistance
                + " ORDER BY " + KEY_DISTANCE + " ASC ";
    } else if (isbh) {
        selectQuery = "SELECT  * FROM " + TABLE_JAINTAMPLE
                + " WHERE " + KEY_BHOJANSHALA + " >= " + "1"
                + " AND " + KEY_DHARMSHALA + " != " + "1"
                + " AND " + KEY_DISTANCE + " <= " + loaddistance
                + " ORDER BY " + KEY_DISTANCE + " ASC ";
    }
    else if (!isdh && !isbh)
    {
        selectQuery = "SELECT  * FROM " + TABLE_JAINTAMPLE
                + " WHERE " + KEY_DISTANCE + " <= " + distance
                + " ORDER BY " + KEY_DISTANCE + " ASC ";
    }

    try {
        SQLiteDatabase db = this.getReadableDatabase();
        // The query text has no ? markers, so null is passed for the arguments.
        Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            do {
                String strId = c.getString(c.getColumnIndex(KEY_TID));
                String strName = c.getString(c.getColumnIndex(KEY_NAME));
                String strDescr = c.getString(c.getColumnIndex(KEY_DESC));
                String strMainTirth = c.getString(c.getColumnIndex(KEY_M_THIRTHNKAR));
                String strAddress = c.getString(c.getColumnIndex(KEY_ADDRESS));
                String strCity = c.getString(c.getColumnIndex(KEY_CITY));
                String strarea = c.getString(c.getColumnIndex(KEY_AREA));
                String strState = c.getString(c.getColumnIndex(KEY_STATE));
                String strCountry = c.getString(c.getColumnIndex(KEY_COUNTRY));
                String strPhoneNo = c.getString(c.getColumnIndex(KEY_PHONENO));
                String strFaxNo = c.getString(c.getColumnIndex(KEY_FAXNO));
                String strWebSite = c.getString(c.getColumnIndex(KEY_WEBSITE));
                String strEmail = c.getString(c.getColumnIndex(KEY_EMAIL));
                String strNearestCity = c.getString(c.getColumnIndex(KEY_NEAR_CITY));
                String strSurroundPlace = c.getString(c.getColumnIndex(KEY_SURROUND_PLACE));
                int strDharmShala = c.getInt(c.getColumnIndex(KEY_DHARMSHALA));
                int strBhojanShala = c.getInt(c.getColumnIndex(KEY_BHOJANSHALA));
                String strYearOld = c.getString(c.getColumnIndex(KEY_YEAROLD));
                String strNearestBusStop = c.getString(c.getColumnIndex(KEY_NEAR_BUSSTOP));
                String strNearestRailwayStation = c.getString(c.getColumnIndex(KEY_NEAR_R_STATION));
                String strNearestAirport = c.getString(c.getColumnIndex(KEY_NEAR_AIRPORT));
                String strPhoto = c.getString(c.getColumnIndex(KEY_PHOTO));
                String strLatitude = c.getString(c.getColumnIndex(KEY_LATITUDE));
                String strLogitude = c.getString(c.getColumnIndex(KEY_LONGITUDE));
                double strDistance = c.getDouble(c.getColumnIndex(KEY_DISTANCE));
                String strType = c.getString(c.getColumnIndex(KEY_TYPE));

                // The type stage is the same as in readtempledatapasslatlong: isAllType keeps
                // everything; otherwise a row survives when its type equals a selected flag's
                // text.
                if(isAllType==true)
                {
                    templeClass = new TempleClass(strId, strName, strDescr, strMainTirth,
                            strAddress, strCity, strState, strCountry, strPhoneNo, strFaxNo, strWebSite,
                            strEmail, strNearestCity, strSurroundPlace, strDharmShala, strBhojanShala,
                            strYearOld, strNearestBusStop, strNearestRailwayStation, strNearestAirport,
                            strPhoto, strLatitude, strLogitude, strDistance, strType, null,strarea);

                    // adding to template list
                    templeList.add(templeClass);
                }
                else if((isThirth==true)&&(is_s_jinalay==true)&&(is_g_jinalay==true)&&(isNA==true))
                {
                    // With all four flags set, rows of the four named types are kept and any other
                    // type text is dropped, which isAllType would have kept.
                    if((strType.equals("Tirth"))||(strType.equals("Shikharbadh Jinalay"))||(strType.equals("Gruh Jinalay"))||(strType.equals("N/A")))
                    {

                        templeClass = new TempleClass(strId, strName, strDescr, strMainTirth,
                                strAddress, strCity, strState, strCountry, strPhoneNo, strFaxNo, strWebSite,
                                strEmail, strNearestCity, strSurroundPlace, strDharmShala, strBhojanShala,
                                strYearOld, strNearestBusStop, strNearestRailwayStation, strNearestAirport,
                                strPhoto, strLatitude, strLogitude, strDistance, strType, null,strarea);

                        // adding to template list
                        templeList.add(templeClass);
                    }
                }
                else if((isThirth==true)&&(is_s_jinalay==true)&&(is_g_jinalay==true)&&(isNA==false))
                {
                    if((strType.equals("Tirth"))||(strType.equals("Shikharbadh Jinalay"))||(strType.equals("Gruh Jinalay")))
                    {

                        templeClass = new TempleClass(strId, strName, strDescr, strMainTirth,
                                strAddress, strCity, strState, strCountry, strPhoneNo, strFaxNo, strWebSite,
                                strEmail, strNearestCity, strSurroundPlace, strDharmShala, strBhojanShala,
                                strYearOld, strNearestBusStop, strNearestRailwayStation, strNearestAirport,
                                strPhoto, strLatitude, strLogitude, strDistance, strType, null,strarea);

                        // adding to template list
                        templeList.add(templeClass);
                    }
                }
                else if((isThirth==true)&&(is_s_jinalay==true)&&(is_g_jinalay==false)&&(isNA==true))
                {
                    if((strType.equals("Tirth"))||(strType.equals("Shikharbadh Jinalay"))||(strType.equals("N/A")))
                    {
                        templeClass = new TempleClass(strId, strName, strDescr, strMainTirth,
                                strAddress, strCity, strState, strCountry, strPhoneNo, strFaxNo, strWebSite,
                                strEmail, strNearestCity, strSurroundPlace, strDharmShala, strBhojanShala,
                                strYearOld, strNearestBusStop, strNearestRailwayStation, strNearestAirport,
                                strPhoto, strLatitude, strLogitude, strDistance, strType, null,strarea);

                        // adding to template list
                        templeList.add(templeClass);
                    }
                }
                else if((isThirth==true)&&(is_s_jinalay==false)&&(is_g_jinalay==false)&&(isNA==false))
                {
                    // isThirth alone keeps only Tirth rows.
                    if(strType.equals("Tirth"))
                    {
                        templeClass = new TempleClass(strId, strName, strDescr, strMainTirth,
                                strAddress, strCity, strState, strCountry, strPhoneNo, strFaxNo, strWebSite,
                                strEmail, strNearestCity, strSurroundPlace, strDharmShala, strBhojanShala,
                                strYearOld, strNearestBusStop, strNearestRailwayStation, strNearestAirport,
                                strPhoto, strLatitude, strLogitude, strDistance, strType, null,strarea);

                        // adding to template list
                        templeList.add(templeClass);
                    }
                }
                else if((isThirth==false)&&(is_s_jinalay==false)&&(is_g_jinalay==false)&&(isNA==true))
                {
                    // isNA alone keeps only rows whose type is the text N/A.
                    if((strType.equals("N/A")))
                    {
                        templeClass = new TempleClass(strId, strName, strDescr, strMainTirth,
                                strAddress, strCity, strState, strCountry, strPhoneNo, strFaxNo, strWebSite,
                                strEmail, strNearestCity, strSurroundPlace, strDharmShala, strBhojanShala,
                                strYearOld, strNearestBusStop, strNearestRailwayStation, strNearestAirport,
                                strPhoto, strLatitude, strLogitude, strDistance, strType, null,strarea);

                        // adding to template list
                        templeList.add(templeClass);
                    }
                }
                else if((isThirth==true)&&(is_s_jinalay==false)&&(is_g_jinalay==true)&&(isNA==true))
                {
                    if((strType.equals("Tirth"))||(strType.equals("Gruh Jinalay")||(strType.equals("N/A"))))
                    {
                        templeClass = new TempleClass(strId, strName, strDescr, strMainTirth,
                                strAddress, strCity, strState, strCountry, strPhoneNo, strFaxNo, strWebSite,
                                strEmail, strNearestCity, strSurroundPlace, strDharmShala, strBhojanShala,
                                strYearOld, strNearestBusStop, strNearestRailwayStation, strNearestAirport,
                                strPhoto, strLatitude, strLogitude, strDistance, strType, null,strarea);

                        // adding to template list
                        templeList.add(templeClass);
                    }
                }
                else if((isThirth==false)&&(is_s_jinalay==true)&&(is_g_jinalay==true)&&(isNA==true))
                {
                    if((strType.equals("Shikharbadh Jinalay"))||(strType.equals("Gruh Jinalay")||(strType.equals("N/A"))))
                    {
                        templeClass = new TempleClass(strId, strName, strDescr, strMainTirth,
                                strAddress, strCity, strState, strCountry, strPhoneNo, strFaxNo, strWebSite,
                                strEmail, strNearestCity, strSurroundPlace, strDharmShala, strBhojanShala,
                                strYearOld, strNearestBusStop, strNearestRailwayStation, strNearestAirport,
                                strPhoto, strLatitude, strLogitude, strDistance, strType, null,strarea);

                        // adding to template list
                        templeList.add(templeClass);
                    }
                }
                else if((isThirth==false)&&(is_s_jinalay==true)&&(is_g_jinalay==false)&&(isNA==true))
                {
                    if((strType.equals("Shikharbadh Jinalay"))||(strType.equals("N/A")))
                    {
                        templeClass = new TempleClass(strId, strName, strDescr, strMainTirth,
                                strAddress, strCity, strState, strCountry, strPhoneNo, strFaxNo, strWebSite,
                                strEmail, strNearestCity, strSurroundPlace, strDharmShala, strBhojanShala,
                                strYearOld, strNearestBusStop, strNearestRailwayStation, strNearestAirport,
                                strPhoto, strLatitude, strLogitude, strDistance, strType, null,strarea);

                        // adding to template list
                        templeList.add(templeClass);
                    }
                }
                else if((isThirth==true)&&(is_s_jinalay==false)&&(is_g_jinalay==true)&&(isNA==false))
                {
                    if((strType.equals("Tirth"))||(strType.equals("Gruh Jinalay")))
                    {
                        templeClass = new TempleClass(strId, strName, strDescr, strMainTirth,
                                strAddress, strCity, strState, strCountry, strPhoneNo, strFaxNo, strWebSite,
                                strEmail, strNearestCity, strSurroundPlace, strDharmShala, strBhojanShala,
                                strYearOld, strNearestBusStop, strNearestRailwayStation, strNearestAirport,
                                strPhoto, strLatitude, strLogitude, strDistance, strType, null,strarea);

                        // adding to template list
                        templeList.add(templeClass);
                    }
                }
                else if((isThirth==false)&&(is_s_jinalay==true)&&(is_g_jinalay==true)&&(isNA==false))
                {
                    // is_s_jinalay and is_g_jinalay together keep both Jinalay types and drop
                    // Tirth and N/A.
                    if((strType.equals("Gruh Jinalay"))||(strType.equals("Shikharbadh Jinalay")))
                    {
                        templeClass = new TempleClass(strId, strName, strDescr, strMainTirth,
                                strAddress, strCity, strState, strCountry, strPhoneNo, strFaxNo, strWebSite,
                                strEmail, strNearestCity, strSurroundPlace, strDharmShala, strBhojanShala,
                                strYearOld, strNearestBusStop, strNearestRailwayStation, strNearestAirport,
                                strPhoto, strLatitude, strLogitude, strDistance, strType, null,strarea);

                        // adding to template list
                        templeList.add(templeClass);
                    }
                }
                else if((isThirth==true)&&(is_s_jinalay==false)&&(is_g_jinalay==false)&&(isNA==true))
                {
                    // Example: isThirth and isNA set keeps Tirth and N/A rows and drops both
                    // Jinalay types.
                    if((strType.equals("Tirth"))||(strType.equals("N/A")))
                    {
                        templeClass = new TempleClass(strId, strName, strDescr, strMainTirth,
                                strAddress, strCity, strState, strCountry, strPhoneNo, strFaxNo, strWebSite,
                                strEmail, strNearestCity, strSurroundPlace, strDharmShala, strBhojanShala,
                                strYearOld, strNearestBusStop, strNearestRailwayStation, strNearestAirport,
                                strPhoto, strLatitude, strLogitude, strDistance, strType, null,strarea);

                        // adding to template list
                        templeList.add(templeClass);
                    }
                }
                else if((isThirth==true)&&(is_s_jinalay==true)&&(is_g_jinalay==false)&&(isNA==false))
                {
                    if((strType.equals("Tirth"))||(strType.equals("Shikharbadh Jinalay")))
                    {
                        templeClass = new TempleClass(strId, strName, strDescr, strMainTirth,
                                strAddress, strCity, strState, strCountry, strPhoneNo, strFaxNo, strWebSite,
                                strEmail, strNearestCity, strSurroundPlace, strDharmShala, strBhojanShala,
                                strYearOld, strNearestBusStop, strNearestRailwayStation, strNearestAirport,
                                strPhoto, strLatitude, strLogitude, strDistance, strType, null,strarea);

                        // adding to template list
                        templeList.add(templeClass);
                    }
                }
                else if((isThirth==false)&&(is_s_jinalay==false)&&(is_g_jinalay==true)&&(isNA==true))
                {
                    if((strType.equals("Gruh Jinalay"))||(strType.equals("N/A")))
                    {
                        templeClass = new TempleClass(strId, strName, strDescr, strMainTirth,
                                strAddress, strCity, strState, strCountry, strPhoneNo, strFaxNo, strWebSite,
                                strEmail, strNearestCity, strSurroundPlace, strDharmShala, strBhojanShala,
                                strYearOld, strNearestBusStop, strNearestRailwayStation, strNearestAirport,
                                strPhoto, strLatitude, strLogitude, strDistance, strType, null,strarea);

                        // adding to template list
                        templeList.add(templeClass);
                    }
                }
                else if((isThirth==false)&&(is_s_jinalay==true)&&(is_g_jinalay==false)&&(isNA==false))
                {
                    if(strType.equals("Shikharbadh Jinalay"))
                    {
                        templeClass = new TempleClass(strId, strName, strDescr, strMainTirth,
                                strAddress, strCity, strState, strCountry, strPhoneNo, strFaxNo, strWebSite,
                                strEmail, strNearestCity, strSurroundPlace, strDharmShala, strBhojanShala,
                                strYearOld, strNearestBusStop, strNearestRailwayStation, strNearestAirport,
                                strPhoto, strLatitude, strLogitude, strDistance, strType, null,strarea);

                        // adding to template list
                        templeList.add(templeClass);
                    }
                }
                else if((isThirth==false)&&(is_s_jinalay==false)&&(is_g_jinalay==true)&&(isNA==false))
                {
                    if(strType.equals("Gruh Jinalay"))
                    {
                        templeClass = new TempleClass(strId, strName, strDescr, strMainTirth,
                                strAddress, strCity, strState, strCountry, strPhoneNo, strFaxNo, strWebSite,
                                strEmail, strNearestCity, strSurroundPlace, strDharmShala, strBhojanShala,
                                strYearOld, strNearestBusStop, strNearestRailwayStation, strNearestAirport,
                                strPhoto, strLatitude, strLogitude, strDistance, strType, null,strarea);

                        // adding to template list
                        templeList.add(templeClass);
                    }
                }
                else
                {
                    // Fallback when all four type flags are clear and isAllType is false: every
                    // SQL row is kept.
                    templeClass = new TempleClass(strId, strName, strDescr, strMainTirth,
                            strAddress, strCity, strState, strCountry, strPhoneNo, strFaxNo, strWebSite,
                            strEmail, strNearestCity, strSurroundPlace, strDharmShala, strBhojanShala,
                            strYearOld, strNearestBusStop, strNearestRailwayStation, strNearestAirport,
                            strPhoto, strLatitude, strLogitude, strDistance, strType, null,strarea);

                    // adding to template list
                    templeList.add(templeClass);
                }
            } while (c.moveToNext());
        }
        db.close();

    } catch (Exception e) {
        Log.e(MODULE, TAG + ", Exception Occurs : " + e);
    }

    return templeList;
}

    //Read Gallery Data
    public List<ImageGalleryClass> readGalleryData(String tid) {

        // Returns the gallery rows stored under one tid, in SQLite's row order; an unknown tid
        // gives an empty list. TAG is not set here, so an error logs with the prefix the previous
        // read left.
        ImageGalleryClass imageGalleryClass;

        List<ImageGalleryClass> galleryList = new ArrayList<>();

        // == is SQLite's alternative spelling of =, so this is plain equality on the tid text.
        String selectQuery = "SELECT  * FROM " + TABLE_GALLERY
                + " WHERE " + KEY_TID + " == ?";

        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // A null tid is bound as the text "null" by String.valueOf rather than as SQL NULL.
            Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(tid)});



                // id and p_url are reassigned for every row, so each ImageGalleryClass gets that
                // row's own values.
                String id = "";
                String p_url="";

            if (c.moveToFirst()) {
                do {
                String strId = c.getString(c.getColumnIndex(KEY_TID));
                id = c.getString(c.getColumnIndex(KEY_G_ID));
                p_url = c.getString(c.getColumnIndex(KEY_G_P_URL));

                imageGalleryClass = new ImageGalleryClass(strId, id, p_url);

                // adding to template list
                galleryList.add(imageGalleryClass);

            } while (c.moveToNext());
            }
            db.close();

        } catch (Exception e) {
            Log.e(MODULE, TAG + ", Exception Occurs : " + e);
        }
        return galleryList;
    }



    //Read Template Data
    public ArrayList<TempleClass> readNearestTampleData(Context context){
        TAG = "readData1";
        TempleClass templeClass;

        ArrayList<TempleClass> templeList = new ArrayList<>();

        String selectQuery = "";

        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor c = db.rawQuery(selectQuery, null);

            if (c.moveToFirst()) {
                do {
                    String strId = c.getString(c.getColumnIndex(KEY_TID));
                    String strName = c.getString(c.getColumnIndex(KEY_NAME));
                    String strDescr = c.getString(c.getColumnIndex(KEY_DESC));
                    String strMainTirth = c.getString(c.getColumnIndex(KEY_M_THIRTHNKAR));
                    String strAddress = c.getString(c.getColumnIndex(KEY_ADDRESS));
                    String strCity = c.getString(c.getColumnIndex(KEY_CITY));
                    String strarea = c.getString(c.getColumnIndex(KEY_AREA));
                    String strState = c.getString(c.getColumnIndex(KEY_STATE));
                    String strCountry = c.getString(c.getColumnIndex(KEY_COUNTRY));
                    String strPhoneNo = c.getString(c.getColumnIndex(KEY_PHONENO));
                    String strFaxNo = c.getString(c.getColumnIndex(KEY_FAXNO));
                    String strWebSite = c.getString(c.getColumnIndex(KEY_WEBSITE));
                    String strEmail = c.getString(c.getColumnIndex(KEY_EMAIL));
                    String strNearestCity = c.getString(c.getColumnIndex(KEY_NEAR_CITY));
                    String strSurroundPlace = c.getString(c.getColumnIndex(KEY_SURROUND_PLACE));
                    int strDharmShala = c.getInt(c.getColumnIndex(KEY_DHARMSHALA));
                    int strBhojanShala = c.getInt(c.getColumnIndex(KEY_BHOJANSHALA));
                    String strYearOld = c.getString(c.getColumnIndex(KEY_YEAROLD));
                    String strNearestBusStop = c.getString(c.getColumnIndex(KEY_NEAR_BUSSTOP));
                    String strNearestRailwayStation = c.getString(c.getColumnIndex(KEY_NEAR_R_STATION));
                    String strNearestAirport = c.getString(c.getColumnIndex(KEY_NEAR_AIRPORT));
                    String strPhoto = c.getString(c.getColumnIndex(KEY_PHOTO));
                    String strLatitude = c.getString(c.getColumnIndex(KEY_LATITUDE));
                    String strLogitude = c.getString(c.getColumnIndex(KEY_LONGITUDE));
                    double strDistance = c.getDouble(c.getColumnIndex(KEY_DISTANCE));
                    String strType = c.getString(c.getColumnIndex(KEY_TYPE));

                    templeClass = new TempleClass(strId, strName, strDescr, strMainTirth,
                            strAddress, strCity, strState, strCountry, strPhoneNo, strFaxNo, strWebSite,
                            strEmail, strNearestCity, strSurroundPlace, strDharmShala, strBhojanShala,
                            strYearOld, strNearestBusStop, strNearestRailwayStation, strNearestAirport,
                            strPhoto, strLatitude, strLogitude, strDistance, strType,null,strarea);

                    // adding to template list
                    templeList.add(templeClass);


                } while (c.moveToNext());
            }
            db.close();

        } catch (Exception e) {
            Log.e(MODULE, TAG + ", Exception Occurs : " + e);
        }

        return templeList;
    }

    //Insert State Temple Data
    public long insertStateTemple(StateTempleClass templeClass) {
        // Copies a StateTempleClass into statetamplelist. Area and distance are not taken from the
        // object: an empty string and 0.0 are written instead, so every row saved here reads back
        // with those values.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues value = new ContentValues();

        String strId = templeClass.getTid();
        String strName = templeClass.getName();
        String strDescr = templeClass.getDescription();
        String strMainTirth = templeClass.getMainTirthanker();
        String strAddress = templeClass.getAddress();
        String strCity = templeClass.getCity();
        String strState = templeClass.getState();
        String strCountry = templeClass.getCountry();
        // Area is set to an empty string instead of being read from the object.
        String strArea = "";
        String strPhoneNo = templeClass.getPhoneNo();
        String strFaxNo = templeClass.getFaxNo();
        String strWebSite = templeClass.getWebSite();
        String strEmail = templeClass.getEmail();
        String strNearestCity = templeClass.getNearestCity();
        String strSurroundPlace = templeClass.getSurroundPlaces();
        // The facility values are stored from ints into TEXT columns, as in insertingData, and
        // readStateTample tests them with >= 1.
        int strDharmShala = templeClass.getDharmshala();
        int strBhojanShala = templeClass.getBhojanshala();
        String strYearOld = templeClass.getYearOld();
        String strNearestBusStop = templeClass.getNearestBusStop();
        String strNearestRailwayStation = templeClass.getNearestRailwayStation();
        String strNearestAirport = templeClass.getNearestAirport();
        String strPhoto = templeClass.getPhoto();
        String strLatitude = templeClass.getLatitude();
        String strLogitude = templeClass.getLongitude();
        // Distance is fixed at 0.0; readStateTample applies no distance limit, so this value never
        // filters a row out.
        double strDistance = 0.0;
        String strType = templeClass.getType();

        value.put(STEMPLELIST_TID, strId);
        value.put(STEMPLELIST_NAME, strName);
        value.put(STEMPLELIST_DESC, strDescr);
        value.put(STEMPLELIST_M_THIRTHNKAR, strMainTirth);
        value.put(STEMPLELIST_ADDRESS, strAddress);
        value.put(STEMPLELIST_CITY, strCity);
        value.put(STEMPLELIST_AREA, strArea);
        value.put(STEMPLELIST_STATE, strState);
        value.put(STEMPLELIST_COUNTRY, strCountry);
        value.put(STEMPLELIST_PHONENO, strPhoneNo);
        value.put(STEMPLELIST_FAXNO, strFaxNo);
        value.put(STEMPLELIST_WEBSITE, strWebSite);
        value.put(STEMPLELIST_EMAIL, strEmail);
        value.put(STEMPLELIST_NEAR_CITY, strNearestCity);
        value.put(STEMPLELIST_SURROUND_PLACE, strSurroundPlace);
        value.put(STEMPLELIST_DHARMSHALA, strDharmShala);
        value.put(STEMPLELIST_BHOJANSHALA, strBhojanShala);
        value.put(STEMPLELIST_YEAROLD, strYearOld);
        value.put(STEMPLELIST_NEAR_BUSSTOP, strNearestBusStop);
        value.put(STEMPLELIST_NEAR_R_STATION, strNearestRailwayStation);
        value.put(STEMPLELIST_NEAR_AIRPORT, strNearestAirport);
        value.put(STEMPLELIST_PHOTO, strPhoto);
        value.put(STEMPLELIST_LATITUDE, strLatitude);
        value.put(STEMPLELIST_LONGITUDE, strLogitude);
        value.put(STEMPLELIST_DISTANCE, strDistance);
        value.put(STEMPLELIST_TYPE,strType);

        // Returns -1 without writing when the statelisttid is already stored, because that column
        // is UNIQUE; deletestatedata clears the table so the same ids can be written again.
        long id = db.insert(TABLE_STEMPLELIST, null, value);
        db.close(); // Closing database connection

        return id;

    }

    //Read State Template Data
    public ArrayList<StateTempleClass> readStateTample(Context context){
        // Lists statetamplelist rows in two stages like readTampleData, but with the separate
        // *_statetemple preference flags, no distance limit and no ORDER BY.
        TAG = "readData1";
        StateTempleClass stateTempleClass;

        ArrayList<StateTempleClass> templeList = new ArrayList<>();


        // These flags come from the state-temple preference getters, separate from the ones
        // readTampleData uses, so the two lists can be filtered differently.
        boolean isdh = AppPreference.isTempleDharamshala_statetemple(context);
        boolean isbh = AppPreference.isTempleBhojanalay_statetemple(context);
        boolean isThirth = AppPreference.isTempleThirth_statetemple(context);
        boolean isNA = AppPreference.isTempleNA_statetemple(context);
        boolean is_s_jinalay = AppPreference.is_S_JinalayTemple_statetemple(context);
        boolean is_g_jinalay = AppPreference.is_G_JinalayTemple_statetemple(context);
        boolean isAllType= AppPreference.isTempleAllType_statetemple(context);
        AppPreference.loadDistance_statetemple(context);

        String selectQuery = "";
        // The facility rules differ from readTampleData's: with only one flag set, the other
        // column is not tested. A row with dharmShala 1 and bhojanShala 1 is returned by the
        // isdh-only branch here but excluded by readTampleData's isdh-only branch.
        if (isdh && isbh) {
            selectQuery = "SELECT * FROM " + TABLE_STEMPLELIST
                    + " where  " +STEMPLELIST_BHOJANSHALA + " >=1" + " and " + STEMPLELIST_DHARMSHALA  + " >=1";
        } else if (isdh ) {
            selectQuery = "SELECT  * FROM " + TABLE_STEMPLELIST
                    + " where   " + STEMPLELIST_DHARMSHALA + " >=1";
        } else if (isbh) {
            selectQuery = "SELECT  * FROM " + TABLE_STEMPLELIST
                    + " where   " + STEMPLELIST_BHOJANSHALA + " >=1" ;
        }
        else if (!isdh && !isbh)
        {
            // No facility flag set: the whole table goes to the type stage.
            selectQuery = "SELECT * FROM " + TABLE_STEMPLELIST;
        }


        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // None of the four queries has ? markers, so nothing is bound.
            Cursor c = db.rawQuery(selectQuery, null);

            if (c.moveToFirst()) {
                do {
                    String strId = c.getString(c.getColumnIndex(STEMPLELIST_TID));
                    String strName = c.getString(c.getColumnIndex(STEMPLELIST_NAME));
                    String strDescr = c.getString(c.getColumnIndex(STEMPLELIST_DESC));
                    String strMainTirth = c.getString(c.getColumnIndex(STEMPLELIST_M_THIRTHNKAR));
                    String strAddress = c.getString(c.getColumnIndex(STEMPLELIST_ADDRESS));
                    String strCity = c.getString(c.getColumnIndex(STEMPLELIST_CITY));
                    String strarea = c.getString(c.getColumnIndex(STEMPLELIST_AREA));
                    String strState = c.getString(c.getColumnIndex(STEMPLELIST_STATE));
                    String strCountry = c.getString(c.getColumnIndex(STEMPLELIST_COUNTRY));
                    String strPhoneNo = c.getString(c.getColumnIndex(STEMPLELIST_PHONENO));
                    String strFaxNo = c.getString(c.getColumnIndex(STEMPLELIST_FAXNO));
                    String strWebSite = c.getString(c.getColumnIndex(STEMPLELIST_WEBSITE));
                    String strEmail = c.getString(c.getColumnIndex(STEMPLELIST_EMAIL));
                    String strNearestCity = c.getString(c.getColumnIndex(STEMPLELIST_NEAR_CITY));
                    String strSurroundPlace = c.getString(c.getColumnIndex(STEMPLELIST_SURROUND_PLACE));
                    // The facility values are read back as ints for the StateTempleClass
                    // constructor.
                    int strDharmShala = c.getInt(c.getColumnIndex(STEMPLELIST_DHARMSHALA));
                    int strBhojanShala = c.getInt(c.getColumnIndex(STEMPLELIST_BHOJANSHALA));
                    String strYearOld = c.getString(c.getColumnIndex(STEMPLELIST_YEAROLD));
                    String strNearestBusStop = c.getString(c.getColumnIndex(STEMPLELIST_NEAR_BUSSTOP));
                    String strNearestRailwayStation = c.getString(c.getColumnIndex(STEMPLELIST_NEAR_R_STATION));
                    String strNearestAirport = c.getString(c.getColumnIndex(STEMPLELIST_NEAR_AIRPORT));
                    String strPhoto = c.getString(c.getColumnIndex(STEMPLELIST_PHOTO));
                    String strLatitude = c.getString(c.getColumnIndex(STEMPLELIST_LATITUDE));
                    String strLogitude = c.getString(c.getColumnIndex(STEMPLELIST_LONGITUDE));
                    double strDistance = c.getDouble(c.getColumnIndex(STEMPLELIST_DISTANCE));
                    String strType = c.getString(c.getColumnIndex(STEMPLELIST_TYPE));

                    // isAllType keeps every row. Otherwise each of the 15 listed flag combinations
                    // keeps rows whose type equals a selected flag's text, and the final else
                    // keeps all rows when every type flag is clear.
                    if(isAllType==true)
                    {
                        stateTempleClass = new StateTempleClass(strId, strName, strDescr, strMainTirth,
                                strAddress, strCity, strState, strCountry, strPhoneNo, strFaxNo, strWebSite,
                                strEmail, strNearestCity, strSurroundPlace, strDharmShala, strBhojanShala,
                                strYearOld, strNearestBusStop, strNearestRailwayStation, strNearestAirport,
                                strPhoto, strLatitude, strLogitude, strDistance, strType, null,strarea);

                        // adding to template list
                        templeList.add(stateTempleClass);
                    }
                    else if((isThirth==true)&&(is_s_jinalay==true)&&(is_g_jinalay==true)&&(isNA==true))
                    {
                        // All four type flags set: rows of the four named types are kept and any
                        // other type text is dropped.
                        if((strType.equals("Tirth"))||(strType.equals("Shikharbadh Jinalay"))||(strType.equals("Gruh Jinalay"))||(strType.equals("N/A")))
                        {

                            stateTempleClass = new StateTempleClass(strId, strName, strDescr, strMainTirth,
                                    strAddress, strCity, strState, strCountry, strPhoneNo, strFaxNo, strWebSite,
                                    strEmail, strNearestCity, strSurroundPlace, strDharmShala, strBhojanShala,
                                    strYearOld, strNearestBusStop, strNearestRailwayStation, strNearestAirport,
                                    strPhoto, strLatitude, strLogitude, strDistance, strType, null,strarea);

                            // adding to template list
                            templeList.add(stateTempleClass);
                        }
                    }
                    else if((isThirth==true)&&(is_s_jinalay==true)&&(is_g_jinalay==true)&&(isNA==false))
                    {
                        if((strType.equals("Tirth"))||(strType.equals("Shikharbadh Jinalay"))||(strType.equals("Gruh Jinalay")))
                        {

                            stateTempleClass = new StateTempleClass(strId, strName, strDescr, strMainTirth,
                                    strAddress, strCity, strState, strCountry, strPhoneNo, strFaxNo, strWebSite,
                                    strEmail, strNearestCity, strSurroundPlace, strDharmShala, strBhojanShala,
                                    strYearOld, strNearestBusStop, strNearestRailwayStation, strNearestAirport,
                                    strPhoto, strLatitude, strLogitude, strDistance, strType, null,strarea);

                            // adding to template list
                            templeList.add(stateTempleClass);
                        }
                    }
                    else if((isThirth==true)&&(is_s_jinalay==true)&&(is_g_jinalay==false)&&(isNA==true))
                    {
                        if((strType.equals("Tirth"))||(strType.equals("Shikharbadh Jinalay"))||(strType.equals("N/A")))
                        {
                            stateTempleClass = new StateTempleClass(strId, strName, strDescr, strMainTirth,
                                    strAddress, strCity, strState, strCountry, strPhoneNo, strFaxNo, strWebSite,
                                    strEmail, strNearestCity, strSurroundPlace, strDharmShala, strBhojanShala,
                                    strYearOld, strNearestBusStop, strNearestRailwayStation, strNearestAirport,
                                    strPhoto, strLatitude, strLogitude, strDistance, strType, null,strarea);

                            // adding to template list
                            templeList.add(stateTempleClass);
                        }
                    }
                    else if((isThirth==true)&&(is_s_jinalay==false)&&(is_g_jinalay==false)&&(isNA==false))
                    {
                        // Only isThirth set: Tirth rows are kept.
                        if(strType.equals("Tirth"))
                        {
                            stateTempleClass = new StateTempleClass(strId, strName, strDescr, strMainTirth,
                                    strAddress, strCity, strState, strCountry, strPhoneNo, strFaxNo, strWebSite,
                                    strEmail, strNearestCity, strSurroundPlace, strDharmShala, strBhojanShala,
                                    strYearOld, strNearestBusStop, strNearestRailwayStation, strNearestAirport,
                                    strPhoto, strLatitude, strLogitude, strDistance, strType, null,strarea);

                            // adding to template list
                            templeList.add(stateTempleClass);
                        }
                    }
                    else if((isThirth==false)&&(is_s_jinalay==false)&&(is_g_jinalay==false)&&(isNA==true))
                    {
                        // Only isNA set: rows whose type is the text N/A are kept.
                        if((strType.equals("N/A")))
                        {
                            stateTempleClass = new StateTempleClass(strId, strName, strDescr, strMainTirth,
                                    strAddress, strCity, strState, strCountry, strPhoneNo, strFaxNo, strWebSite,
                                    strEmail, strNearestCity, strSurroundPlace, strDharmShala, strBhojanShala,
                                    strYearOld, strNearestBusStop, strNearestRailwayStation, strNearestAirport,
                                    strPhoto, strLatitude, strLogitude, strDistance, strType, null,strarea);

                            // adding to template list
                            templeList.add(stateTempleClass);
                        }
                    }
                    else if((isThirth==true)&&(is_s_jinalay==false)&&(is_g_jinalay==true)&&(isNA==true))
                    {
                        if((strType.equals("Tirth"))||(strType.equals("Gruh Jinalay")||(strType.equals("N/A"))))
                        {
                            stateTempleClass = new StateTempleClass(strId, strName, strDescr, strMainTirth,
                                    strAddress, strCity, strState, strCountry, strPhoneNo, strFaxNo, strWebSite,
                                    strEmail, strNearestCity, strSurroundPlace, strDharmShala, strBhojanShala,
                                    strYearOld, strNearestBusStop, strNearestRailwayStation, strNearestAirport,
                                    strPhoto, strLatitude, strLogitude, strDistance, strType, null,strarea);

                            // adding to template list
                            templeList.add(stateTempleClass);
                        }
                    }
                    else if((isThirth==false)&&(is_s_jinalay==true)&&(is_g_jinalay==true)&&(isNA==true))
                    {
                        if((strType.equals("Shikharbadh Jinalay"))||(strType.equals("Gruh Jinalay")||(strType.equals("N/A"))))
                        {
                            stateTempleClass = new StateTempleClass(strId, strName, strDescr, strMainTirth,
                                    strAddress, strCity, strState, strCountry, strPhoneNo, strFaxNo, strWebSite,
                                    strEmail, strNearestCity, strSurroundPlace, strDharmShala, strBhojanShala,
                                    strYearOld, strNearestBusStop, strNearestRailwayStation, strNearestAirport,
                                    strPhoto, strLatitude, strLogitude, strDistance, strType, null,strarea);

                            // adding to template list
                            templeList.add(stateTempleClass);
                        }
                    }
                    else if((isThirth==false)&&(is_s_jinalay==true)&&(is_g_jinalay==false)&&(isNA==true))
                    {
                        if((strType.equals("Shikharbadh Jinalay"))||(strType.equals("N/A")))
                        {
                            stateTempleClass = new StateTempleClass(strId, strName, strDescr, strMainTirth,
                                    strAddress, strCity, strState, strCountry, strPhoneNo, strFaxNo, strWebSite,
                                    strEmail, strNearestCity, strSurroundPlace, strDharmShala, strBhojanShala,
                                    strYearOld, strNearestBusStop, strNearestRailwayStation, strNearestAirport,
                                    strPhoto, strLatitude, strLogitude, strDistance, strType, null,strarea);

                            // adding to template list
                            templeList.add(stateTempleClass);
                        }
                    }
                    else if((isThirth==true)&&(is_s_jinalay==false)&&(is_g_jinalay==true)&&(isNA==false))
                    {
                        if((strType.equals("Tirth"))||(strType.equals("Gruh Jinalay")))
                        {
                            stateTempleClass = new StateTempleClass(strId, strName, strDescr, strMainTirth,
                                    strAddress, strCity, strState, strCountry, strPhoneNo, strFaxNo, strWebSite,
                                    strEmail, strNearestCity, strSurroundPlace, strDharmShala, strBhojanShala,
                                    strYearOld, strNearestBusStop, strNearestRailwayStation, strNearestAirport,
                                    strPhoto, strLatitude, strLogitude, strDistance, strType, null,strarea);

                            // adding to template list
                            templeList.add(stateTempleClass);
                        }
                    }
                    else if((isThirth==false)&&(is_s_jinalay==true)&&(is_g_jinalay==true)&&(isNA==false))
                    {
                        // Both Jinalay flags set: Gruh Jinalay and Shikharbadh Jinalay rows are
                        // kept, and Tirth and N/A rows are dropped.
                        if((strType.equals("Gruh Jinalay"))||(strType.equals("Shikharbadh Jinalay")))
                        {
                            stateTempleClass = new StateTempleClass(strId, strName, strDescr, strMainTirth,
                                    strAddress, strCity, strState, strCountry, strPhoneNo, strFaxNo, strWebSite,
                                    strEmail, strNearestCity, strSurroundPlace, strDharmShala, strBhojanShala,
                                    strYearOld, strNearestBusStop, strNearestRailwayStation, strNearestAirport,
                                    strPhoto, strLatitude, strLogitude, strDistance, strType, null,strarea);

                            // adding to template list
                            templeList.add(stateTempleClass);
                        }
                    }
                    else if((isThirth==true)&&(is_s_jinalay==false)&&(is_g_jinalay==false)&&(isNA==true))
                    {
                        if((strType.equals("Tirth"))||(strType.equals("N/A")))
                        {
                            stateTempleClass = new StateTempleClass(strId, strName, strDescr, strMainTirth,
                                    strAddress, strCity, strState, strCountry, strPhoneNo, strFaxNo, strWebSite,
                                    strEmail, strNearestCity, strSurroundPlace, strDharmShala, strBhojanShala,
                                    strYearOld, strNearestBusStop, strNearestRailwayStation, strNearestAirport,
                                    strPhoto, strLatitude, strLogitude, strDistance, strType, null,strarea);

                            // adding to template list
                            templeList.add(stateTempleClass);
                        }
                    }
                    else if((isThirth==false)&&(is_s_jinalay==true)&&(is_g_jinalay==false)&&(isNA==false))
                    {
                        if(strType.equals("Shikharbadh Jinalay"))
                        {
                            stateTempleClass = new StateTempleClass(strId, strName, strDescr, strMainTirth,
                                    strAddress, strCity, strState, strCountry, strPhoneNo, strFaxNo, strWebSite,
                                    strEmail, strNearestCity, strSurroundPlace, strDharmShala, strBhojanShala,
                                    strYearOld, strNearestBusStop, strNearestRailwayStation, strNearestAirport,
                                    strPhoto, strLatitude, strLogitude, strDistance, strType, null,strarea);

                            // adding to template list
                            templeList.add(stateTempleClass);
                        }
                    }
                    else if((isThirth==false)&&(is_s_jinalay==false)&&(is_g_jinalay==true)&&(isNA==false))
                    {
                        if(strType.equals("Gruh Jinalay"))
                        {
                            stateTempleClass = new StateTempleClass(strId, strName, strDescr, strMainTirth,
                                    strAddress, strCity, strState, strCountry, strPhoneNo, strFaxNo, strWebSite,
                                    strEmail, strNearestCity, strSurroundPlace, strDharmShala, strBhojanShala,
                                    strYearOld, strNearestBusStop, strNearestRailwayStation, strNearestAirport,
                                    strPhoto, strLatitude, strLogitude, strDistance, strType, null,strarea);

                            // adding to template list
                            templeList.add(stateTempleClass);
                        }
                    }
                    else if((isThirth==true)&&(is_s_jinalay==true)&&(is_g_jinalay==false)&&(isNA==false))
                    {
                        // isThirth with is_s_jinalay keeps Tirth and Shikharbadh Jinalay rows.
                        // This combination sits later in the chain here than in the other two list
                        // reads; each combination matches just one branch, so the position does
                        // not change the result.
                        if((strType.equals("Tirth"))||(strType.equals("Shikharbadh Jinalay")))
                        {
                            stateTempleClass = new StateTempleClass(strId, strName, strDescr, strMainTirth,
                                    strAddress, strCity, strState, strCountry, strPhoneNo, strFaxNo, strWebSite,
                                    strEmail, strNearestCity, strSurroundPlace, strDharmShala, strBhojanShala,
                                    strYearOld, strNearestBusStop, strNearestRailwayStation, strNearestAirport,
                                    strPhoto, strLatitude, strLogitude, strDistance, strType, null,strarea);

                            // adding to template list
                            templeList.add(stateTempleClass);
                        }
                    }
                    else if((isThirth==false)&&(is_s_jinalay==false)&&(is_g_jinalay==true)&&(isNA==true))
                    {
                        if((strType.equals("Gruh Jinalay"))||(strType.equals("N/A")))
                        {
                            stateTempleClass = new StateTempleClass(strId, strName, strDescr, strMainTirth,
                                    strAddress, strCity, strState, strCountry, strPhoneNo, strFaxNo, strWebSite,
                                    strEmail, strNearestCity, strSurroundPlace, strDharmShala, strBhojanShala,
                                    strYearOld, strNearestBusStop, strNearestRailwayStation, strNearestAirport,
                                    strPhoto, strLatitude, strLogitude, strDistance, strType, null,strarea);

                            // adding to template list
                            templeList.add(stateTempleClass);
                        }
                    }
                    else
                    {
                        // Reached only when all four type flags are clear and isAllType is false;
                        // every row is kept.
                        stateTempleClass = new StateTempleClass(strId, strName, strDescr, strMainTirth,
                                strAddress, strCity, strState, strCountry, strPhoneNo, strFaxNo, strWebSite,
                                strEmail, strNearestCity, strSurroundPlace, strDharmShala, strBhojanShala,
                                strYearOld, strNearestBusStop, strNearestRailwayStation, strNearestAirport,
                                strPhoto, strLatitude, strLogitude, strDistance, strType, null,strarea);

                        // adding to template list
                        templeList.add(stateTempleClass);
                    }
                } while (c.moveToNext());
            }
            db.close();

        } catch (Exception e) {
            Log.e(MODULE, TAG + ", Exception Occurs : " + e);
        }

        // The list is in SQLite's row order, since none of the queries above has an ORDER BY.
        return templeList;
    }

}
