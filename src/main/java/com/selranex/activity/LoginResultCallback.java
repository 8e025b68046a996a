/*
 * Contract through which a social login flow reports the result of a bind, the result of a login,
 * or a message about a failure or cancellation.
 */
package com.selranex.activity;

public interface LoginResultCallback {
    public abstract void onBindSuccess(String accessToken, long expiresIn, String openId, String nickname);

    public abstract void onLoginSuccess(String tokenKey, long expiresIn, long id, String name);

    public abstract void onMessage(String str);
}
