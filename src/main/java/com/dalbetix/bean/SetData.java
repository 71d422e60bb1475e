/* Sign-in source and SMS request details, sent as JSON. */
package com.dalbetix.bean;

/**
 * Groups the sign-in source, the country and region codes, the phone number and an MD5String value
 * as five fields with plain getters and setters.
 */
public class SetData {
    /**
     * All five fields are Strings and stay null until set; this class neither checks nor formats
     * any of them.
     */
    private String fromSource;
    private String countryID;
    private String regionCode;
    private String phone;
    private String MD5String;

    public String getFromSource() {
        return fromSource;
    }

    public void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }

    public String getCountryID() {
        return countryID;
    }

    public void setCountryID(String countryID) {
        this.countryID = countryID;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMD5String() {
        return MD5String;
    }

    public void setMD5String(String MD5String) {
        this.MD5String = MD5String;
    }
}
