/*
 * Gson target for the account check: the body's user_info object lands in userInfo, with field
 * names mapped from snake_case by the client's naming policy. Every value is kept as a string; a
 * field missing from the body stays null, as does userInfo itself when the key is absent.
 */
package com.britetro.aromatvpro.e;

/**
 * The portal's answer to the account check.
 */
public class ActivationResponse {

    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * result is "1" for a known account; exp_date and created_at are seconds since the epoch.
     */
    public static class UserInfo {
        private String result;
        private String status;
        private String username;
        private String password;
        private String message;
        /**
         * From exp_date; the tests send an empty value for an account that ends up stored as
         * Forever.
         */
        private String expDate;
        private String createdAt;
        /**
         * From is_trial; the tests send 1 and 0 and expect yes and no stored.
         */
        private String isTrial;

        public String getResult() {
            return result;
        }

        public String getStatus() {
            return status;
        }

        public String getUsername() {
            return username;
        }

        public String getPassword() {
            return password;
        }

        public String getMessage() {
            return message;
        }

        public String getExpDate() {
            return expDate;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getIsTrial() {
            return isTrial;
        }
    }
}
