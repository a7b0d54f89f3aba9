/*
 * Read-only login response split into an Admin part and a Token part. No code here sets a field,
 * so values come only from reflective filling, and an absent token object leaves getToken() null.
 */
package sales.sandbox.com.sandboxsales.bean;

/**
 * Login result: the admin account and the token pair for later requests.
 */
public class LoginTokenBean {

    private Admin admin;
    private Token token;

    public Admin getAdmin() {
        return admin;
    }

    public Token getToken() {
        return token;
    }

    public static class Admin {
        /**
         * Stays 0 when the response lacks it, so 0 cannot be told apart from a missing id.
         */
        private int id;
        private String xmpp_username;

        public int getId() {
            return id;
        }

        public String getXmpp_username() {
            return xmpp_username;
        }
    }

    public static class Token {
        private int client_id;
        private String token;
        private String refresh_token;

        public int getClient_id() {
            return client_id;
        }

        public String getToken() {
            return token;
        }

        public String getRefresh_token() {
            return refresh_token;
        }
    }
}
