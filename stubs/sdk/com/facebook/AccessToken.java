// Stand-in for the Facebook SDK's AccessToken (service not rebuilt here): the token and user id of a
// login, as the host handed them back (see login.LoginManager).
package com.facebook;

public final class AccessToken {
    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
