/*
 * Extends DogTypeItem with two loaders: one from a cursor row and one from JSON, whose key names
 * are held in the public static fields. Both loaders set the name, sub type, main type, priority,
 * play-speed flag, description and speech ids. The cursor reads columns named dogPriority and
 * dogDecription for priority and description. The overrides read and write the inherited name and
 * description.
 */
package com.selranex.model;

import android.database.Cursor;

import com.fenrator.model.DogTypeItem;

import org.json.JSONException;
import org.json.JSONObject;

public final class MonitorType extends DogTypeItem
{
    /**
     * These key fields are static and not final. Reassigning one changes the key that every later
     * parseJson call looks up, for every instance.
     */
    public static String keyName = "MonitorName";

    public static String keySubType = "MonitorSubType";

    public static String keyMainType = "MonitorMainType";

    public static String keyPriority = "MonitorPriority";

    public static String keyIsPlaySpeed = "MonitorIsPlaySpeed";

    public static String keyDescription = "MonitorDescription";

    public static String keySpeech = "MonitorSpeech";

    public MonitorType()
    {
    }

    public MonitorType(Cursor c)
    {
        this.dogName = c.getString(c
                .getColumnIndex("dogName"));
        this.subType = c.getInt(c.getColumnIndex("subType"));
        this.mainType = c.getInt(c.getColumnIndex("mainType"));
        this.priority = c.getInt(c.getColumnIndex("dogPriority"));
        this.isPlaySpeed = c.getInt(c
                .getColumnIndex("isPlaySpeed"));
        this.description = c.getString(c
                .getColumnIndex("dogDecription"));

        // The speech id column is optional. getColumnIndex returns -1 when the cursor lacks it,
        // and speechIDs then keeps its inherited value. The other columns are read without this
        // check.
        int index = c.getColumnIndex("dogSpeechID");
        if (-1 != index)
        {
            this.speechIDs = c.getString(index);
        }
    }

    /**
     * Present keys fill the fields in the order shown. A JSONException stops at the failing key,
     * leaves the earlier fields set and returns false.
     */
    public final boolean parseJson(JSONObject j)
    {
        boolean ok = true;

        try
        {
            if (j.has(keyName))
            {
                dogName = j.getString(keyName);
            }

            if (j.has(keySubType))
            {
                subType = j.getInt(keySubType);
            }

            if (j.has(keyMainType))
            {
                mainType = j.getInt(keyMainType);
            }

            if (j.has(keyPriority))
            {
                priority = j.getInt(keyPriority);
            }

            if (j.has(keyIsPlaySpeed))
            {
                isPlaySpeed = j.getInt(keyIsPlaySpeed);
            }

            if (j.has(keyDescription))
            {
                description = j.getString(keyDescription);
            }

            if (j.has(keySpeech))
            {
                speechIDs = j.getString(keySpeech);
            }

        }
        catch (JSONException e)
        {
            e.printStackTrace();
            ok = false;
        }

        return ok;
    }

    @Override
    public final String getDescription()
    {
        return description;
    }

    @Override
    public final String getDogName()
    {
        return dogName;
    }

    @Override
    public final void setDescription(String description)
    {
        this.description = description;
    }

    @Override
    public final void setDogName(String name)
    {
        this.dogName = name;
    }
}
