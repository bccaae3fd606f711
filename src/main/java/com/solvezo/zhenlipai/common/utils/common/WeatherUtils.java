/*
 * Looks up a city's weather id in a local SQLite table and fetches the forecast for it over HTTP.
 * getWeather calls queryWEATHER_ID, builds the request URL through UrlConstant and reads the whole
 * response. On status 1000 it returns a map with weather and temp keys taken from the first
 * forecast entry. Failures are printed and turn into a null result rather than an exception. Both
 * methods are static and block on disk and network, so callers need a background thread.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.utils.connection.StreamUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherUtils {
    /**
     * Shared by all calls and closed at the end of each lookup, so concurrent lookups use the same
     * field.
     */
    private static SQLiteDatabase db;

    /**
     * 查询天气
     */
    public static  HashMap<String, String> getWeather(Context context ,String city){

        String WEATHER_ID = queryWEATHER_ID(city, context);
        String URL = UrlConstant.Weather_URL(WEATHER_ID);
        String result = "";
        HttpURLConnection urlConnection = null;
        InputStream inputStream = null;
        try {
            urlConnection = (HttpURLConnection) new URL(URL)
                    .openConnection();
            // The connect and read timeouts are both set to 5000 ms.
            urlConnection.setConnectTimeout(5 * 1000);
            urlConnection.setReadTimeout(5 * 1000);
            urlConnection.setRequestMethod("GET");
            inputStream = urlConnection.getInputStream();

            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            byte[] buffer = new byte[1024];
            int len = 0;

            while ((len = inputStream.read(buffer)) != -1) {
                baos.write(buffer,0,len);
            }
            byte[] data = baos.toByteArray();
            baos.close();
            inputStream.close();
            // Decoded with the platform default charset.
            result = new String(data);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            StreamUtils.closeStream(inputStream);
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        HashMap<String, String> mHashMap = null;
        // An empty result means the request failed or returned nothing, and the method then
        // returns null.
        if (!"".equals(result)) {
            try {
                // Any status other than 1000 also returns null.
                if (new JSONObject(result).getInt("status")==1000){
                    // The map exists before the fields are read, so a JSON error after this point
                    // returns an empty or partial map, not null.
                    mHashMap  = new HashMap<String, String>();
                    JSONObject weather = new JSONObject(result).getJSONObject("data");
                    JSONObject date = (JSONObject)weather.getJSONArray("forecast").get(0);
                    mHashMap.put("weather", date.getString("type"));
                    String tmp1 = date.getString("low");
                    String tmp2 = date.getString("high");
                    // For example, low "低温 5℃" and high "高温 12℃" give "5℃\t/12℃".
                    mHashMap.put("temp", tmp1.replace("低温", "").trim() + "\t/" + tmp2.replace("高温", "").trim());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return mHashMap;
    }
    private static String queryWEATHER_ID(String CITY, Context mContext) {
        // Strips the city suffix character, so "北京市" is looked up as "北京"; CITY must be non-null
        // because this runs outside the try.
        String temp = CITY.replace("市", "").trim();
        db = DBUtilsweather.openDatabase(mContext);
        String QueryWithRawQuery = "Select WEATHER_ID from city_table where CITY=?";
        Cursor rawQuery=null;
        String weatherID=null;
        try {
            rawQuery= db.rawQuery(QueryWithRawQuery, new String[]{temp});
            // With no matching row moveToFirst fails, getString throws, and the catch leaves
            // weatherID null.
            rawQuery.moveToFirst();
            int WEATHER_ID_index = rawQuery.getColumnIndex("WEATHER_ID");
            weatherID = rawQuery.getString(WEATHER_ID_index);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (rawQuery != null) {
                rawQuery.close();
            }
            if (db != null) {
                db.close();
            }
        }

        return weatherID;
    }

}
