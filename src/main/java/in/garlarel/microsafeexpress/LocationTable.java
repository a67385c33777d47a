/*
 * Reads and writes the locations table through a SQLiteDatabase handed in by the caller. Each
 * reader runs one query, turns each cursor row into a LocationRecord, and collects either whole
 * records or one field per row. It closes the cursor before returning, and an empty result gives
 * an empty list. The class keeps no state, so calls may come in any order.
 */
package in.garlarel.microsafeexpress;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

class LocationTable {

    /**
     * Copies each LocationRecord field into the column of the same spelling, so the keys must
     * match the table's columns exactly. insertOrThrow returns the new row id and throws on
     * failure instead of returning -1.
     */
    static public long insertLocation(SQLiteDatabase db, LocationRecord location) {
        ContentValues values = new ContentValues();
        values.put("fromLoc", location.getFromLoc());
        values.put("toLoc", location.getToLoc());
        values.put("district", location.getDistrict());
        values.put("state", location.getState());
        values.put("distance", location.getDistance());
        values.put("pin", location.getPin());
        values.put("primiumParcel", location.getPrimiumParcel());
        values.put("standradParcel", location.getStandradParcel());
        values.put("primiumDelTime", location.getPrimiumDelTime());
        values.put("expressDelTime", location.getExpressDelTime());
        values.put("ddVenderName", location.getDdVenderName());
        values.put("phoneNo", location.getPhoneNo());
        values.put("mobile", location.getMobile());
        values.put("wpNo", location.getWpNo());
        values.put("email", location.getEmail());
        values.put("aadhar", location.getAadhar());
        values.put("remarks", location.getRemarks());


        return db.insertOrThrow("locations", null, values);
    }


    /**
     * Gives one pin per row, duplicates included, in whatever order the query returns, since no
     * ORDER BY is given.
     */
    public static ArrayList<String> getAllPins(SQLiteDatabase db) {

        ArrayList<String> pins = new ArrayList<String>();

        String selectQuery = "SELECT * FROM locations";
        Cursor c = db.rawQuery(selectQuery, null);

        // On an empty table moveToFirst fails and isAfterLast is already true, so the loop body
        // never runs.
        c.moveToFirst();
        while (!c.isAfterLast()) {
            LocationRecord location = new LocationRecord(c);
            pins.add(location.getPin());

            c.moveToNext();
        }
        c.close();

        return pins;
    }

    public static ArrayList<LocationRecord> getLocationsByPin(SQLiteDatabase db,String pincode) {

        ArrayList<LocationRecord> locations = new ArrayList<LocationRecord>();

        // the pin is compared as a number, like an unquoted literal
        String selectQuery = "SELECT * FROM locations WHERE pin = CAST(? AS NUMERIC) ORDER BY id ASC";

        Cursor c = db.rawQuery(selectQuery, new String[]{pincode});

        c.moveToFirst();
        while (!c.isAfterLast()) {
            LocationRecord location = new LocationRecord(c);
            locations.add(location);

            c.moveToNext();
        }
        c.close();

        return locations;
    }


    /**
     * Gives one district per row with repeats kept; a caller wanting a unique list must filter it.
     */
    public static ArrayList<String> getAllDistricts(SQLiteDatabase db) {

        ArrayList<String> districts = new ArrayList<String>();

        String selectQuery = "SELECT * FROM locations";

        Cursor c = db.rawQuery(selectQuery, null);

        c.moveToFirst();
        while (!c.isAfterLast()) {
            LocationRecord location = new LocationRecord(c);
            districts.add(location.getDistrict());

            c.moveToNext();
        }
        c.close();

        return districts;
    }


    public static ArrayList<LocationRecord> getLocationsByDistrict(SQLiteDatabase db,String district) {

        ArrayList<LocationRecord> locations = new ArrayList<LocationRecord>();

        // NOCASE makes the match ignore ASCII letter case, so "pune" finds a row stored as "Pune";
        // rows come back in id order.
        String selectQuery = "SELECT * FROM locations WHERE district = ? COLLATE NOCASE ORDER BY id ASC";

        Cursor c = db.rawQuery(selectQuery, new String[]{district});

        c.moveToFirst();
        while (!c.isAfterLast()) {
            LocationRecord location = new LocationRecord(c);
            locations.add(location);

            c.moveToNext();
        }
        c.close();

        return locations;
    }

    /**
     * The count comes from the cursor over all rows; no column values are read.
     */
    public static int getLocationCount(SQLiteDatabase db) {

        String selectQuery = "SELECT * FROM locations";
        Cursor c = db.rawQuery(selectQuery, null);

        int count = c.getCount();
        c.close();

        return count;
    }
}
