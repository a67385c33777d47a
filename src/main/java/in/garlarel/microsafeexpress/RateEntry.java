/*
 * Holds one row of the timeandrate table as strings: a route (from place and to place), a weight,
 * and five service options, each with a name, a price and a transit time. The Cursor constructor
 * fills it from a query row, which is how RateTable's readers build it. The empty constructor plus
 * the setters build one for RateTable.insertRate, which writes every field except id.
 */
package in.garlarel.microsafeexpress;

import android.database.Cursor;

public class RateEntry {
    /**
     * Route endpoints; RateTable filters and de-duplicates on these two values.
     */
    private String fromLoc;
    private String toLoc;
    /**
     * The weight and every price are kept as text exactly as stored; nothing here parses them.
     */
    private String weight;
    private String express;
    private String expressPrice;
    private String expressPlus;
    private String expressPlusPrice;
    private String premiumPlus;
    private String premiumPlusPrice;
    private String primium;
    private String primiumPrice;
    private String expressLaabh;
    private String expressLaabhPrice;

    /**
     * Transit times for the five options, one for each name and price pair above.
     */
    private String expressTransitTime;
    private String expressPlusTransitTime;
    private String premiumPlusTransitTime;
    private String primiumTransitTime;
    private String expressLaabhTransitTime;

    /**
     * Row id, set only by the Cursor constructor; the insert leaves it for the database to assign.
     */
    private long id;

    /**
     * Leaves every field null and id 0; fill it with the setters before inserting.
     */
    public RateEntry() {
    }

    /**
     * Reads the row the cursor is currently on, looking up each column by name. The query must
     * therefore select every column listed here, as SELECT * does. The cursor is neither moved nor
     * closed.
     */
    public RateEntry(Cursor cursor){
        id = cursor.getLong(cursor.getColumnIndex("id"));
        fromLoc = cursor.getString(cursor.getColumnIndex("fromLoc"));
        toLoc = cursor.getString(cursor.getColumnIndex("toLoc"));
        weight = cursor.getString(cursor.getColumnIndex("weight"));
        express = cursor.getString(cursor.getColumnIndex("express"));
        expressPrice = cursor.getString(cursor.getColumnIndex("expressPrice"));
        expressTransitTime = cursor.getString(cursor.getColumnIndex("expressTransitTime"));

        expressPlus = cursor.getString(cursor.getColumnIndex("expressPlus"));
        expressPlusPrice = cursor.getString(cursor.getColumnIndex("expressPlusPrice"));
        expressPlusTransitTime = cursor.getString(cursor.getColumnIndex("expressPlusTransitTime"));

        premiumPlus = cursor.getString(cursor.getColumnIndex("premiumPlus"));
        premiumPlusPrice = cursor.getString(cursor.getColumnIndex("premiumPlusPrice"));
        premiumPlusTransitTime = cursor.getString(cursor.getColumnIndex("premiumPlusTransitTime"));

        primium = cursor.getString(cursor.getColumnIndex("primium"));
        primiumPrice = cursor.getString(cursor.getColumnIndex("primiumPrice"));
        primiumTransitTime = cursor.getString(cursor.getColumnIndex("primiumTransitTime"));

        expressLaabh = cursor.getString(cursor.getColumnIndex("expressLaabh"));
        expressLaabhPrice = cursor.getString(cursor.getColumnIndex("expressLaabhPrice"));
        expressLaabhTransitTime = cursor.getString(cursor.getColumnIndex("expressLaabhTransitTime"));
    }

    /**
     * Read by RateTable.getDistinctFromLocations to build the pickup list.
     */
    public String getFromLoc() {
        return fromLoc;
    }

    public void setFromLoc(String fromLoc) {
        this.fromLoc = fromLoc;
    }

    /**
     * Read by RateTable.getToLocationsFrom to build the drop list.
     */
    public String getToLoc() {
        return toLoc;
    }

    public void setToLoc(String toLoc) {
        this.toLoc = toLoc;
    }

    /**
     * Returned as stored; comparing or adding weights needs parsing by the caller.
     */
    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getExpress() {
        return express;
    }

    public void setExpress(String express) {
        this.express = express;
    }

    /**
     * Price text for the express option; like the other prices, it is not checked to be numeric.
     */
    public String getExpressPrice() {
        return expressPrice;
    }

    public void setExpressPrice(String expressPrice) {
        this.expressPrice = expressPrice;
    }
    public String getExpressPlus() {
        return expressPlus;
    }

    public void setExpressPlus(String expressPlus) {
        this.expressPlus = expressPlus;
    }

    public String getExpressPlusPrice() {
        return expressPlusPrice;
    }

    public void setExpressPlusPrice(String expressPlusPrice) {
        this.expressPlusPrice = expressPlusPrice;
    }

    public String getPrimium() {
        return primium;
    }

    public void setPrimium(String primium) {
        this.primium = primium;
    }

    public String getPrimiumPrice() {
        return primiumPrice;
    }

    public void setPrimiumPrice(String primiumPrice) {
        this.primiumPrice = primiumPrice;
    }

    public String getPremiumPlus() {
        return premiumPlus;
    }

    public void setPremiumPlus(String premiumPlus) {
        this.premiumPlus = premiumPlus;
    }

    public String getPremiumPlusPrice() {
        return premiumPlusPrice;
    }

    public void setPremiumPlusPrice(String premiumPlusPrice) {
        this.premiumPlusPrice = premiumPlusPrice;
    }

    public String getExpressLaabh() {
        return expressLaabh;
    }

    public void setExpressLaabh(String expressLaabh) {
        this.expressLaabh = expressLaabh;
    }

    public String getExpressLaabhPrice() {
        return expressLaabhPrice;
    }

    public void setExpressLaabhPrice(String expressLaabhPrice) {
        this.expressLaabhPrice = expressLaabhPrice;
    }

    /**
     * Each transit-time getter and setter pairs with the option of the same stem; insertRate
     * writes them beside that option's price.
     */
    public String getExpressTransitTime() {
        return expressTransitTime;
    }

    public void setExpressTransitTime(String expressTransitTime) {
        this.expressTransitTime = expressTransitTime;
    }

    public String getExpressPlusTransitTime() {
        return expressPlusTransitTime;
    }

    public void setExpressPlusTransitTime(String expressPlusTransitTime) {
        this.expressPlusTransitTime = expressPlusTransitTime;
    }

    public String getPrimiumTransitTime() {
        return primiumTransitTime;
    }

    public void setPrimiumTransitTime(String primiumTransitTime) {
        this.primiumTransitTime = primiumTransitTime;
    }

    public String getPremiumPlusTransitTime() {
        return premiumPlusTransitTime;
    }

    public void setPremiumPlusTransitTime(String premiumPlusTransitTime) {
        this.premiumPlusTransitTime = premiumPlusTransitTime;
    }

    public String getExpressLaabhTransitTime() {
        return expressLaabhTransitTime;
    }

    /**
     * insertRate writes eighteen columns, covering every field but id, and this one is the last.
     */
    public void setExpressLaabhTransitTime(String expressLaabhTransitTime) {
        this.expressLaabhTransitTime = expressLaabhTransitTime;
    }
}
