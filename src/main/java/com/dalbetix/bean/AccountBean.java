/* Which sign-in accounts are bound to the user. */
package com.dalbetix.bean;

/**
 * Carries the account-binding reply as the typed payload of BaseBean: a DataDTO holding two
 * boolean flags, each read and written through its own getter and setter pair.
 */
public class AccountBean extends BaseBean<AccountBean.DataDTO> {

    public static class DataDTO {
        private boolean fbId;
        private boolean googleId;

        public boolean isFbId() {
            return fbId;
        }

        public void setFbId(boolean fbId) {
            this.fbId = fbId;
        }

        public boolean isGoogleId() {
            return googleId;
        }

        public void setGoogleId(boolean googleId) {
            this.googleId = googleId;
        }
    }
}
