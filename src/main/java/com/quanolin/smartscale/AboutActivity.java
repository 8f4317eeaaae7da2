/*
 * Shows the about screen. initViews runs from onCreate: it binds the layout and wires each
 * clickable row to onClick. It then sets the title and section visibility through refreshLayout,
 * and the version label through loadVersionName. Which sections appear depends on the locale check
 * and on the vendor number read from DeviceHelper. The activity registers itself on the
 * package-named preference file, so a change to the "vendor" key runs refreshLayout again. onClick
 * sends each row to the guidance deep link, an external app launch, the shop page, the permission
 * screen or an HtmlActivity page, and the close button finishes the activity.
 */
package com.quanolin.smartscale;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanolin.smartscale.data.ScaleUtils;
import com.quanolin.smartscale.data.ServiceUrls;

/**
 * The activity implements both listener interfaces itself, so every view wired in initViews and
 * the preference file registered in onCreate deliver their events to this one object.
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener, SharedPreferences.OnSharedPreferenceChangeListener {
    // 标题
    TextView titleText;
    // 版本号
    TextView versionText;
    // 新手指引
    LinearLayout welcomeLayout;
    // 联系我们一级菜单
    LinearLayout contactContainer;
    // 旗舰店
    LinearLayout shopContainer;
    // 电销电话
    LinearLayout phoneLayout;

    /**
     * Picks one of three layouts. A Chinese locale with vendor 7 gets the vendor title and shows
     * the shop and phone rows. A Chinese locale with any other vendor except 20 gets the generic
     * title and only the contact menu. Every other case, including vendor 20 in a Chinese locale,
     * gets the generic title and hides all three. Each branch sets all three containers, so
     * running it again after a vendor change leaves nothing visible from the previous layout.
     */
    private void refreshLayout() {
        // The vendor is read on every call rather than cached, which is what lets
        // onSharedPreferenceChanged redraw the screen with a new value.
        int vendor = DeviceHelper.getInstance().getVendor();
        Context context = getApplicationContext();
        // 国内版
        if (ScaleUtils.isChineseLocale(context) && vendor != 20) {
            if (vendor == 7) {
                titleText.setText("关于 Norvale");
                shopContainer.setVisibility(View.VISIBLE);
                phoneLayout.setVisibility(View.VISIBLE);
                contactContainer.setVisibility(View.GONE);
            } else {
                titleText.setText(R.string.About);
                shopContainer.setVisibility(View.GONE);
                phoneLayout.setVisibility(View.GONE);
                contactContainer.setVisibility(View.VISIBLE);
            }
        } else { // 国际版
            titleText.setText(R.string.About);
            contactContainer.setVisibility(View.GONE);
            shopContainer.setVisibility(View.GONE);
            phoneLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 包管理器获取应用版本号
     */
    void loadVersionName() {
        String versionName = "";
        PackageManager packageManager = getPackageManager();

        try {
            // Flags 0 asks only for the basic package info of this app's own package; a failed
            // lookup is only logged and falls through with the empty name.
            PackageInfo info = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // A failed lookup or a null or empty versionName skips setText, so versionText keeps the
        // text the layout gives it.
        if (!TextUtils.isEmpty(versionName)) {
            versionText.setText(versionName);
        }
    }

    void initViews() {
        // Must run before any findViewById, because every field below comes from this layout.
        setContentView(R.layout.about_activity_layout);

        titleText = findViewById(R.id.title);

        versionText = (TextView) findViewById(R.id.version_text);

        welcomeLayout = (LinearLayout) findViewById(R.id.welcome_lay);
        welcomeLayout.setOnClickListener(this);

        LinearLayout contactLayout = (LinearLayout) findViewById(R.id.contact_lay);
        contactLayout.setOnClickListener(this);
        contactContainer = findViewById(R.id.contact_container);

        TextView walletAccountText = findViewById(R.id.wechat_account);
        // The label is chosen once here through getHushOrTitleRes. The preference listener only
        // calls refreshLayout, so this text keeps the vendor choice made at creation.
        walletAccountText.setText(getHushOrTitleRes(R.string.Mname));

        // 旗舰店
        shopContainer = findViewById(R.id.shop_container);
        shopContainer.setOnClickListener(this);
        // 电销电话
        phoneLayout = findViewById(R.id.phone_layout);

        // 闭
        findViewById(R.id.close).setOnClickListener(this);
        // 权限设置
        findViewById(R.id.permission_settings_box).setOnClickListener(this);
        // 隐私
        findViewById(R.id.privacy_policy_box).setOnClickListener(this);
        // 协议
        findViewById(R.id.user_agreement_box).setOnClickListener(this);


        // Runs only after every field is bound, since it dereferences titleText and the three
        // containers; loadVersionName likewise needs versionText to be bound first.
        refreshLayout();

        loadVersionName();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.welcome_lay:
                // Opens guidance through the custom smartscale scheme rather than an explicit
                // class, so whichever activity declares a matching intent filter handles it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("smartscale://guidance")));
                break;
            case R.id.contact_lay:
                // Launches the launcher activity of a fixed external package in a new task. Any
                // failure, such as ActivityNotFoundException when that package is not installed,
                // is swallowed, and the click then does nothing.
                try {
                    Intent intent = new Intent();
                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cmp);
                    startActivityForResult(intent, 0);
                } catch (Exception ignored) {
                }

                break;
            case R.id.close:
                finish();
                break;
            case R.id.shop_container:
                // 旗舰店
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://shop.example/mshop/gethomepage?venderid=10001")));
                break;
            case R.id.privacy_policy_box:
                // The privacy row opens the URL from ServiceUrls.getBlogUrl in HtmlActivity; the
                // agreement row below opens getUserAgreementUrl the same way.
                HtmlActivity.start(this, ServiceUrls.getBlogUrl());
                break;
            case R.id.permission_settings_box:
                startActivity(new Intent(this, PermissionSettingActivity.class));
                break;
            case R.id.user_agreement_box:
                HtmlActivity.start(this, ServiceUrls.getUserAgreementUrl());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();

        // Paired with the unregister call in onDestroy on the same file name, so the activity
        // receives preference changes only between creation and destruction.
        getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the vendor key triggers a redraw; changes to any other key in the shared file are
        // ignored.
        if ("vendor".equals(key)) {
            refreshLayout();
        }
    }

    /**
     * 厂商为 39 时返回 wechat_hush 字符串资源id，否则返回传入的资源id
     */
    private int getHushOrTitleRes(int localTitleId) {
        int contactLogoId = DeviceHelper.getInstance().getVendor();
        return contactLogoId == 39 ? R.string.wechat_hush : localTitleId;
    }

}
