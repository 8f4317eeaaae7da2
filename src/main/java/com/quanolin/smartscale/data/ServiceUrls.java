/*
 * Holds the fixed blog and user-agreement addresses in Chinese and English. Each call picks one
 * from the app's current locale through ScaleUtils.isChineseLocale, so a locale change takes
 * effect on the next call.
 */
package com.quanolin.smartscale.data;

import com.quanolin.smartscale.SmartScaleApplication;

/**
 * 服务端地址
 */
public class ServiceUrls {
    public final static String blogUrlCn = "http://blog.smartscale.example/smartscale-cn/";
    public final static String blogUrlEn = "http://blog.smartscale.example/smartscale-en/";
    public final static String agreementUrlCn = "http://blog.smartscale.example/smartscale-useragreement-cn/";
    public final static String agreementUrlEn = "http://blog.smartscale.example/smartscale-useragreement-en/";

    /**
     * Any locale that ScaleUtils does not treat as Chinese gets the English address.
     */
    public static String getBlogUrl() {
        if (ScaleUtils.isChineseLocale(SmartScaleApplication.getInstance())) {
            return blogUrlCn;
        } else {
            return blogUrlEn;
        }
    }

    public static String getUserAgreementUrl() {
        if (ScaleUtils.isChineseLocale(SmartScaleApplication.getInstance())) {
            return agreementUrlCn;
        } else {
            return agreementUrlEn;
        }
    }
}
