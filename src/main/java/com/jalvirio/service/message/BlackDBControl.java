/*
 * Keeps one SQLite table of (user, blocked user) pairs behind a lazily created singleton. A save
 * replaces a user's whole list inside one transaction, and a read returns it in insertion order.
 * Both methods are synchronized on the instance, so one never runs in the middle of the other.
 */
package com.jalvirio.service.message;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalvirio.activity.ApplicationEx;

import java.util.ArrayList;
import java.util.List;

/**
 * 每个用户的黑名单，存于SQLite
 */
public class BlackDBControl extends SQLiteOpenHelper {

    private static BlackDBControl sInstance;

    private BlackDBControl(Context context) {
        super(context, "black.db", null, 1);
    }

    /**
     * Built on the first call with the application context, then reused by every caller.
     */
    public static synchronized BlackDBControl get() {
        if (sInstance == null) {
            sInstance = new BlackDBControl(ApplicationEx.getInstance());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite key makes each pair unique for a user.
        db.execSQL("CREATE TABLE black (userID INTEGER, blackID INTEGER, PRIMARY KEY (userID, blackID))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** 以blackIds替换该用户的黑名单 */
    public synchronized void saveBlackList(int userId, List<Integer> blackIds) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // Deleting first makes the save a replacement: ids missing from blackIds disappear,
            // and an empty list clears the user's list.
            db.delete("black", "userID = ?", new String[] { String.valueOf(userId) });
            for (Integer blackId : blackIds) {
                ContentValues values = new ContentValues();
                values.put("userID", userId);
                values.put("blackID", blackId);
                // A duplicate id in blackIds, e.g. [5, 5], hits the primary key and is skipped
                // instead of failing the transaction.
                db.insertWithOnConflict("black", null, values, SQLiteDatabase.CONFLICT_IGNORE);
            }
            db.setTransactionSuccessful();
        } finally {
            // If setTransactionSuccessful has not run, ending rolls the transaction back, so an
            // exception leaves the old list in place.
            db.endTransaction();
        }
    }

    /** 该用户的黑名单，没有时为空表 */
    public synchronized ArrayList<Integer> queryBlackList(int userId) {
        ArrayList<Integer> list = new ArrayList<Integer>();
        // Ordering by rowid returns the ids in the order the last save inserted them.
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT blackID FROM black WHERE userID = ? ORDER BY rowid",
                new String[] { String.valueOf(userId) })) {
            while (cursor.moveToNext()) {
                list.add(cursor.getInt(0));
            }
        }
        return list;
    }
}
