/*
 * Holds one branch row of the locations table as plain strings plus its numeric id. The cursor
 * constructor fills every field from the cursor's current row by column name, so it depends on the
 * column names created in App. The no-argument constructor, used with the setters, builds a record
 * field by field instead.
 */
package in.garlarel.microsafeexpress;

import android.database.Cursor;

/**
 * One row of "locations": a branch with its place, district, state, pin and contacts, all kept as
 * text.
 */
public class LocationRecord {
    /**
     * Shown together with district as the place line in LocationAdapter.
     */
    private String fromLoc;
    private String toLoc;
    private String district;
    private String state;
    private String distance;
    private String pin;
    private String primiumParcel;
    private String standradParcel;
    private String primiumDelTime;
    private String expressDelTime;
    /**
     * Shown as each row's heading in LocationAdapter's vendor view.
     */
    private String ddVenderName;
    private String phoneNo;
    private String mobile;
    private String wpNo;
    private String email;
    private String aadhar;
    private String remarks;

    /**
     * The row's primary key; it stays 0 in a record built with the no-argument constructor until
     * setId is called.
     */
    private long id;

    /**
     * Leaves every string field null and id at 0, ready to be filled through the setters.
     */
    public LocationRecord() {
    }

    /**
     * Reads the cursor's current row; it must be positioned on a row of "locations".
     */
    public LocationRecord(Cursor cursor){
        // getColumnIndex returns -1 for a name the query did not select, and reading column -1
        // fails. The query behind the cursor must therefore include all eighteen columns, id and
        // the seventeen text fields, spelled exactly as they are in the table.
        id = cursor.getLong(cursor.getColumnIndex("id"));
        fromLoc = cursor.getString(cursor.getColumnIndex("fromLoc"));
        toLoc = cursor.getString(cursor.getColumnIndex("toLoc"));
        district = cursor.getString(cursor.getColumnIndex("district"));
        state = cursor.getString(cursor.getColumnIndex("state"));
        distance = cursor.getString(cursor.getColumnIndex("distance"));
        pin = cursor.getString(cursor.getColumnIndex("pin"));
        primiumParcel = cursor.getString(cursor.getColumnIndex("primiumParcel"));
        standradParcel = cursor.getString(cursor.getColumnIndex("standradParcel"));
        primiumDelTime = cursor.getString(cursor.getColumnIndex("primiumDelTime"));
        expressDelTime = cursor.getString(cursor.getColumnIndex("expressDelTime"));
        ddVenderName = cursor.getString(cursor.getColumnIndex("ddVenderName"));
        phoneNo = cursor.getString(cursor.getColumnIndex("phoneNo"));
        mobile = cursor.getString(cursor.getColumnIndex("mobile"));
        wpNo = cursor.getString(cursor.getColumnIndex("wpNo"));
        email = cursor.getString(cursor.getColumnIndex("email"));
        aadhar = cursor.getString(cursor.getColumnIndex("aadhar"));
        remarks = cursor.getString(cursor.getColumnIndex("remarks"));
    }

    /**
     * The only way to give a record built with the empty constructor its database id.
     */
    public void setId(long id) {
        this.id = id;
    }

    public String getFromLoc() {
        return fromLoc;
    }

    public void setFromLoc(String fromLoc) {
        this.fromLoc = fromLoc;
    }

    public String getToLoc() {
        return toLoc;
    }

    public void setToLoc(String toLoc) {
        this.toLoc = toLoc;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getPrimiumParcel() {
        return primiumParcel;
    }

    public void setPrimiumParcel(String primiumParcel) {
        this.primiumParcel = primiumParcel;
    }

    public String getStandradParcel() {
        return standradParcel;
    }

    public void setStandradParcel(String standradParcel) {
        this.standradParcel = standradParcel;
    }

    public String getPrimiumDelTime() {
        return primiumDelTime;
    }

    public void setPrimiumDelTime(String primiumDelTime) {
        this.primiumDelTime = primiumDelTime;
    }

    public String getExpressDelTime() {
        return expressDelTime;
    }

    public void setExpressDelTime(String expressDelTime) {
        this.expressDelTime = expressDelTime;
    }

    public String getDdVenderName() {
        return ddVenderName;
    }

    public void setDdVenderName(String ddVenderName) {
        this.ddVenderName = ddVenderName;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getWpNo() {
        return wpNo;
    }

    public void setWpNo(String wpNo) {
        this.wpNo = wpNo;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAadhar() {
        return aadhar;
    }

    public void setAadhar(String aadhar) {
        this.aadhar = aadhar;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
