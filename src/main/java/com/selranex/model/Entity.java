package com.selranex.model;

import java.io.Serializable;

/**
 * Serializable base for model types, giving subclasses a protected int id and a cache key string.
 */
public abstract class Entity implements Serializable {

    private static final long serialVersionUID = -7354975148223098505L;

    protected int id;

    protected String cacheKey;
}
