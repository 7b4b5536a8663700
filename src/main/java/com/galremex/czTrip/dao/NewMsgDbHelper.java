/*
 * Counts unread messages with one row per message in its own SQLite table. saveNewMsg adds a row
 * for a user name, getMsgCount counts the rows of the logged-in message user, and delNewMsg
 * removes all rows of a name.
 */
package com.galremex.czTrip.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galremex.czTrip.config.Constants;

/**
 * 未读消息（每条未读一行，消息页打开时按用户清除），用于消息标签上的数字
 */
public class NewMsgDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "czTrip_new_msg.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "new_msg";
    private static NewMsgDbHelper instance;

    private NewMsgDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized NewMsgDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NewMsgDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Two unread messages for one user are two rows, so the count rises by one with each call.
     */
    public void saveNewMsg(String username) {
        ContentValues values = new ContentValues();
        values.put("username", username);
        getWritableDatabase().insert(TABLE, null, values);
    }

    /** 当前消息用户的未读数 */
    public int getMsgCount() {
        // Only rows matching Constants.XMPP_USERNAME are counted; the long from queryNumEntries is
        // cast to int.
        return (int) android.database.DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE, "username = ?",
                new String[]{Constants.XMPP_USERNAME});
    }

    public void delNewMsg(String username) {
        // Removes every row of that name at once, so its count drops to 0.
        getWritableDatabase().delete(TABLE, "username = ?", new String[]{username});
    }
}
