/*
 * Plain data holder for one account's profile and its social sign-in type, with a getter and
 * setter per field. lastAliveTime is the exception: it has no getter and no setter taking a value,
 * changes only through setLastAliveTime and is read only by toString.
 */
package com.zenratra.auth.m;

/**
 * The user of the old account system. setLastAliveTime stamps the current time (epoch ms).
 */
public class YFUser {
    private String userid;
    private String bundleid;
    private String countryCode;
    private String userIcon;
    private String userName;
    private String saccount;
    private SType stype;
    /**
     * Stays 0 until setLastAliveTime is first called, so a fresh object prints lastAliveTime=0.
     */
    private long lastAliveTime;

    public String getUserid() { return userid; }
    public void setUserid(String userid) { this.userid = userid; }
    public String getBundleid() { return bundleid; }
    public void setBundleid(String bundleid) { this.bundleid = bundleid; }
    public String getCountryCode() { return countryCode; }
    public void setCountryCode(String countryCode) { this.countryCode = countryCode; }
    public String getUserIcon() { return userIcon; }
    public void setUserIcon(String userIcon) { this.userIcon = userIcon; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getSaccount() { return saccount; }
    public void setSaccount(String saccount) { this.saccount = saccount; }
    public SType getStype() { return stype; }
    public void setStype(SType stype) { this.stype = stype; }
    public void setLastAliveTime() { this.lastAliveTime = System.currentTimeMillis(); }

    @Override
    public String toString() {
        // Null fields print as the text null through string concatenation, and stype prints
        // through its own toString.
        return "YFUser{userid=" + userid + ", bundleid=" + bundleid + ", countryCode=" + countryCode + ", stype=" + stype
                + ", saccount=" + saccount + ", userName=" + userName + ", userIcon=" + userIcon + ", lastAliveTime=" + lastAliveTime + "}";
    }
}
