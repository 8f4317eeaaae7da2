package com.quanolin.smartscale.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.Serializable;
import java.math.BigDecimal;

public class UserInfo implements Serializable {
    /*** The constant serialVersionUID.*/
    private static final long serialVersionUID = -1925114272299021250L;
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;

    public byte gender;
    public int height;
    public String name;
    public String birth;
    public String note;
    /**
     * Never null after construction, so getWeightByUnit can read weight without a null check on
     * bodyInfo.
     */
    public BodyInfo bodyInfo = new BodyInfo();
    public Bitmap photo;
    public int age;
    public int recordIndex;


    /**
     * weight holds kilograms, and an empty weight returns 0. For 70 kg, stones give 70 × 0.157473
     * = 11.02 → 11.0, and pounds give 70 × 2.20462 = 154.32 → 154.3; kilograms too are rounded
     * half up to one decimal.
     */
    public float getWeightByUnit(Context mContext) {
        if (TextUtils.isEmpty(bodyInfo.weight)) {
            return 0;
        }
        String weightUnit = ScaleUtils.getWeightUnit(mContext);
        if ("St.".equalsIgnoreCase(weightUnit)) {
            //1千克等于0.157473英石  保留一位小数，四舍五入
            return new BigDecimal(Float.parseFloat(bodyInfo.weight) * 0.157473).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        } else if ("Lb.".equalsIgnoreCase(weightUnit)) {
            //1千克等于2.20462lb  保留一位小数，四舍五入
            return new BigDecimal(Float.parseFloat(bodyInfo.weight) * 2.20462).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        } else {
            return new BigDecimal(Float.parseFloat(bodyInfo.weight)).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        }
    }

    @Override
    public boolean equals(Object o) {
        // Equality is by name only. A user with an empty name equals nothing, not even itself.
        if (TextUtils.isEmpty(name)) return false;
        if (o instanceof UserInfo) {
            UserInfo other = (UserInfo) o;
            if (name.equals(other.name)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // By name, as equals compares.
        return name == null ? 0 : name.hashCode();
    }

    @Override
    public String toString() {
        return "name:" + name;
    }

}
