/*
 * Stores messages keyed by (owner, message id), and one summary row per (owner, peer) in the chat
 * table, behind a lazily created singleton. addReceiveMessage deduplicates on that key, and
 * updateChatTable rewrites the summary with the latest message and a running unread count. Each
 * method is synchronized, so the read and write inside it are not interleaved with another call on
 * this instance.
 */
package com.jalvirio.service.message;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalvirio.activity.ApplicationEx;
import com.jalvirio.bean.MessageBean;

/**
 * 收到的消息和聊天列表，存于SQLite
 */
public class MessageDBControl extends SQLiteOpenHelper {

    private static MessageDBControl sInstance;

    private MessageDBControl(Context context) {
        super(context, "message.db", null, 1);
    }

    public static synchronized MessageDBControl get() {
        if (sInstance == null) {
            sInstance = new MessageDBControl(ApplicationEx.getInstance());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE message (userID INTEGER, msgID INTEGER, fromUserID INTEGER,"
                + " dateTime INTEGER, content TEXT, isSend INTEGER, PRIMARY KEY (userID, msgID))");
        // One row per owner and peer, holding only the latest message.
        db.execSQL("CREATE TABLE chat (userID INTEGER, friendID INTEGER, content TEXT,"
                + " dateTime INTEGER, isSend INTEGER, unread INTEGER, PRIMARY KEY (userID, friendID))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 保存收到的消息
     * @return 已保存过时为true，刚保存时为false
     */
    public synchronized boolean addReceiveMessage(MessageBean message) {
        SQLiteDatabase db = getWritableDatabase();
        // Deduplication uses userID and msgID only; a repeat with different content counts as
        // already saved, and its content is not stored.
        String[] key = { String.valueOf(message.userID), String.valueOf(message.msgID) };
        try (Cursor cursor = db.rawQuery(
                "SELECT 1 FROM message WHERE userID = ? AND msgID = ?", key)) {
            if (cursor.moveToFirst()) {
                return true;
            }
        }
        ContentValues values = new ContentValues();
        values.put("userID", message.userID);
        values.put("msgID", message.msgID);
        values.put("fromUserID", message.fromUserID);
        values.put("dateTime", message.dateTime);
        values.put("content", message.content);
        values.put("isSend", message.getIsSend());
        // A plain insert is used because the check above has ruled out a key clash.
        db.insert("message", null, values);
        return false;
    }

    /** 以这条消息更新与对方的聊天行，未读时未读数加一 */
    public synchronized void updateChatTable(MessageBean message, boolean isSend, boolean isRead) {
        SQLiteDatabase db = getWritableDatabase();
        // The chat row's peer is taken from fromUserID whatever isSend is.
        String[] key = { String.valueOf(message.userID), String.valueOf(message.fromUserID) };
        // Zero when no chat row exists yet, so the first unread message gives a count of 1.
        int unread = 0;
        try (Cursor cursor = db.rawQuery(
                "SELECT unread FROM chat WHERE userID = ? AND friendID = ?", key)) {
            if (cursor.moveToFirst()) {
                unread = cursor.getInt(0);
            }
        }
        ContentValues values = new ContentValues();
        values.put("userID", message.userID);
        values.put("friendID", message.fromUserID);
        values.put("content", message.content);
        values.put("dateTime", message.dateTime);
        values.put("isSend", isSend ? 1 : 0);
        // A read message resets the count to 0; otherwise it grows by one, e.g. 2 stored becomes
        // 3. isRead alone decides this, not isSend.
        values.put("unread", isRead ? 0 : unread + 1);
        // replace deletes the old row with the same key and inserts this one, so every column is
        // rewritten.
        db.replace("chat", null, values);
    }
}
