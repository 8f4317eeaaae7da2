/*
 * Single access point for reading and writing user profiles and measurement results in scale.db.
 * Each method that touches the database opens its own handle from the shared ScaleDbHelper and
 * closes it before returning, so no handle is kept between calls. Users are matched by name in
 * userinfo, and results in testResult carry that same name, so deleting or renaming a user's data
 * means changing both tables. Date-range queries compare dateTime text against "yyyy-MM" bounds
 * and turn rows into BodyInfo through cursorToBodyInfo.
 */
package com.quanolin.smartscale.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;

/**
 * 自定义数据库管理工具类
 */
public class ScaleDbManager {
    /**
     * Created on the first getInstance call. The context passed then is the one the helper keeps,
     * and contexts passed later are ignored.
     */
    private static ScaleDbManager instance;
    private static final String DB_NAME = "scale.db";

    /**
     * Shared by all methods here; each handle opened from it is closed by the method that opened
     * it.
     */
    ScaleDbHelper dbHelper;

    public static ScaleDbManager getInstance(Context context) {
        if (instance == null) {
            instance = new ScaleDbManager(context);
        }
        return instance;
    }

    /**
     * 自定义数据库构造函数
     *
     * @param context 上下文环境
     */
    private ScaleDbManager(Context context) {
        dbHelper = new ScaleDbHelper(context, DB_NAME);
    }

    /**
     * Adds a new userinfo row without checking for an existing name; saveUser is the path that
     * checks first.
     */
    public void insertUser(UserInfo u) {
        if (u == null) return;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("name", u.name);
        cv.put("birth", u.birth);
        cv.put("height", u.height);
        cv.put("gender", u.gender);
        // The photo is stored as PNG bytes, so getAllUsers can decode it back with BitmapFactory.
        // PNG is lossless, so the quality argument of 100 has no effect.
        if (u.photo != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            u.photo.compress(Bitmap.CompressFormat.PNG, 100, baos);
            cv.put("photo", baos.toByteArray());
        }
        db.insert("userinfo", null, cv);
        db.close();
    }

    /**
     * Insert-or-update keyed by name. A null user or an empty name is dropped. An existing name
     * gets its birth, height, gender and photo overwritten; otherwise insertUser adds a row. A
     * null photo leaves any stored photo unchanged on update, because the column is then not in
     * the values.
     */
    public void saveUser(UserInfo u) {
        if (u == null) return;
        if (TextUtils.isEmpty(u.name)) return;
        // isUserExists opens and closes its own handle before this branch opens another.
        if (isUserExists(u.name)) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("birth", u.birth);
            cv.put("height", u.height);
            cv.put("gender", u.gender);
            cv.put("name", u.name);
            if (u.photo != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                u.photo.compress(Bitmap.CompressFormat.PNG, 100, baos);
                cv.put("photo", baos.toByteArray());
            }
            db.update("userinfo", cv, "name=?", new String[]{u.name});
            db.close();
        } else {
            insertUser(u);
        }
    }

    /**
     * Removes every userinfo row with this name. With isDelData, the matching testResult history
     * is deleted too, using a second handle opened after the first one is closed. With isDelData
     * false, the results stay under the name, so a later user saved with the same name will see
     * them.
     */
    public void deleteUser(String name, boolean isDelData) {
        if (TextUtils.isEmpty(name)) return;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        db.delete("userinfo", "name=?", new String[]{name});
        db.close();
        if (isDelData) {
            SQLiteDatabase resultDb = dbHelper.getReadableDatabase();
            resultDb.delete("testResult","name=?",new String[]{name});
            resultDb.close();
        }
    }

    //将旧用户名下的历史数据关联到新的用户名下
    public void renameTestResults(String oldName, String newName) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("name", newName);
        db.update("testResult", cv, "name=?", new String[]{oldName});
        db.close();
    }

    /**
     * Results come back ascending by dateTime, so moveToLast lands on the newest one. Returns null
     * for an empty name or for a user with no results.
     */
    public BodyInfo getLatestBodyInfo(String name) {
        if (TextUtils.isEmpty(name)) return null;
        BodyInfo info = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String[] columns = new String[]{"bmi", "waterContent", "boneContent", "weight", "muscleContent",
                "visceralFatContent", "fatContent", "calorie", "dateTime"};
        Cursor cursor = db.query("testResult", columns, "name=?", new String[]{name}, null, null, "dateTime ASC");
        if (cursor.moveToLast()) {
            info = cursorToBodyInfo(cursor);
        }
        cursor.close();
        db.close();
        return info;
    }

    /**
     * Reads every profile row and decodes any stored photo back into a Bitmap. It then attaches
     * each user's newest result. A user with no results keeps the empty BodyInfo that UserInfo
     * creates.
     */
    public ArrayList<UserInfo> getAllUsers() {
        ArrayList<UserInfo> users = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query("userinfo", new String[]{"gender", "name", "height", "photo", "birth"}
                , null, null, null, null, null);
        if (cursor != null && cursor.getCount() >= 0) {
            while (cursor.moveToNext()) {
                UserInfo u = new UserInfo();
                u.name = cursor.getString(cursor.getColumnIndex("name"));
                u.gender = (byte) cursor.getInt(cursor.getColumnIndex("gender"));
                u.height = cursor.getInt(cursor.getColumnIndex("height"));
                byte[] paese = cursor.getBlob(cursor.getColumnIndex("photo"));
                if (paese != null) {
                    u.photo = BitmapFactory.decodeByteArray(paese, 0, paese.length);
                }
                u.birth = cursor.getString(cursor.getColumnIndex("birth"));
                users.add(u);
            }
            cursor.close();
            db.close();
            // Read after the user cursor is closed, since getLatestBodyInfo closes the database.
            for (UserInfo u : users) {
                BodyInfo info = getLatestBodyInfo(u.name);
                if (info != null) {
                    u.bodyInfo = info;
                }
            }
        } else {
            Log.d("Error", "count : null");
        }
        return users;
    }

    /**
     * True when at least one userinfo row has exactly this name. An empty or null name answers
     * false without opening the database.
     */
    public Boolean isUserExists(String name) {
        if (TextUtils.isEmpty(name)) return false;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = db.query("userinfo", new String[]{"name"}, "name=?", new String[]{name}, null, null, null);
        if (c != null && c.getCount() > 0) {
            c.close();
            db.close();
            return true;
        } else {
            c.close();
            db.close();
        }
        return false;
    }

    /**
     * 查询年龄为30的用户并输出日志
     **/
    void logUsersAged30() {

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query("userinfo", new String[]{"gender", "name", "height", "photo"}, "age=?", new String[]{"30"}
                , null, null, null);
        Log.d("DbDebug", "query done count:" + cursor.getCount());
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex("name"));
            int height = cursor.getInt(cursor.getColumnIndex("height"));
            byte[] paese = cursor.getBlob(cursor.getColumnIndex("photo"));
            if (paese != null) {
                Bitmap b = BitmapFactory.decodeByteArray(paese, 0, paese.length);
            }
            Log.d("DbDebug", "name:" + name + ",height:" + height);
        }
        cursor.close();
        db.close();
    }

    /**
     * Reads only the current row and does not move the cursor, so callers must position it first.
     * Every numeric column goes through getFloat, so an INTEGER calorie of 250 becomes "250.0".
     */
    public BodyInfo cursorToBodyInfo(Cursor cursor) {
        if (cursor == null) return null;
        BodyInfo bodyInfo = new BodyInfo();
        bodyInfo.bmi = String.valueOf(cursor.getFloat(cursor.getColumnIndex("bmi")));
        bodyInfo.bone = String.valueOf(cursor.getFloat(cursor.getColumnIndex("boneContent")));
        bodyInfo.weight = String.valueOf(cursor.getFloat(cursor.getColumnIndex("weight")));
        bodyInfo.muscle = String.valueOf(cursor.getFloat(cursor.getColumnIndex("muscleContent")));
        bodyInfo.fat = String.valueOf(cursor.getFloat(cursor.getColumnIndex("fatContent")));
        bodyInfo.calorie = String.valueOf(cursor.getFloat(cursor.getColumnIndex("calorie")));
        bodyInfo.water = String.valueOf(cursor.getFloat(cursor.getColumnIndex("waterContent")));
        bodyInfo.visceralFat = String.valueOf(cursor.getFloat(cursor.getColumnIndex("visceralFatContent")));
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        Calendar cal = Calendar.getInstance();
        // A stored "YYYY-MM-DD 08:30:00" keeps only its date part, "YYYY-MM-DD". If parsing fails,
        // dateTime stays null while the other fields are still filled.
        String date = cursor.getString(cursor.getColumnIndex("dateTime"));
        try {
            Date d = f.parse(date);
            cal.setTime(d);
            SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
            bodyInfo.dateTime = dayFormat.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return bodyInfo;
    }

    /**
     * Full history for one name, oldest first, with one BodyInfo per row. A name with no results
     * gives an empty list.
     */
    public ArrayList<BodyInfo> getBodyInfoList(String name) {
        ArrayList<BodyInfo> list = new ArrayList<BodyInfo>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String[] columns = new String[]{"bmi", "waterContent", "boneContent", "weight", "muscleContent",
                "visceralFatContent", "fatContent", "calorie", "dateTime"};
        Cursor cursor = db.query("testResult", columns, "name=?", new String[]{name}, null, null, "dateTime ASC");
        while (cursor.moveToNext()) {
            list.add(cursorToBodyInfo(cursor));
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Runs twelve queries on one handle, one per month, and keeps only the earliest result of each
     * month, keyed by month number 1 to 12. Months with no result are absent from the map. A month
     * whose first row's dateTime fails to parse is also left out.
     */
    public LinkedHashMap<Integer, BodyInfo> getYearlyRecords(String name, int year) {
        LinkedHashMap<Integer, BodyInfo> map = new LinkedHashMap<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // 按月查询，取每月的第一条记录
        for (int i = 1; i <= 12; i++) {
            StringBuilder startTime = new StringBuilder();
            StringBuilder endTime = new StringBuilder();
            // Bounds are compared as text. For year 2023 and i = 3, the range is "2023-03" to
            // "2023-04". "2023-03-01 07:00:00" sorts above the lower bound because it extends the
            // same prefix, and every April value sorts above the upper bound, so it is excluded.
            startTime.append(year).append("-");
            endTime.append(year).append("-");
            if (i < 10) {
                startTime.append(0).append(i);
            } else {
                startTime.append(i);
            }
            // For i = 12 the upper bound is "2023-13", which still sorts above every December
            // value.
            if (i + 1 < 10) {
                endTime.append(0).append(i + 1);
            } else {
                endTime.append(i + 1);
            }
            String[] columns = new String[]{"bmi", "waterContent", "boneContent", "weight", "muscleContent",
                    "visceralFatContent", "fatContent", "calorie", "dateTime"};
            Cursor cursor = db.query("testResult", columns, "dateTime>? and dateTime<?  and name=?",
                    new String[]{startTime.toString(), endTime.toString(), name}
                    , null, null, "dateTime ASC");
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            Calendar cal = Calendar.getInstance();
            // A single moveToNext takes the first row, which is the month's earliest given the
            // ascending order.
            if (cursor.moveToNext()) {
                String date = cursor.getString(cursor.getColumnIndex("dateTime"));
                try {
                    Date d = f.parse(date);
                    cal.setTime(d);
                    // Calendar.MONTH is zero-based, so a March date gives 2 and the key becomes 3.
                    int m = cal.get(Calendar.MONTH) + 1;
                    map.put(m, cursorToBodyInfo(cursor));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            cursor.close();
        }
        db.close();
        return map;
    }

    /**
     * One query covers the whole month, and keys are days of the month. Rows arrive oldest first
     * and put replaces any earlier value for the same day, so each day keeps its last result.
     * LinkedHashMap keeps days in the order first seen, which is ascending.
     */
    public LinkedHashMap<Integer, BodyInfo> getDailyRecords(String name, int year, int month) {
        LinkedHashMap<Integer, BodyInfo> map = new LinkedHashMap<>();
        StringBuilder startTime = new StringBuilder();
        StringBuilder endTime = new StringBuilder();
        startTime.append(year).append("-");
        if (month < 10) {
            startTime.append(0).append(month);
        } else {
            startTime.append(month);
        }
        endTime.append(year).append("-");
        // Month 9 gives an upper bound of "yyyy-10". Month 12 gives "yyyy-13", which sorts above
        // every December value in text order.
        if (month + 1 < 10) {
            endTime.append(0).append(month + 1);
        } else {
            endTime.append(month + 1);
        }
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String[] columns = new String[]{"bmi", "waterContent", "boneContent", "weight", "muscleContent",
                "visceralFatContent", "fatContent", "calorie", "dateTime"};
        Cursor cursor = db.query("testResult", columns, "dateTime>? and dateTime<? and name=?",
                new String[]{startTime.toString(), endTime.toString(), name}
                , null, null, "dateTime ASC");
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        Calendar cal = Calendar.getInstance();
        while (cursor.moveToNext()) {
            String date = cursor.getString(cursor.getColumnIndex("dateTime"));
            try {
                Date d = f.parse(date);
                cal.setTime(d);
                int day = cal.get(Calendar.DAY_OF_MONTH);
                map.put(day, cursorToBodyInfo(cursor));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        cursor.close();
        db.close();
        return map;
    }

    /**
     * Stores info.bodyInfo under info.name. dateTime is left out, so the column default stamps the
     * local time of insertion, which getLatestBodyInfo and the range queries then order and filter
     * by. The measurement strings go into FLOAT and INTEGER columns, where SQLite's numeric
     * affinity stores well-formed numbers as numbers.
     */
    public void insertTestResult(UserInfo info) {
        if (info == null) return;
        BodyInfo bi = info.bodyInfo;
        if (bi == null) return;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("name", info.name);
        cv.put("bmi", bi.bmi);
        cv.put("boneContent", bi.bone);
        cv.put("weight", bi.weight);
        cv.put("muscleContent", bi.muscle);
        cv.put("fatContent", bi.fat);
        cv.put("calorie", bi.calorie);
        cv.put("waterContent", bi.water);
        cv.put("visceralFatContent", bi.visceralFat);
        db.insert("testResult", null, cv);
        db.close();
    }
}
