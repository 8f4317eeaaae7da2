/*
 * SQLite open helper for the scale database. The constructors chain down to the four-argument one,
 * and the first open of a fresh file runs onCreate, which builds the measurement table testResult
 * and the profile table userinfo. ScaleDbManager uses the two-argument form, so the version is
 * DB_VERSION and no cursor factory is used.
 */
package com.quanolin.smartscale.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * 自定义数据库工具类,继承自SQLiteOpenHelper类
 */
public class ScaleDbHelper extends SQLiteOpenHelper {

    //数据库版本号
    private static final int DB_VERSION = 1;

    /**
     * 构造函数之一(四个参数)
     *
     * @param context 上下文环境
     * @param name    数据库名称
     * @param factory 游标工厂
     * @param version 版本号
     */
    public ScaleDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * 构造函数之一(三个参数)
     *
     * @param context 上下文环境
     * @param name    数据库名称
     * @param version 版本号
     */
    public ScaleDbHelper(Context context, String name, int version) {
        // A null factory makes SQLite use its default cursor.
        this(context, name, null, version);
    }

    /**
     * 构造函数之一(两个参数)
     *
     * @param context 上下文环境
     * @param name    数据库名称
     */
    public ScaleDbHelper(Context context, String name) {
        this(context, name, null, DB_VERSION);
    }


    /**
     * 自定义数据库升级方法
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * 自定义数据库新建方法
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // testResult rows are tied to a user only through the name column. dateTime needs no value
        // on insert because the column default stamps the local current time, and ScaleDbManager's
        // range queries compare that text against "yyyy-MM" bounds.
        db.execSQL("CREATE TABLE testResult (accountId TEXT,name CHAR(50), bmi FLOAT, lastRecord INTEGER, userID INTEGER, waterContent FLOAT, boneContent FLOAT, weight FLOAT, muscleContent FLOAT, " +
                "visceralFatContent FLOAT, fatContent FLOAT, calorie INTEGER, dateTime DATETIME DEFAULT (DATETIME(current_timestamp, 'localtime')))");
        //People Table
        db.execSQL("create table userinfo(accountID TEXT, defaultUserID INTEGER, userID INTEGER, gender INTEGER, " +
                "age INTEGER, height INTEGER, name CHAR(50), birth CHAR(50),photo BLOB,reverve1,reserve2,reserve3)");
    }

    public void insertUserInfo(UserInfo user) {

    }

    public void updateUserInfo(UserInfo user){

    }

    public void deleteUserInfo(UserInfo user){

    }

    public ArrayList<UserInfo> queryUsers(){
        ArrayList<UserInfo> userInfos = null;
        return userInfos;
    }
}
