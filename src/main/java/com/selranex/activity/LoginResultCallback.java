package com.selranex.activity;

public interface LoginResultCallback {
    public abstract void onBindSuccess(String type, long id, String name, String token);

    public abstract void onLoginSuccess(String tokenKey, long expiresIn, long id, String name);

    public abstract void onMessage(String str);
}
