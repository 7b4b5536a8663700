/*
 * Stores chat messages in one SQLite table behind a single app-wide helper. saveChatMsg writes
 * every ChatItem field as a row, and getrecentlyMsg reads back the rows of one chatName, newest
 * first, as new ChatItem objects. The column names in onCreate, the keys in saveChatMsg and the
 * names read in getrecentlyMsg must all agree.
 */
package com.galremex.czTrip.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galremex.czTrip.model.ChatItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 收到的消息（ChatItem）的本地存储
 */
public class MsgDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "czTrip_msg.db";
    /**
     * onCreate runs only when the database file is first made, so existing installs see a changed
     * table only through onUpgrade, after this version is raised.
     */
    private static final int DB_VERSION = 1;
    private static final String TABLE = "chat_msg";
    private static MsgDbHelper instance;

    private MsgDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * One helper serves the whole app. It keeps the application context so no activity is held,
     * and synchronized stops two threads from making two helpers.
     */
    public static synchronized MsgDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new MsgDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " chatType INTEGER, chatName TEXT, username TEXT, head TEXT, msg TEXT, sendDate TEXT,"
                + " inOrOut INTEGER, isWork INTEGER, nickName TEXT, roomName TEXT, isRead INTEGER,"
                + " fileName TEXT, filePath TEXT, fileSize TEXT, voiceTime INTEGER, isSend INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Each call inserts a new row, even for a message that is already stored.
     */
    public void saveChatMsg(ChatItem item) {
        ContentValues values = new ContentValues();
        values.put("chatType", item.chatType);
        values.put("chatName", item.chatName);
        values.put("username", item.username);
        values.put("head", item.head);
        values.put("msg", item.msg);
        values.put("sendDate", item.sendDate);
        values.put("inOrOut", item.inOrOut);
        values.put("isWork", item.isWork);
        values.put("nickName", item.nickName);
        values.put("roomName", item.roomName);
        values.put("isRead", item.isRead);
        values.put("fileName", item.fileName);
        values.put("filePath", item.filePath);
        values.put("fileSize", item.fileSize);
        values.put("voiceTime", item.voiceTime);
        values.put("isSend", item.isSend);
        getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * 用户 chatName 收到的消息，最新的在前
     */
    public List<ChatItem> getrecentlyMsg(String chatName) {
        List<ChatItem> list = new ArrayList<>();
        // AUTOINCREMENT ids only grow, so _id DESC puts the last inserted row first. The order
        // follows insert order, not sendDate.
        Cursor c = getReadableDatabase().query(TABLE, null, "chatName = ?", new String[]{chatName},
                null, null, "_id DESC");
        try {
            while (c.moveToNext()) {
                // Values go to ChatItem's constructor in this fixed order, which must match its
                // parameter list.
                list.add(new ChatItem(c.getInt(c.getColumnIndex("chatType")),
                        c.getString(c.getColumnIndex("chatName")), c.getString(c.getColumnIndex("username")),
                        c.getString(c.getColumnIndex("head")), c.getString(c.getColumnIndex("msg")),
                        c.getString(c.getColumnIndex("sendDate")), c.getInt(c.getColumnIndex("inOrOut")),
                        c.getInt(c.getColumnIndex("isWork")), c.getString(c.getColumnIndex("nickName")),
                        c.getString(c.getColumnIndex("roomName")), c.getInt(c.getColumnIndex("isRead")),
                        c.getString(c.getColumnIndex("fileName")), c.getString(c.getColumnIndex("filePath")),
                        c.getString(c.getColumnIndex("fileSize")), c.getInt(c.getColumnIndex("voiceTime")),
                        c.getInt(c.getColumnIndex("isSend"))));
            }
        } finally {
            // The cursor is closed even if a read throws.
            c.close();
        }
        // When no rows match, the result is an empty list, never null.
        return list;
    }
}
