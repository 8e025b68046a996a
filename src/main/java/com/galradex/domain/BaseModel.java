/*
 * Shared base for JSON-backed models. It holds the public id and name, and its default
 * parseFromJson and toJson return false and null unless a subclass overrides them.
 */
package com.galradex.domain;

import java.io.Serializable;

import org.json.JSONObject;

public class BaseModel implements Serializable {
    private static final long serialVersionUID = 2616940380566637723L;
    public long id;
    public String name;

    public boolean parseFromJson(JSONObject obj) {
        // needs to be overridden.
        return false;
    }

    public JSONObject toJson() {
        // needs to be overridden.
        return null;
    }
    
    public long getId() {
        return id;
    }

}
