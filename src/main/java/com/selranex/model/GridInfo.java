/*
 * Holds a grid's id, version string and memo parsed from JSON. Absent keys leave the defaults 0
 * and null. parseJson prints the stack trace and returns false when a present key has the wrong
 * type.
 */
package com.selranex.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class GridInfo
{
    public int gridId = 0;

    public String gridVersion = null;

    public String monitorMemo = null;

    public final boolean parseJson(JSONObject j)
    {
        boolean ok = true;

        try
        {
            if (j.has("GridID"))
            {
                gridId = j.getInt("GridID");
            }

            if (j.has("GridVersion"))
            {
                gridVersion = j.getString("GridVersion");
            }

            if (j.has("MonitorMemo"))
            {
                monitorMemo = j.getString("MonitorMemo");
            }

        }
        catch (JSONException e)
        {
            e.printStackTrace();
            ok = false;
        }

        return ok;
    }

}
