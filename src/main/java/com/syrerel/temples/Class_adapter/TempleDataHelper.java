/*
 * Posts search parameters to a temple web service, turns the JSON result into TempleClass objects
 * with their gallery images, and writes both into the local TempleDatabaseHandler tables.
 * searchTemplesDataUsingURL returns its list directly. It also sets the static
 * ConstantUsed.TOTAL_NO_OF_RECORDS, which other code can read after the call.
 */
package com.syrerel.temples.Class_adapter;

import android.content.Context;
import android.util.Log;

import com.syrerel.temples.Database.TempleDatabaseHandler;
import com.syrerel.temples.TempleClass.ImageGalleryClass;
import com.syrerel.temples.TempleClass.TempleClass;
import com.syrerel.temples.Utils.ConstantUsed;
import com.syrerel.temples.Utils.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class TempleDataHelper {
    public static final String MODULE = "TempleDataHelper";
    /**
     * Static and set by the search method so its log lines carry the method name.
     */
    public static String TAG = "";
    Context mContext;
    JSONParser jsonParser;
    JSONObject jsonObject;
    /**
     * Holds the result array of the most recent successful reply.
     */
    JSONArray response;
    TempleDatabaseHandler dataBaseHandler;

    public TempleDataHelper(Context context) {
        mContext = context;
        jsonParser = new JSONParser();
    }

    /**
     * Returns null if the request or its JSON fails, or if the meta code is not "200". On "200"
     * with an empty result it returns an empty list after clearing the stored temples. Otherwise
     * it returns one TempleClass per entry parsed, up to the first entry that fails. currentlat
     * and currentlon are only passed on to the database insert.
     */
    public ArrayList<TempleClass> searchTemplesDataUsingURL(String URLString, List<NameValuePair> params, int Start, String currentlat, String currentlon) {

        TAG = "searchTemplesDataUsingURL";
        ArrayList<TempleClass> maintempleClassList = null;

        // A new database handler is created on each call.
        dataBaseHandler = new TempleDatabaseHandler(mContext);
        // A failed request or parse below must not leave an earlier call's response in place.
        jsonObject = null;

        try {
            String data = jsonParser.webservice_withParameter(URLString, "POST", params);
            jsonObject = new JSONObject(data);
            Log.v(MODULE, TAG + " json : " + jsonObject);

        } catch (Exception e) {
            Log.e(MODULE, TAG + " Exception occurs : " + e);
        }

        // If the first block left jsonObject null, the call below throws. That is caught at the
        // end, so the method returns null.
        try {

            String responseCode = jsonObject.getJSONObject("meta").get("code").toString();
            if (responseCode.equals("200")) {
                response = jsonObject.getJSONArray("result");
                ArrayList<TempleClass> detailList = new ArrayList<>();
                maintempleClassList = new ArrayList<TempleClass>();
                // The record count is stored globally before any entry is parsed, so it counts all
                // entries even if parsing stops part-way.
                ConstantUsed.TOTAL_NO_OF_RECORDS = response.length();
                Log.d(MODULE, "total_no_of_records : " + ConstantUsed.TOTAL_NO_OF_RECORDS);


                int responseSize = response.length();
                // Clear previously stored temples before saving the new result
                // Old rows are removed before any new row is parsed. If an entry fails part-way,
                // only the temples parsed so far stay stored, and that partial list is returned.
                dataBaseHandler.deletedata();
                if (responseSize > 0) {
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject c = response.getJSONObject(i);

                        // Storing each json item in variable
                        String strId = c.getString("tid");
                        String strName = c.getString("name");
                        String strDescr = c.getString("description");
                        String strMainTirth = c.getString("maintirthanker");
                        String strAddress = c.getString("address");
                        String strCity = c.getString("city");
                        String strArea = c.getString("area");
                        String strState = c.getString("state");
                        String strCountry = c.getString("country");
                        String strPhoneNo = c.getString("phoneno");
                        String strFaxNo = c.getString("faxno");
                        String strWebSite = c.getString("website");
                        String strEmail = c.getString("email");
                        String strNearestCity = c.getString("nearestcity");
                        String strSurroundPlace = c.getString("surroundplaces");
                        // An empty dharmshala or bhojanshala value becomes 0, and any other value
                        // is parsed as an int, so "3" gives 3. A value that is not a number throws
                        // and ends the loop through the outer catch.
                        int strDharmShala = 0;
                        int strBhojanShala = 0;
                        if (!c.getString("dharmshala").equals("")) {
                            strDharmShala = Integer.parseInt(c.getString("dharmshala"));
                        }
                        if (!c.getString("bhojanshala").equals("")) {
                            strBhojanShala = Integer.parseInt(c.getString("bhojanshala"));
                        }
                        String strYearOld = c.getString("yearold");
                        String strNearestBusStop = c.getString("nearestbusstop");
                        String strNearestRailwayStation = c.getString("nearestrailwaystation");
                        String strNearestAirport = c.getString("nearestairport");
                        String strPhoto = c.getString("photo");
                        String strLatitude = c.getString("latitude");
                        String strLogitude = c.getString("longitude");
                        // The distance text is parsed as a double, so "2.5" gives 2.5. An empty or
                        // non-numeric value throws and ends the loop.
                        double strDistance = Double.valueOf(c.getString("distance"));
                        String strType = c.getString("type");
                        // Gallery images of this temple
                        JSONArray galleryArray = response.getJSONObject(i).getJSONArray("gallery");
                        // Stays null when the entry has no gallery images, so TempleClass receives
                        // null rather than an empty list.
                        ArrayList<ImageGalleryClass> galleryList=null;


                        if (galleryArray.length() != 0) {
                            galleryList = new ArrayList<>();
                            for (int j = 0; j < galleryArray.length(); j++) {

                                String strTid = galleryArray.getJSONObject(j).getString("tid");
                                String strPId = galleryArray.getJSONObject(j).getString("id");
                                String strPURL = galleryArray.getJSONObject(j).getString("p_url");


                                ImageGalleryClass galleryClass = new ImageGalleryClass(strTid, strPId, strPURL);
                                galleryList.add(galleryClass);
                                // Each gallery row is stored as soon as it is read, before the
                                // temple row itself is inserted.
                                dataBaseHandler.insertingGalleryData(galleryClass);
                            }
                        }

                        // Area is passed as the last argument, after the gallery list, not next to
                        // city.
                        TempleClass templeClass = new TempleClass(strId, strName, strDescr, strMainTirth, strAddress, strCity, strState, strCountry, strPhoneNo, strFaxNo, strWebSite, strEmail, strNearestCity, strSurroundPlace, strDharmShala, strBhojanShala, strYearOld, strNearestBusStop, strNearestRailwayStation, strNearestAirport, strPhoto, strLatitude, strLogitude, strDistance, strType, galleryList,strArea);
                        maintempleClassList.add(templeClass);

                        // The temple row is stored together with the caller's current latitude and
                        // longitude.
                        dataBaseHandler.insertingData(templeClass, currentlat, currentlon);
                    }
                }

            }
        } catch (Exception e) {
            Log.e(MODULE, TAG + " Exception Occurs : " + e);
        }


        return maintempleClassList;
    }


}
