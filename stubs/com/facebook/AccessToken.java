// Stand-in for Facebook log-in: the token of a logged-in user; it also holds the name and e-mail
// that the log-in host gave, which GraphRequest's "me" request answers with.
package com.facebook;

public final class AccessToken {
    private final String userId;
    final String name;
    final String email;

    AccessToken(String userId, String name, String email) {
        this.userId = userId;
        this.name = name;
        this.email = email;
    }

    public String getUserId() {
        return userId;
    }
}
