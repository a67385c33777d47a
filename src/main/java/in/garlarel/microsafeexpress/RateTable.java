/*
 * Reads and writes the timeandrate table through a caller-supplied SQLiteDatabase, using RateEntry
 * for each row. The readers feed the pickup and drop spinners and the route lookup. Each reader
 * closes its cursor, and when nothing matches it returns an empty list, or only the prompt in the
 * case of drop places.
 */
package in.garlarel.microsafeexpress;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class RateTable {

    /**
     * A static synchronized method locks on the RateTable class, so inserts through it from
     * different threads run one at a time. insertOrThrow returns the new row id and throws on
     * failure.
     */
    public static synchronized long insertRate(SQLiteDatabase db, RateEntry rate) {

        ContentValues values = new ContentValues();
        values.put("fromLoc", rate.getFromLoc());
        values.put("toLoc", rate.getToLoc());
        values.put("weight", rate.getWeight());
        values.put("express", rate.getExpress());
        values.put("expressPrice", rate.getExpressPrice());
        values.put("expressTransitTime", rate.getExpressTransitTime());
        values.put("expressPlus", rate.getExpressPlus());
        values.put("expressPlusPrice", rate.getExpressPlusPrice());
        values.put("expressPlusTransitTime", rate.getExpressPlusTransitTime());
        values.put("premiumPlus", rate.getPremiumPlus());
        values.put("premiumPlusPrice", rate.getPremiumPlusPrice());
        values.put("premiumPlusTransitTime", rate.getPremiumPlusTransitTime());
        values.put("primium", rate.getPrimium());
        values.put("primiumPrice", rate.getPrimiumPrice());
        values.put("primiumTransitTime", rate.getPrimiumTransitTime());
        values.put("expressLaabh", rate.getExpressLaabh());
        values.put("expressLaabhPrice", rate.getExpressLaabhPrice());
        values.put("expressLaabhTransitTime", rate.getExpressLaabhTransitTime());

        return db.insertOrThrow("timeandrate", null, values);
    }

    /**
     * Keeps the first occurrence of each pickup in id order: rows Pune, Mumbai, Pune give [Pune,
     * Mumbai]. The contains check is exact and case-sensitive, and it scans the list once per row.
     */
    public static ArrayList<String> getDistinctFromLocations(SQLiteDatabase db) {

        ArrayList<String> fromLocations = new ArrayList<String>();

        String selectQuery = "SELECT  * FROM  timeandrate  ORDER BY id ASC";

        Cursor c = db.rawQuery(selectQuery, null);

        c.moveToFirst();
        while (!c.isAfterLast()) {
            RateEntry entry = new RateEntry(c);
            if (!fromLocations.contains(entry.getFromLoc())) {
                fromLocations.add(entry.getFromLoc());
            }
            c.moveToNext();
        }
        c.close();

        return fromLocations;
    }

    /**
     * Drop places for a pickup, matched ignoring case and each listed once; the first entry is
     * always the "Select Drop Location" prompt, which the forms treat as no choice.
     */
    public static ArrayList<String> getToLocationsFrom(SQLiteDatabase db, String fromLoc) {

        ArrayList<String> toLocations = new ArrayList<String>();

        String selectQuery = "SELECT * FROM timeandrate WHERE fromLoc = ? COLLATE NOCASE ORDER BY id ASC";
        // Added before the query so it stays at index 0 whatever the rows hold.
        toLocations.add("Select Drop Location");
        Cursor c = db.rawQuery(selectQuery, new String[]{fromLoc});

        c.moveToFirst();
        while (!c.isAfterLast()) {
            RateEntry entry = new RateEntry(c);
            // The SQL match ignores case but this check does not, so Goa and GOA would both be
            // listed.
            if (!toLocations.contains(entry.getToLoc())) {
                toLocations.add(entry.getToLoc());
            }
            c.moveToNext();
        }
        c.close();

        return toLocations;
    }

    public static ArrayList<RateEntry> getRatesByRoute(SQLiteDatabase db,String fromLoc, String toLoc) {

        ArrayList<RateEntry> rates = new ArrayList<RateEntry>();

        // COLLATE NOCASE binds to the toLoc comparison only, so fromLoc is compared with the
        // column's own collation. There is no ORDER BY, so the row order is not fixed.
        String selectQuery = "SELECT * FROM timeandrate WHERE fromLoc = ? AND toLoc = ? COLLATE NOCASE";

        Cursor c = db.rawQuery(selectQuery, new String[]{fromLoc, toLoc});

        c.moveToFirst();
        while (!c.isAfterLast()) {
            RateEntry rate = new RateEntry(c);
            rates.add(rate);

            c.moveToNext();
        }
        c.close();

        return rates;
    }
}
