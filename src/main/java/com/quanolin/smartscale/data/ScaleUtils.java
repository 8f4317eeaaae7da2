/*
 * Static helpers for a smart scale app, organised around one shared in-memory list of users and an
 * index naming the current user. getUserList fills the list lazily from ScaleDbManager. saveUser,
 * deleteUser and replaceUser change the list and the database together, and the weight-matching
 * methods read only the list. Other methods decode scale byte packets into weights, body values
 * and BMI, convert and store weight units, and pick vendor resources from DeviceHelper's vendor
 * code. The rest write screenshots, bitmaps and text to external storage.
 */
package com.quanolin.smartscale.data;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.location.LocationManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;

import com.quanolin.smartscale.R;
import com.quanolin.smartscale.SmartScaleApplication;
import com.quanolin.smartscale.DeviceHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Provide common methods
 */

public class ScaleUtils {
    /**
     * Unit codes as ints. The stored unit preference used by getWeightUnit and saveWeightUnit is a
     * string, not one of these.
     */
    public static final int UNIT_ISO = 0;
    public static final int UNIT_INCH = 1;
    public static final int UNIT_INCH_ST = 2;

    /**
     * Name of a file in the app's private files directory that saveUsers writes and loadUsers
     * reads, one serialized UserInfo per object.
     */
    private static final String USER_FILE_NAME = "userinf.dat";
    /**
     * Directory, relative to external storage, for saved screenshots and bitmaps. Only one level
     * is created with mkdir.
     */
    private static final String SCALE_DIR_NAME = "/smartscale";
    /**
     * Pattern used to parse birthdays and to reformat today's date in getAgeFromBirthday.
     */
    private static final String DATE_PATTERN = "yyyy-MM-dd";
    /**
     * One list shared by all callers. getUserList returns this same instance, so changes made by a
     * caller are seen everywhere.
     */
    private static ArrayList<UserInfo> users = new ArrayList<>();
    /**
     * Index into users of the current user. Other methods range-check it before reading, and it is
     * not adjusted when users are removed.
     */
    private static int currentIndex = 0;

    public static void setCurrentIndex(int index) {
        currentIndex = index;
    }

    /**
     * Matches the id against each user's name field, not a separate id. Null or empty input
     * returns null without scanning.
     */
    public static UserInfo findUserById(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }

        for (UserInfo userInfo : users) {
            if (id.equals(userInfo.name)) {
                return userInfo;
            }
        }

        return null;
    }

    public static ArrayList<UserInfo> getUserList(Context context) {
        // Loads only while the list is empty, so later calls return the cached list even if the
        // database has changed.
        if (users.size() == 0) {
            try {
                loadUsersFromDatabase(context);
            } catch (Exception e) {
                // A load failure is only logged, and the list is returned as it stands, possibly
                // still empty.
                Log.e("TAG", "getUserList: " + e.toString());
            }

        }
        return users;
    }

    public static boolean isCurrentWeightMatch(float weight) {
        // Each guard stops the get or the parse below from failing. An index past the end means
        // there is no current user to compare.
        if (users.size() == 0 || currentIndex >= users.size() || users.get(currentIndex) == null
                || users.get(currentIndex).bodyInfo == null
                || users.get(currentIndex).bodyInfo.weight == null) {
            return false;
        }

        // A weight string that is not numeric throws NumberFormatException here. A difference of
        // exactly 2.0 does not match.
        return Math.abs(Float.parseFloat(users.get(currentIndex).bodyInfo.weight) - weight) < 2.0f;
    }

    /**
     * Maps the DeviceHelper vendor code to a logo drawable. Any code without a case keeps the
     * default set first, and the context is not used.
     */
    public static int getVendorLogoRes(Context context) {
        int logoId = R.mipmap.vendor_quanolin_logo;
        DeviceHelper deviceHelper = DeviceHelper.getInstance();

        switch (deviceHelper.getVendor()) {
            case 0:
                logoId = R.mipmap.vendor_quanolin_logo;
                break;

            case 1:
                logoId = R.mipmap.vendor_sitech_logo;
                break;

            case 2:
                logoId = R.mipmap.vendor_healthcare_logo;
                break;

            case 3:
                logoId = R.mipmap.vendor_lovefit_logo;
                break;

            case 5:
            case 14:
                logoId = R.mipmap.vendor_fitcute_logo;
                break;

            case 7:
            case 8:
                logoId = R.mipmap.vendor_meifu_meilen_logo;
                break;

            case 13:
                logoId = R.mipmap.vendor_cooree_logo;
                break;

            case 15:
                logoId = R.mipmap.vendor_accuway_logo;
                break;

            case 11:
                logoId = R.mipmap.vendor_putian_polaris_logo;
                break;

            case 19:
                logoId = R.mipmap.vendor_xinsong_lk;
                break;

            case 20:
                logoId = R.mipmap.vendor_putian_aeg_logo;
                break;

            case 25:
                logoId = R.mipmap.vendor_feiyue_logo;
                break;

            case 30:
                logoId = R.mipmap.vendor_fitwave_logo;
                break;

            case 32:
                logoId = R.mipmap.vendor_tkg_logo;
                break;

            case 39:
                logoId = R.mipmap.vendor_hush_puppies_logo;
                break;

            case 40:
                logoId = R.mipmap.vendor_putian_homday_logo;
                break;

            case 41:
                logoId = R.mipmap.vendor_emos_logo;
                break;
        }
        return logoId;
    }

    /**
     * Same mapping as the logo lookup, but for a name string. Code 40 has a logo case and no case
     * here, so it falls back to the default name.
     */
    public static int getVendorNameRes(Context context) {
        int nameId = R.string.vendor_quanolin;
        DeviceHelper deviceHelper = DeviceHelper.getInstance();

        switch (deviceHelper.getVendor()) {
            case 0:
                nameId = R.string.vendor_quanolin;
                break;

            case 1:
                nameId = R.string.vendor_sic;
                break;

            case 2:
                nameId = R.string.vendor_healthcare;
                break;

            case 3:
                nameId = R.string.vendor_lovefit;
                break;

            case 5:
            case 14:
                nameId = R.string.vendor_fitcute;
                break;

            case 7:
            case 8:
                nameId = R.string.vendor_meilen;
                break;

            case 13:
                nameId = R.string.vendor_cooree;
                break;

            case 15:
                nameId = R.string.vendor_accuway;
                break;

            case 11:
                nameId = R.string.vendor_putian_polar;
                break;

            case 25:
                nameId = R.string.vendor_feiyue;
                break;
            case 19:
                nameId = R.string.vendor_xinsong_lk;
                break;

            case 20:
                nameId = R.string.vendor_putian_aeg;
                break;

            case 30:
                nameId = R.string.vendor_fitwave;
                break;

            case 32:
                nameId = R.string.vendor_putian_tkg;
                break;

            case 39:
                nameId = R.string.vendor_hush_puppies;
                break;

            case 41:
                nameId = R.string.vendor_putian_emos;
                break;

        }
        return nameId;
    }

    public static String getWeightUnit(Context context) {
        // The preference file is named after the package.
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Maps the stored value to a label: "Inch st" gives "St.", "Inch" gives "Lb.", and
        // anything else, including no value, gives "Kg". saveWeightUnit writes the reverse
        // mapping.
        return "Inch st".equals(sp.getString("unit", "ISO")) ? "St." : ("Inch".equals(sp.getString("unit", "ISO")) ? "Lb." : "Kg");
    }

    public static boolean isChineseLocale(Context context) {
        Locale loc;

        // From API 24 the configuration holds a locale list and the first entry is the primary
        // locale. Older levels have a single locale field.
        if (Build.VERSION.SDK_INT >= 24) {
            loc = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            loc = context.getResources().getConfiguration().locale;
        }

        String lang = loc.getLanguage();
        String country = loc.getCountry();

        // True only for Chinese with no country or the CN country. For example, zh-TW returns
        // false.
        return lang.toLowerCase().equals("zh") && (country.toLowerCase().equals("") || country.toLowerCase().equals("cn"));
    }

    /**
     * Accepts the same 19 vendor codes that getVendorLogoRes has cases for. Any other code is
     * unsupported.
     */
    public static boolean isSupportedDevice(Context context) {
        boolean supported = false;
        DeviceHelper deviceHelper = DeviceHelper.getInstance();

        switch (deviceHelper.getVendor()) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 5:
            case 7:
            case 8:
            case 13:
            case 14:
            case 15:
            case 11:
            case 20:
            case 19:
            case 25:
            case 30:
            case 32:
            case 39:
            case 40:
            case 41:
                supported = true;
                break;
        }

        return supported;
    }

    /**
     * Replaces the list with users read from the private file. If the file is missing, the current
     * list is left unchanged.
     */
    private static void loadUsers(Context ctx) {

        try {
            File scaleFile = ctx.getFileStreamPath(USER_FILE_NAME);

            if (!scaleFile.exists()) {
                return;
            }
            // Cleared only after the file is known to exist, so a missing file never empties the
            // list.
            users.clear();
            FileInputStream in = new FileInputStream(scaleFile);
            ObjectInputStream ois = new ObjectInputStream(in);

            // Reads one object per saved user. The loop ends on a null object or when readObject
            // throws at end of stream; in both cases the users already read stay in the list.
            while (true) {
                Object o = ois.readObject();
                if (null == o) {
                    break;
                }
                UserInfo userInfo = (UserInfo) o;
                users.add(userInfo);
                Log.d("Robin", "load from file:" + userInfo.toString());
            }

            ois.close();
            in.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the database users without clearing the list. It therefore relies on callers such as
     * getUserList to call it only while the list is empty. Exceptions from the manager reach the
     * caller.
     */
    public static void loadUsersFromDatabase(Context context) throws Exception {
        ScaleDbManager manager = ScaleDbManager.getInstance(context);
        ArrayList<UserInfo> usersTmp = manager.getAllUsers();
        users.addAll(usersTmp);
    }

    private static void saveUsers(Context ctx) {
        // With no users the old file is left as it was, not emptied.
        if (users.size() == 0) {
            return;
        }

        File scaleFile = ctx.getFileStreamPath(USER_FILE_NAME);

        // The file is recreated in both branches, so the write below always starts from an empty
        // file.
        if (!scaleFile.exists()) {
            try {
                scaleFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            scaleFile.delete();
            try {
                scaleFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            FileOutputStream out = new FileOutputStream(scaleFile);
            ObjectOutputStream oos = new ObjectOutputStream(out);
            // Each user is written as a separate object on one stream, the layout that loadUsers
            // reads back in a loop.
            for (int i = 0; i < users.size(); i++) {
                Log.d("Robin", "write to file ,info:" + users.get(i).toString());
                oos.writeObject(users.get(i));
            }

            oos.flush();
            out.flush();
            oos.close();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When nowChange is false, only the in-memory list changes and the database is not touched.
     */
    public static void saveUser(UserInfo info, Context context, boolean nowChange) {
        if (nowChange) {
            ScaleDbManager scaleDbManager = ScaleDbManager.getInstance(context);
            scaleDbManager.saveUser(info);
        }
        for (int i = 0; i < users.size(); i++) {
            // Uses UserInfo.equals to find an existing entry. Putting the new value back at the
            // same index keeps currentIndex pointing at the same user.
            if (users.get(i).equals(info)) {
                users.remove(i);
                users.add(i, info);
                return;
            }
        }
        // No equal entry was found, so the user is added at the end.
        users.add(info);
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static int getCurrentIndex() {
        return currentIndex;
    }

    public static boolean isLocationEnabled() {
        // Uses the application context, so it can be called without a Context. True if either the
        // GPS or the network provider is enabled.
        LocationManager lm = (LocationManager) SmartScaleApplication.getInstance().
                getSystemService(Context.LOCATION_SERVICE);
        boolean gpsProvider = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkProvider = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gpsProvider || networkProvider;
    }

    /**
     * Removes only the first equal entry. Later entries shift down one index, and currentIndex is
     * not changed here.
     */
    public static void deleteUser(UserInfo info, Context ctx) {
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).equals(info)) {
                users.remove(i);
                break;
            }
        }
        ScaleDbManager manager = ScaleDbManager.getInstance(ctx);
        // The database is updated by name even when no in-memory entry matched.
        manager.deleteUser(info.name, true);

    }

    /**
     * Returns null when currentIndex is past the end of the list, for example when the list is
     * empty.
     */
    public static UserInfo getCurrentUser() {
        if (currentIndex < users.size()) {
            return users.get(currentIndex);
        }

        return null;
    }

    /**
     * Same mapping again, this time for an introduction string. Code 40 has no case here either
     * and gets the default introduction.
     */
    public static int getVendorIntroRes(Context context) {
        int introId = R.string.vendor_quanolin_introduction;
        DeviceHelper deviceHelper = DeviceHelper.getInstance();

        switch (deviceHelper.getVendor()) {
            case 0:
                introId = R.string.vendor_quanolin_introduction;
                break;

            case 1:
                introId = R.string.vendor_sictech_introduction;
                break;

            case 2:
                introId = R.string.vendor_healthcare_introduction;
                break;

            case 3:
                introId = R.string.vendor_lovefit_introduction;
                break;

            case 5:
            case 14:
                introId = R.string.vendor_fitcute_introduction;
                break;

            case 7:
            case 8:
                introId = R.string.vendor_meilen_introduction;
                break;

            case 13:
                introId = R.string.vendor_cooree_introduction;
                break;

            case 15:
                introId = R.string.vendor_accuway_introduction;
                break;

            case 11:
                introId = R.string.vendor_putian_polaris_introduction;
                break;

            case 25:
                introId = R.string.vendor_feiyue_introduction;
                break;

            case 19:
                introId = R.string.vendor_xinsong_lk_introduction;
                break;

            case 20:
                introId = R.string.vendor_putian_aeg_introduction;
                break;

            case 30:
                introId = R.string.vendor_fitwave_introduction;
                break;

            case 32:
                introId = R.string.vendor_putian_tkg_introduction;
                break;

            case 39:
                introId = R.string.vendor_hush_puppies_introduction;
                break;

            case 41:
                introId = R.string.vendor_putian_emos_introduction;
                break;

        }
        return introId;
    }

    /**
     * Returns the index of the user whose stored weight is closest to the given weight, among
     * those within 2.0, or -1 if none. For example, with stored weights 70.5 and 69.0 and an input
     * of 70.0, the deviations are 0.5 and 1.0, so the result is 0.
     */
    public static int findUserIndexByWeight(float weight) {
        int index = -1;
        UserInfo calculatedUser = null;

        if (users != null) {
            for (int i = 0; i < users.size(); i++) {
                // Users with no body info or no weight are skipped rather than failing the parse.
                if (users.get(i) == null || users.get(i).bodyInfo == null
                        || users.get(i).bodyInfo.weight == null) {
                    continue;
                }

                float deviation = Float.parseFloat(users.get(i).bodyInfo.weight) - weight;
                if (Math.abs(deviation) >= 2.0f) {
                    continue;
                }

                if (calculatedUser == null) {
                    calculatedUser = users.get(i);
                    index = i;
                }
                else
                {
                    float oldDeviation = Float.parseFloat(calculatedUser.bodyInfo.weight) - weight;
                    // The strict comparison keeps the earlier user on a tie.
                    if (Math.abs(oldDeviation) > Math.abs(deviation)) {
                        calculatedUser = users.get(i);
                        index = i;
                    }
                }
            }
        }

        return calculatedUser == null ? -1 : index;
    }

    /**
     * Swaps the user in place in the list, then rebuilds the database entry under the new name.
     */
    public static void replaceUser(Context context, UserInfo userOld, UserInfo userNew) {
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).equals(userOld)) {
                users.remove(i);
                users.add(i, userNew);
                break;
            }
        }

        ScaleDbManager scaleDbManager = ScaleDbManager.getInstance(context);
        // Deletes the old record before inserting the new one, then moves test results from the
        // old name to the new one. These database steps run even if userOld was not in the list.
        scaleDbManager.deleteUser(userOld.name, false);
        scaleDbManager.insertUser(userNew);
        scaleDbManager.renameTestResults(userOld.name, userNew.name);
    }

    /**
     * Returns null if the bytes are null, not a Java serialization stream, or hold a class that
     * cannot be loaded. Errors are only printed.
     */
    public static Object deserialize(byte[] body) {
        Object obj = null;
        try {
            ByteArrayInputStream bis = new ByteArrayInputStream(body);
            ObjectInputStream ois = new ObjectInputStream(bis);
            obj = ois.readObject();

            ois.close();
            bis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    public static void saveWeightUnit(Context context, String unit) {
        // Stores the reverse of getWeightUnit's mapping. Any label other than "St." or "Lb." is
        // stored as "ISO", and a null unit throws here.
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit();

        if (unit.equals("St.")) {
            editor.putString("unit", "Inch st");
        } else if (unit.equals("Lb.")) {
            editor.putString("unit", "Inch");
        } else {
            editor.putString("unit", "ISO");
        }

        // commit writes synchronously, so getWeightUnit sees the new value as soon as this
        // returns.
        editor.commit();
    }

    public static boolean userExists(Context context, String userName) {
        ScaleDbManager scaleDbManager = ScaleDbManager.getInstance(context);
        if (scaleDbManager.isUserExists(userName)) {
            return true;
        }
        return false;
    }

    /**
     * Decodes a 5-byte weight: the low nibble of byte 0 is a power-of-ten divisor, and bytes 1 to
     * 4 form a big-endian integer. For example, 01 00 00 02 BC gives 700 divided by 10, which is
     * 70.0. Null or short input returns 0.
     */
    public static float parseWeight(byte[] body) {
        if (body == null || body.length < 5) {
            return 0f;
        }

        int[] unsigned = toUnsignedIntArray(body);
        double secExponent = Math.pow(10, unsigned[0] & 0x0f);
        double secValue = (float) (unsigned[1] * 0x1000000 + unsigned[2]
                * 0x10000 + unsigned[3] * 0x100 + unsigned[4]);
        double result = secValue / secExponent;
        return (float) result;
    }

    /**
     * Despite its name, it only stores a test result for this user through the database manager
     * and does not touch the in-memory list.
     */
    public static void addUser(UserInfo userInfo, Context context) {

        ScaleDbManager manager = ScaleDbManager.getInstance(context);
        manager.insertTestResult(userInfo);
    }

    public static String saveBitmapToSdcard(Context context, Bitmap bitmap) {
        String fullFilePath = null;
        // Uses the external storage root, so the write needs storage access.
        File dir = new File(Environment.getExternalStorageDirectory().toString()
                + ScaleUtils.SCALE_DIR_NAME);
        if (!dir.exists()) {
            dir.mkdir();
        }
        // The file is named by the current time in milliseconds, so each call creates a new file.
        File file = new File(dir.toString() + "/" + System.currentTimeMillis() + ".png");
        if (file.exists()) {
            file.delete();
        }

        try {
            file.createNewFile();
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            fullFilePath = file.toString();
        } catch (Exception e) {
            // On failure the path is null, so a null return means nothing usable was written.
            fullFilePath = null;
            e.printStackTrace();
        }

        return fullFilePath;
    }

    /**
     * Uses the same 5-byte decoding as parseWeight, then stores the weight and, when the height is
     * positive, the BMI on the given user. Null or short input returns null, not the user, and
     * user.bodyInfo must be non-null.
     */
    public static UserInfo applyWeightData(byte[] body, UserInfo user) {
        if (body == null || user == null) {
            return null;
        }

        if (body.length < 5) {
            return null;
        }

        int[] unsigned = toUnsignedIntArray(body);
        double secExponent = Math.pow(10, unsigned[0] & 0x0f);
        double secValue = (float) (unsigned[1] * 0x1000000 + unsigned[2]
                * 0x10000 + unsigned[3] * 0x100 + unsigned[4]);
        double result = secValue / secExponent;
        float weight = (float) result;

        // The height string must be an integer, or NumberFormatException is thrown.
        int height = Integer.valueOf(user.height);

        if (height > 0) {
            // BMI is weight in kilograms divided by the square of height in metres, with height
            // given in centimetres. For example, 70 kg at 175 cm gives 700000 / 30625 = 22.857,
            // which rounds to 22.9.
            BigDecimal bmiBd = new BigDecimal(weight * 10000.0 / (height * height));
            float bmi = bmiBd.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
            user.bodyInfo.bmi = "" + bmi;
        }

        user.bodyInfo.weight = String.valueOf(weight);
        return user;
    }

    /**
     * Returns null if the object cannot be serialized, for example when it does not implement
     * Serializable. Errors are only printed.
     */
    public static byte[] serialize(Object ui) {
        byte[] bytes = null;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(out);
            oos.writeObject(ui);
            oos.flush();
            bytes = out.toByteArray();

            oos.close();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * For example, 70 × 0.157473 = 11.023, which rounds half up to one decimal as 11.0.
     */
    public static float kgToStone(float weight) {
        float coeff = 0.157473f;
        BigDecimal rounded = new BigDecimal(weight * coeff);
        return rounded.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * Takes a bitmap of the window's decor view through the drawing cache, then drops the top rows
     * covered by the status bar.
     */
    private static Bitmap captureDecorView(Activity mActivity) {

        View view = mActivity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap screen = view.getDrawingCache();

        Rect frame = new Rect();
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the visible frame is the status bar height in pixels.
        int statusBarHeight = frame.top;

        int width = 0;
        int height = 0;
        DisplayMetrics dm = new DisplayMetrics(); //获取屏幕分辨率
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        display.getMetrics(dm);
        width = dm.widthPixels;
        height = dm.heightPixels;

        // The crop width and height come from the display metrics, so they assume the decor view
        // fills the display.
        Bitmap cropped = Bitmap.createBitmap(screen, 0, statusBarHeight, width, height
                - statusBarHeight);

        view.destroyDrawingCache();

        return cropped;
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel. For example,
        // 16 dp at density 2.75 gives 44.5, which becomes 44.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Reads a measurement packet of at least 17 unsigned values, each 0 to 255, into the user's
     * body info. A shorter packet returns the user unchanged.
     */
    static UserInfo applyMeasurement(int[] body, UserInfo user) {
        if (user == null) {
            return null;
        }

        if (body == null || body.length < 17) {
            return user;
        }

        float weight;
        BodyInfo bodyInfo = user.bodyInfo;
        // Bytes 4 and 5 form a big-endian weight in tenths. For example, 0x02 and 0xBC give 700 /
        // 10 = 70.0. This weight is used only for the BMI below, and bodyInfo.weight is not set.
        weight = (float) (((body[4] * 256) + body[5]) / 10.0);

        // If either fat byte is 255, all six composition fields are cleared instead of being
        // decoded.
        if ((body[6] == 255) || (body[7] == 255)) {
            bodyInfo.fat = "";
            bodyInfo.water = "";
            bodyInfo.muscle = "";
            bodyInfo.bone = "";
            bodyInfo.visceralFat = "";
            bodyInfo.calorie = "";
        } else {
            // Each pair is a big-endian value in tenths. For example, 0x00 and 0xC8 give 20.0.
            // Visceral fat is a single byte, and calorie is a pair with no scaling.
            bodyInfo.fat = String.valueOf((((body[6] * 256) + body[7])) / 10.0);
            bodyInfo.water = String.valueOf((((body[8] * 256) + body[9])) / 10.0);
            bodyInfo.muscle = String.valueOf((((body[10] * 256) + body[11])) / 10.0);
            bodyInfo.bone = String.valueOf((((body[12] * 256) + body[13])) / 10.0);
            bodyInfo.visceralFat = String.valueOf((body[14]));
            bodyInfo.calorie = String.valueOf((((body[15] * 256) + body[16])));
        }

        // The BMI is updated only when the height is positive; otherwise any earlier BMI is kept.
        int height = Integer.valueOf(user.height);
        if (height > 0) {
            BigDecimal bmiBd = new BigDecimal(weight * 10000.0 / (height * height));
            float bmi = bmiBd.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
            bodyInfo.bmi = "" + bmi;
        }

        user.bodyInfo = bodyInfo;
        return user;
    }

    /**
     * Returns null if the package manager lookup throws. The error is only printed.
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;
        try {
            pi = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi;
    }

    private static int[] toUnsignedIntArray(byte[] datas) {
        if (datas == null) {
            return null;
        }

        int[] retArray = new int[datas.length];
        for (int i = 0; i < datas.length; i++) {
            // Masking turns the signed byte into its unsigned value, so 0xBC, which is -68 as a
            // byte, becomes 188.
            retArray[i] = datas[i] & 0x00FF;
        }

        return retArray;
    }

    /**
     * A null body returns the user unchanged. Otherwise the bytes become unsigned values and
     * applyMeasurement does the decoding and checks the length.
     */
    public static UserInfo applyRawData(byte[] body, UserInfo user) {
        if (body == null) {
            return user;
        }

        int[] unsigned = new int[body.length];
        for (int i = 0; i < body.length; i++) {
            unsigned[i] = body[i] & 0xff;
        }

        return applyMeasurement(unsigned, user);
    }

    /**
     * Builds a fixed 5-byte packet: a constant first byte, then record index, gender, age and
     * height. Each value is cut to its low 8 bits, so a height of 175 is sent as 0xAF.
     */
    public static byte[] encodeUserPacket(UserInfo info) {
        byte[] userPacket = new byte[5];
        userPacket[0] = 0x10;
        userPacket[1] = (byte) info.recordIndex;
        userPacket[2] = info.gender;
        // The age comes from getAgeFromBirthday, so a missing or unparsable birthday is sent as 0.
        userPacket[3] = (byte) ScaleUtils.getAgeFromBirthday(info.birth);
        userPacket[4] = Integer.valueOf(info.height).byteValue();
        return userPacket;
    }

    public static float kgToPound(float weight) {
        float coeff = 2.2046225f;
        BigDecimal rounded = new BigDecimal(weight * coeff);
        // For example, 70 × 2.2046225 = 154.32, which rounds to 154.3.
        return rounded.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    // Get age auto-calculated by year of birthday.
    public static int getAgeFromBirthday(String strBirth) {
        // Null or empty input returns 0.
        if (TextUtils.isEmpty(strBirth)) {
            return 0;
        }

        int iYear = 0;
        try {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_PATTERN);
            // Formatting today and parsing it again drops the time of day, so both dates use the
            // same pattern.
            Date today = simpleDateFormat.parse(simpleDateFormat.format(calendar.getTime()));
            Date birth = simpleDateFormat.parse(strBirth);
            int yearNow = today.getYear();
            int yearBirth = birth.getYear();
            // Only the calendar years are subtracted, so the month and day are ignored, and a
            // birthday later this year still counts as a full year. The 1900 offset in getYear
            // cancels out in the subtraction. A parse failure returns 0.
            iYear = yearNow - yearBirth;
        } catch (Exception e) {
            iYear = 0;
        }
        return iYear;
    }

    /**
     * Returns 14 when the device model contains any of three listed model substrings, and 19
     * otherwise or when the model is null.
     */
    public static int getShakeThreshold() {
        if (null == Build.MODEL) {
            return 19;
        }
        if ((Build.MODEL.contains("I9308")) || (Build.MODEL.contains("I939")) || (Build.MODEL.contains("I9300"))) {
            return 14;
        }
        return 19;
    }

    public static String saveActivityScreenshot(Activity activity) {
        String fullFilePath = null;
        // The capture is done before any file work, so the screen is read as it looks at the time
        // of the call.
        Bitmap bmp = ScaleUtils.captureDecorView(activity);
        File dir = new File(Environment.getExternalStorageDirectory().toString()
                + ScaleUtils.SCALE_DIR_NAME);
        if (!dir.exists()) {
            dir.mkdir();
        }
        // Uses one fixed file name, so each call replaces the previous screenshot.
        File file = new File(dir.toString() + "/" + "scale_detail.png");
        if (file.exists()) {
            file.delete();
        }

        try {
            file.createNewFile();
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            fullFilePath = file.toString();
        } catch (Exception e) {
            fullFilePath = null;
            e.printStackTrace();
        }

        return fullFilePath;
    }

    public static String getBlankString() {
        return "";
    }

    /**
     * Reads versionCode from this app's own package info.
     */
    public static int getVersionCode(Context context) {
        PackageInfo pi = getPackageInfo(context);
        return pi.versionCode;
    }

    /**
     * Writes the string to the named file under a "scale" directory on external storage, which is
     * a different directory from SCALE_DIR_NAME, and returns the file. It returns null if storage
     * is not mounted or any step throws.
     */
    public static File writeToScaleFile(String data, String file) {
        // 判断是否可以对SDcard进行读写操作
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Log.d("TestFile",
                    "SD card is not avaiable/writeable right now.");
            return null;
        }
        // 获取SDCard的目录路径功能
        String path = Environment.getExternalStorageDirectory() + "/scale/";

        File dir = null;
        File scaleFile = null;
        try {
            dir = new File(path);
            scaleFile = new File(path + file);
            if (!dir.exists()) {
                Log.d("TestFile", "Create the path:" + path);
                // mkdir creates only the last directory level, which is enough because the
                // external storage root already exists when it is mounted.
                dir.mkdir();
            }
            if (!scaleFile.exists()) {
                Log.d("TestFile", "Create the file:" + file);
                scaleFile.createNewFile();
            }
            // Opening without append truncates the file, so each call replaces the earlier
            // contents. getBytes uses the platform default charset.
            try (FileOutputStream fos = new FileOutputStream(scaleFile)) {
                byte[] bytes = data.getBytes();
                fos.write(bytes);
            }
        } catch (Exception e) {
            Log.e("TestFile", "Error on writeFilToSD.");
            e.printStackTrace();
            return null;
        }

        return scaleFile;
    }
}
