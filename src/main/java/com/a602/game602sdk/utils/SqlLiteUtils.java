/*
 * Keeps saved accounts in one SQLite table behind a lazily created singleton. Every method opens
 * the database through getDb, which builds a DbHelper on the application context. queryAll maps
 * rows to UserInforBean objects, saveUser replaces any row with the same user name, and delete and
 * upData bind values into parameterised where clauses. DbHelper.onCreate creates the schema the
 * first time the file is opened.
 */
package com.a602.game602sdk.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.a602.game602sdk.bean.UserInforBean;
import com.a602.game602sdk.db.DbTableNameUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地保存的账号（一张表，按用户名区分）
 */
public class SqlLiteUtils {

    /**
     * The one shared instance, created on the first getIntence call.
     */
    private static SqlLiteUtils sqlLiteUtils;
    private DbHelper helper;
    /**
     * The application context the current helper was built with. It is compared by identity to
     * decide whether to build a new helper.
     */
    private Context helperContext;

    private SqlLiteUtils() {
    }

    /**
     * Creates the instance under the class lock on first use, then returns the same object on
     * every later call.
     */
    public static SqlLiteUtils getIntence() {
        if (sqlLiteUtils == null) {
            synchronized (SqlLiteUtils.class) {
                if (sqlLiteUtils == null) {
                    sqlLiteUtils = new SqlLiteUtils();
                }
            }
        }
        return sqlLiteUtils;
    }

    /**
     * Synchronized so that concurrent first calls build only one helper. It passes the application
     * context, so the helper never keeps an Activity.
     */
    private synchronized SQLiteDatabase getDb(Context context) {
        Context app = context.getApplicationContext();
        if (helper == null || helperContext != app) {
            helper = new DbHelper(app);
            helperContext = app;
        }
        // getWritableDatabase opens or creates the file, and runs onCreate the first time.
        return helper.getWritableDatabase();
    }

    /**
     * 所有账号，最近保存的在前
     */
    public List<UserInforBean> queryAll(Context context) {
        List<UserInforBean> list = new ArrayList<>();
        // _id autoincrements, so ordering by _id DESC lists the newest insert first. Because
        // saveUser deletes and reinserts, saving an account again moves it to the top.
        Cursor cursor = getDb(context).query(DbTableNameUtils.TABLE_NAME, null, null, null,
                null, null, "_id DESC");
        try {
            while (cursor.moveToNext()) {
                UserInforBean bean = new UserInforBean();
                bean.setUser_id(cursor.getString(cursor.getColumnIndexOrThrow(DbTableNameUtils.USER_ID)));
                bean.setUser_name(cursor.getString(cursor.getColumnIndexOrThrow(DbTableNameUtils.USER_NAME)));
                bean.setUser_token(cursor.getString(cursor.getColumnIndexOrThrow(DbTableNameUtils.USER_TOKEN)));
                bean.setMobile(cursor.getString(cursor.getColumnIndexOrThrow(DbTableNameUtils.USER_TELE_NUMBER)));
                bean.setRealname(cursor.getString(cursor.getColumnIndexOrThrow(DbTableNameUtils.USER_REALNAME)));
                list.add(bean);
            }
        } finally {
            // Closes the cursor even if getColumnIndexOrThrow throws because a column is missing.
            cursor.close();
        }
        return list;
    }

    /**
     * 保存账号：同名的旧记录先删除
     */
    public void saveUser(Context context, UserInforBean bean) {
        // Deleting first keeps user names unique. Saving "abc" twice leaves one row, with the
        // newer values and a higher _id. A null name deletes the rows whose name equals the empty
        // string.
        delete(context, DbTableNameUtils.USER_NAME, bean.getUser_name());
        ContentValues values = new ContentValues();
        values.put(DbTableNameUtils.USER_ID, bean.getUser_id());
        values.put(DbTableNameUtils.USER_NAME, bean.getUser_name());
        values.put(DbTableNameUtils.USER_TOKEN, bean.getUser_token());
        values.put(DbTableNameUtils.USER_TELE_NUMBER, bean.getMobile());
        values.put(DbTableNameUtils.USER_REALNAME, bean.getRealname());
        getDb(context).insert(DbTableNameUtils.TABLE_NAME, null, values);
    }

    public void delete(Context context, String column, String value) {
        // The value is bound as an argument, and null becomes the empty string. Rows whose column
        // is SQL NULL therefore never match, because NULL = '' is not true.
        getDb(context).delete(DbTableNameUtils.TABLE_NAME, column + "=?", new String[]{value == null ? "" : value});
    }

    /**
     * 更新：where 的每一项都要相等
     */
    public void upData(Context context, ContentValues values, HashMap<String, String> where) {
        // Joins one "key=?" term per map entry with AND, keeping args aligned in the map's
        // iteration order. For example, two entries give "k1=? AND k2=?" with args [v1, v2]. An
        // empty map gives an empty clause, which SQLiteDatabase.update treats as no WHERE, so
        // every row is updated.
        StringBuilder clause = new StringBuilder();
        String[] args = new String[where.size()];
        int i = 0;
        for (Map.Entry<String, String> entry : where.entrySet()) {
            if (i > 0) {
                clause.append(" AND ");
            }
            clause.append(entry.getKey()).append("=?");
            // A null value is bound as the empty string, the same as in delete.
            args[i++] = entry.getValue() == null ? "" : entry.getValue();
        }
        getDb(context).update(DbTableNameUtils.TABLE_NAME, values, clause.toString(), args);
    }

    /**
     * Opens the file s602_user.db at schema version 1.
     */
    private static class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context) {
            super(context, "s602_user.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The _id column gives the insertion order that queryAll sorts on. All other columns
            // are TEXT.
            db.execSQL("CREATE TABLE " + DbTableNameUtils.TABLE_NAME + " ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + DbTableNameUtils.USER_ID + " TEXT, "
                    + DbTableNameUtils.USER_NAME + " TEXT, "
                    + DbTableNameUtils.USER_TOKEN + " TEXT, "
                    + DbTableNameUtils.USER_TELE_NUMBER + " TEXT, "
                    + DbTableNameUtils.USER_REALNAME + " TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
