/*
 * One grid point record with version, grid id, index, coordinates, type, speed limit and upload
 * flag. It moves between a database row and a MatchResultDog: the cursor constructor and
 * toContentValues use the same column names. The MatchResultDog constructor scales the coordinates
 * down by 1e5.
 */
package com.selranex.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.fenrator.model.MatchResultDog;

public final class GridDog
{
    public int gridVersion = 0;

    public int gridId = 0;

    public int dogIndex = 0;

    public float longi = 0; // 经度

    public float lati = 0; // 纬度

    public int type = 0;

    public int speedLimit = 0;

    public int isUploaded = 0; // 是否已上传

    public GridDog()
    {

    }

    public GridDog(Cursor c)
    {
        gridVersion = c
                .getInt(c.getColumnIndex("gridVersion"));

        gridId = c.getInt(c.getColumnIndex("gridID"));
        dogIndex = c.getInt(c.getColumnIndex("dogIndex"));

        longi = c.getFloat(c.getColumnIndex("longi"));
        lati = c.getFloat(c.getColumnIndex("lati"));
        type = c.getInt(c.getColumnIndex("type"));
        speedLimit = c.getInt(c.getColumnIndex("speedLimit"));

        isUploaded = c
                .getInt(c.getColumnIndex("isUploaded"));
    }

    /**
     * The coordinates are divided by 1e5 and then narrowed to float. For example, 11612345 becomes
     * 116.12345, and the float may round the last digit. isUploaded is set to 0, so every record
     * built this way starts as not uploaded.
     */
    public GridDog(MatchResultDog rd, int version)
    {
        this.gridVersion = version;
        this.gridId = rd.gridID;
        this.dogIndex = rd.index;

        this.longi = (float) (rd.longi / 1e5);
        this.lati = (float) (rd.lati / 1e5);
        this.type = rd.type;
        this.speedLimit = rd.speedLimit;
        this.isUploaded = 0;
    }

    /**
     * The keys match the columns read by the cursor constructor, so a row written from this object
     * reads back into the same field values.
     */
    public final ContentValues toContentValues()
    {
        ContentValues cv = new ContentValues();

        cv.put("gridVersion", gridVersion);
        cv.put("gridID", gridId);
        cv.put("dogIndex", dogIndex);
        cv.put("longi", longi);
        cv.put("lati", lati);
        cv.put("type", type);
        cv.put("speedLimit", speedLimit);
        cv.put("isUploaded", isUploaded);

        return cv;
    }
}
