/*
 * Describes a data file by name, area and upload flag, and can be loaded from a database row by
 * column name. compareTo parses the part of each name before its last dot, split on underscores,
 * and orders by the first number descending, then by the third part ascending.
 */
package com.selranex.model;

import android.database.Cursor;

public class DataFile implements Comparable {

    // 文件名
    public String fileName = null;

    public String area = null;

    public int isUpload = 0;

    public DataFile() {

    }

    /**
     * The cursor must already be positioned on a row that has the fileName, area and isUpload
     * columns.
     */
    public DataFile(Cursor c) {
        this.fileName = c.getString(c
                .getColumnIndex("fileName"));

        this.area = c.getString(c
                .getColumnIndex("area"));

        this.isUpload = c.getInt(c
                .getColumnIndex("isUpload"));
    }

    // 比较文件使用，主要是解析文件名，兼容以下划线分隔的两段和三段文件名。
    @Override
    public int compareTo(Object another) {
        DataFile o = (DataFile) another;

        String lff = this.fileName;
        String rff = o.fileName;

        int lV = 0;
        int lD = Integer.MAX_VALUE;
        // A name without a dot makes lastIndexOf return -1, and substring then throws. A
        // non-numeric first or third part throws NumberFormatException. For example, "12_a_5.dat"
        // gives lV=12, lD=5, and "12_a.dat" gives lV=12, lD=MAX_VALUE. Any other part count gives
        // lV=0, lD=0.
        String[] lFiles = lff.substring(0, lff.lastIndexOf(".")).split("_");
        if (lFiles.length == 2) {
            lV = Integer.valueOf(lFiles[0]);
        } else if (lFiles.length == 3) {
            lV = Integer.valueOf(lFiles[0]);
            lD = Integer.valueOf(lFiles[2]);
        } else {
            lD = 0;
        }

        int rV = 0;
        int rD = Integer.MAX_VALUE;
        String[] rFiles = rff.substring(0, rff.lastIndexOf(".")).split("_");
        if (rFiles.length == 2) {
            rV = Integer.valueOf(rFiles[0]);
        } else if (rFiles.length == 3) {
            rV = Integer.valueOf(rFiles[0]);
            rD = Integer.valueOf(rFiles[2]);
        } else {
            rD = 0;
        }

        // Higher first numbers sort first: 12 against 9 returns -1. With equal first numbers the
        // smaller third part wins, so "12_a_5" comes before "12_a" because 5 is less than
        // MAX_VALUE.
        if (lV > rV) {
            return -1;
        } else if (lV == rV && lD < rD) {
            return -1;
        } else if (lV == rV && lD == rD) {
            return 0;
        }

        return 1;
    }
}
