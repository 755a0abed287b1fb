/*
 * Keeps one row per wrong attempt in the table history of history.db. add stamps the app name with
 * the current time, getEntries reads every row back newest first, and clear deletes them all.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The wrong attempts, kept in SQLite.
 */
public class HistoryStore extends SQLiteOpenHelper {

    public HistoryStore(Context context) {
        super(context, "history.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs once, when the database file is first created.
        db.execSQL("CREATE TABLE history (_id INTEGER PRIMARY KEY, app TEXT, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void add(String appName) {
        ContentValues values = new ContentValues();
        values.put("app", appName);
        values.put("time", System.currentTimeMillis());
        getWritableDatabase().insert("history", null, values);
    }

    public ArrayList<HistoryEntry> getEntries() {
        ArrayList<HistoryEntry> entries = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query("history", new String[]{"app", "time"},
                null, null, null, null, "time DESC, _id DESC");
        while (cursor.moveToNext()) {
            entries.add(new HistoryEntry(cursor.getString(0), cursor.getLong(1)));
        }
        // Closed after reading so the cursor's resources are released.
        cursor.close();
        return entries;
    }

    public void clear() {
        getWritableDatabase().delete("history", null, null);
    }
}
