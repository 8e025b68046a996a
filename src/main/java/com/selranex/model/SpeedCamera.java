/*
 * A camera point extending DogPtItem, built from a database row, from the current location plus a
 * style code, or from JSON. typeCode and applyCode translate between (type, speed limit) pairs and
 * style codes 1 to 12. Both the JSON CameraStyle value and the location constructor set type and
 * speed limit through applyCode. toContentValues writes the same column names the cursor
 * constructor reads.
 */
package com.selranex.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.selranex.location.MyLocation;
import com.fenrator.model.DogPtItem;

import org.json.JSONException;
import org.json.JSONObject;

public final class SpeedCamera extends DogPtItem
{
    public String dogId = null;
    public int playNum = 0;
    public int isUpload = 0;
    public int isUploaded = 0;
    public String track = null;
    public int carSpeed = 0;

    /**
     * No constructor or parser in this class sets these, and they are not persisted, so they hold
     * only values assigned from outside.
     */
    public float mapLongitude = 0.f;
    public float mapLatitude = 0.f;

    public SpeedCamera()
    {
    }

    // create item from db
    public SpeedCamera(Cursor c)
    {
        longi = c.getFloat(c.getColumnIndex("longi"));
        lati = c.getFloat(c.getColumnIndex("lati"));
        azimuth = c.getInt(c.getColumnIndex("azimuth"));
        type = c.getInt(c.getColumnIndex("type"));
        speedLimit = c.getInt(c.getColumnIndex("speedLimit"));
        this.dogId = c.getString(c.getColumnIndex("dogID"));
        this.playNum = c.getInt(c.getColumnIndex("playNum"));
        this.isUpload = c.getInt(c.getColumnIndex("isUpload"));
        this.isUploaded = c.getInt(c.getColumnIndex("isUploaded"));
        this.track = c.getString(c.getColumnIndex("track"));
        this.carSpeed = c.getInt(c.getColumnIndex("carSpeed"));
    }

    /**
     * The location's longitude and latitude are narrowed to float. The code sets type and speed
     * limit; for example, code 6 gives type 11 with limit 60.
     */
    public SpeedCamera(MyLocation loc, String dogID, int code, String track)
    {
        this.longi = (float) (loc.longitude);
        this.lati = (float) (loc.latitude);
        this.azimuth = loc.direction;
        this.carSpeed = loc.speed;
        // applyCode sets type and speedLimit. playNum, isUpload and the map coordinates stay 0.
        applyCode(code);

        this.dogId = dogID;
        this.track = track;
        this.isUploaded = 0;
    }

    // maps a camera type and speed limit to a style code
    static public int typeCode(int type, int limit)
    {
        // Type 11 maps its limit 40 to 120 onto codes 4 to 12, and any other limit falls to 1. For
        // example, (11, 60) gives 6 and (11, 65) gives 1. Type 21 gives 2 and type 141 gives 3
        // whatever the limit. Every other type gives 1.
        switch (type)
        {
        case 11:
            switch (limit)
            {
            case 40:
                return 4;
            case 50:
                return 5;
            case 60:
                return 6;
            case 70:
                return 7;
            case 80:
                return 8;
            case 90:
                return 9;
            case 100:
                return 10;
            case 110:
                return 11;
            case 120:
                return 12;
            default:
                return 1;
            }
        case 21:
            return 2;
        case 141:
            return 3;
        default:
            return 1;
        }
    }

    // sets type and speed limit from a style code (inverse of typeCode)
    private void applyCode(int code)
    {
        // This inverts typeCode only for the listed pairs. A code outside 1 to 12 becomes type 1
        // with limit 0. So (11, 65) becomes code 1 and comes back as type 1 with limit 0, and the
        // original type and limit are lost.
        switch (code)
        {
        case 1:
        default:
            type = 1;
            speedLimit = 0;
            break;
        case 2:
            type = 21;
            speedLimit = 0;
            break;
        case 3:
            type = 141;
            speedLimit = 0;
            break;
        case 4:
            type = 11;
            speedLimit = 40;
            break;
        case 5:
            type = 11;
            speedLimit = 50;
            break;
        case 6:
            type = 11;
            speedLimit = 60;
            break;
        case 7:
            type = 11;
            speedLimit = 70;
            break;
        case 8:
            type = 11;
            speedLimit = 80;
            break;
        case 9:
            type = 11;
            speedLimit = 90;
            break;
        case 10:
            type = 11;
            speedLimit = 100;
            break;
        case 11:
            type = 11;
            speedLimit = 110;
            break;
        case 12:
            type = 11;
            speedLimit = 120;
            break;
        }
    }

    /**
     * mapLongitude and mapLatitude are not written, so they read back as 0 after a database round
     * trip.
     */
    public final ContentValues toContentValues()
    {
        ContentValues contentValues = new ContentValues();

        contentValues.put("longi", longi);
        contentValues.put("lati", lati);
        contentValues.put("azimuth", azimuth);
        contentValues.put("type", type);
        contentValues.put("speedLimit", speedLimit);
        contentValues.put("dogID", dogId);
        contentValues.put("playNum", playNum);
        contentValues.put("isUpload", isUpload);
        contentValues.put("isUploaded", isUploaded);
        contentValues.put("track", track);
        contentValues.put("carSpeed", carSpeed);

        return contentValues;
    }

    /**
     * Latitude and longitude arrive as doubles and are narrowed to float. CameraStyle goes through
     * applyCode, so an unknown style gives type 1 with limit 0. A JSONException returns false and
     * keeps the fields already set.
     */
    public final boolean parseJson(JSONObject j)
    {
        boolean ok = true;

        try {
            if (j.has("CameraLng")) {
                longi = (float) j.getDouble("CameraLng");
            }

            if (j.has("CameraLat")) {
                lati = (float) j.getDouble("CameraLat");
            }

            if (j.has("CameraAngle")) {
                azimuth = j.getInt("CameraAngle");
            }

            if (j.has("CameraStyle")) {
                applyCode(j.getInt("CameraStyle"));
            }

            j.has("CreateTime");

            if (j.has("CameraId")) {
                dogId = j.getString("CameraId");
            }

        } catch (JSONException e) {
            e.printStackTrace();
            ok = false;
        }

        return ok;
    }
}
