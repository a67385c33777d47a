/*
 * Opens the app's SQLite database on first use and keeps that one connection for as long as the
 * application object lives. The first call to getDatabase runs the helper, which creates both
 * tables when the file is new and opens it for writing. Later calls return the cached handle. The
 * method is synchronized so that two threads asking at the same moment can't each open a
 * connection.
 */
package in.garlarel.microsafeexpress;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The application; holds the one open database with the "locations" and "timeandrate" tables.
 */
public class App extends Application {
    private SQLiteDatabase database;

    public synchronized SQLiteDatabase getDatabase() {
        if (database == null) {
            // Version 1 with an empty onUpgrade, so raising the version number would call
            // onUpgrade and leave the existing tables untouched.
            database = new SQLiteOpenHelper(this, "microsafeexpress.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // Every column except id is TEXT, so distances, pins and prices are stored as
                    // strings; these column names must match the ones LocationRecord reads from
                    // its cursor.
                    db.execSQL("CREATE TABLE locations (id INTEGER PRIMARY KEY AUTOINCREMENT, fromLoc TEXT,"
                            + " toLoc TEXT, district TEXT, state TEXT, distance TEXT, pin TEXT, primiumParcel TEXT,"
                            + " standradParcel TEXT, primiumDelTime TEXT, expressDelTime TEXT, ddVenderName TEXT,"
                            + " phoneNo TEXT, mobile TEXT, wpNo TEXT, email TEXT, aadhar TEXT, remarks TEXT)");
                    db.execSQL("CREATE TABLE timeandrate (id INTEGER PRIMARY KEY AUTOINCREMENT, fromLoc TEXT,"
                            + " toLoc TEXT, weight TEXT, express TEXT, expressPrice TEXT, expressTransitTime TEXT,"
                            + " expressPlus TEXT, expressPlusPrice TEXT, expressPlusTransitTime TEXT,"
                            + " premiumPlus TEXT, premiumPlusPrice TEXT, premiumPlusTransitTime TEXT,"
                            + " primium TEXT, primiumPrice TEXT, primiumTransitTime TEXT,"
                            + " expressLaabh TEXT, expressLaabhPrice TEXT, expressLaabhTransitTime TEXT)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            }.getWritableDatabase();
        }
        return database;
    }
}
