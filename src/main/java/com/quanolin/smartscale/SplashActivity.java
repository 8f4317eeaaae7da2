/*
 * Shows the splash layout, asks once for agreement to the privacy terms, and then opens the main
 * screen through a deep link after a short delay. The agreement flag in the package-named
 * preferences decides the path: when it is set, navigation starts at once. Otherwise
 * PrivacyTipDialog reports the choice through onConfirm or onCancel, which store the flag and then
 * navigate or finish.
 */
package com.quanolin.smartscale;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.quanolin.smartscale.dialog.PrivacyTipDialog;
import com.quanolin.smartscale.dialog.TipClickListener;

public class SplashActivity extends BaseActivity implements  TipClickListener {

    /**
     * Stored as false on cancel, so the dialog appears again on the next launch.
     */
    private final String protocolKey = "PROTOCOL_AGREEMENT";
    private Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity_layout);
        if(!isProtocolAgreed()){
            PrivacyTipDialog privacyTipDialog = new PrivacyTipDialog(this);
            privacyTipDialog.setListener(this);
            privacyTipDialog.show();
        }else{
            navigateToMain();
        }

    }

    @Override
    public void onConfirm(String name) {
        saveProtocolAgreed(true);
        navigateToMain();
    }

    private void navigateToMain(){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("smartscale://main")));
                finish();
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        // Leaving during the delay, with back, must not open the main screen afterwards.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onCancel(String name) {
        saveProtocolAgreed(false);
        finish();
    }

    private void saveProtocolAgreed(boolean agreed){
        SharedPreferences pref = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(protocolKey, agreed);
        // commit stores the choice before the splash navigates or closes.
        editor.commit();
    }

    private boolean isProtocolAgreed(){
        SharedPreferences pref = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        // Reads false until a choice has been stored.
        return pref.getBoolean(protocolKey, false);
    }
}
