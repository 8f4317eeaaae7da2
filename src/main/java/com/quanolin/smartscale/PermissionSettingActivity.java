/*
 * Lists four access items (Bluetooth, location, camera, photo), each with a status label and a
 * description ending in a "look detail" link. onResume calls refreshStatus each time the screen
 * returns to the front, so the labels and the granted flags are rebuilt after the user comes back
 * from system settings. onClick reads those flags: tapping an item that is not yet granted opens
 * this app's system details page for a permission, or the Bluetooth settings for Bluetooth, and
 * tapping a granted item does nothing. The detail links pass the shared type codes 0–3 to
 * PermissionDetailActivity.
 */
package com.quanolin.smartscale;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quanolin.smartscale.widget.SpanUtils;
import com.quanolin.vtble.BleSdk;

public class PermissionSettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close: {
                finish();
            }
            break;
            case R.id.camera_status_box: {
                // These flags come from the last refreshStatus, which onResume runs before the
                // screen takes input.
                if (!cameraGranted) {
                    openAppSettings();
                }
            }
            break;
            case R.id.photo_status_box: {
                if (!photoGranted) {
                    openAppSettings();
                }
            }
            break;
            case R.id.ble_status_box: {
                if (!bleEnabled) {
                    Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                    startActivity(intent);
                }
            }
            break;
            case R.id.location_status_box: {
                if (!locationGranted) {
                    openAppSettings();
                }
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_setting);
        bindViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshStatus();
    }

    private void refreshStatus() {
        // Below API 23 permissions are granted at install time and checkSelfPermission does not
        // exist, so all three count as granted there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            locationGranted = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            cameraGranted = checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            // The photo item is judged by WRITE_EXTERNAL_STORAGE alone.
            photoGranted = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        } else {
            locationGranted = true;
            cameraGranted = true;
            photoGranted = true;
        }

        // Bluetooth has no permission check here; its status is whether the adapter is switched
        // on, as BleSdk reports it.
        bleEnabled = BleSdk.getInstance().isBluetoothEnabled();
        bleStatusText.setText(bleEnabled ? R.string.authSetOpened : R.string.authSetToSet);
        locationStatusText.setText(locationGranted ? R.string.authSetOpened : R.string.authSetToSet);
        cameraStatusText.setText(cameraGranted ? R.string.authSetOpened : R.string.authSetToSet);
        photoStatusText.setText(photoGranted ? R.string.authSetOpened : R.string.authSetToSet);
    }

    private void bindViews() {
        findViewById(R.id.close).setOnClickListener(this);

        findViewById(R.id.camera_status_box).setOnClickListener(this);
        cameraStatusText = (TextView) findViewById(R.id.tv_camera_status);
        cameraDetailText = ((TextView) findViewById(R.id.camera_detail));

        findViewById(R.id.photo_status_box).setOnClickListener(this);
        photoStatusText = (TextView) findViewById(R.id.tv_photo_status);
        photoDetailText = ((TextView) findViewById(R.id.photo_detail));

        findViewById(R.id.ble_status_box).setOnClickListener(this);
        bleStatusText = (TextView) findViewById(R.id.tv_ble_status);
        bleDetailText = ((TextView) findViewById(R.id.ble_detail));

        findViewById(R.id.location_status_box).setOnClickListener(this);
        locationStatusText = (TextView) findViewById(R.id.tv_location_status);
        locationDetailText = ((TextView) findViewById(R.id.location_detail));

        // Must run after the detail fields above are bound, because getDetailView reads them. The
        // codes 0–3 are the same ones PermissionDetailActivity reads from its "type" extra.
        addDetailLink(0);
        addDetailLink(1);
        addDetailLink(2);
        addDetailLink(3);
    }

    private TextView getDetailView(int permissionType) {
        // Any code outside 0–3 falls back to the Bluetooth detail view.
        TextView view = bleDetailText;

        switch (permissionType) {
            case 0:
                view = bleDetailText;
                break;
            case 1:
                view = locationDetailText;
                break;
            case 2:
                view = cameraDetailText;
                break;
            case 3:
                view = photoDetailText;
                break;
        }
        return view;
    }

    private String getDescription(int permissionType) {
        // Starts as the Bluetooth description, so unknown codes fall back to it, like
        // getDetailView.
        String title = getString(R.string.authSetBLEDesc);
        switch (permissionType) {
            case 0:
                title = getString(R.string.authSetBLEDesc);
                break;
            case 1:
                title = getString(R.string.authSetLocationDesc);
                break;
            case 2:
                title = getString(R.string.authSetCameraDesc);
                break;
            case 3:
                title = getString(R.string.authSetPhotoDesc);
                break;
        }
        return title;
    }


    private void addDetailLink(final int permissionType) {
        // Builds one span string: the description, a 10-unit space, then the detail label in the
        // link color. The click span covers only that last label. permissionType is final so the
        // anonymous ClickableSpan can capture it.
        SpanUtils.with(getDetailView(permissionType))
                .append(getDescription(permissionType)).appendSpace(10)
                .append(getString(R.string.authSetLookDetailLabel)).setForegroundColor(getResources().getColor(R.color.color_detail))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        PermissionDetailActivity.start(PermissionSettingActivity.this, permissionType);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // Removes the default underline so the link is marked by its color alone.
                        ds.setUnderlineText(false);
                    }
                })
                .create();

    }

    private void openAppSettings() {
        // A "package:" URI with this app's name makes ACTION_APPLICATION_DETAILS_SETTINGS open
        // this app's own system page, where the user can grant permissions.
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
        startActivity(intent);
    }

    private TextView cameraStatusText;
    private TextView cameraDetailText;
    private TextView photoStatusText;
    private TextView photoDetailText;
    private TextView bleStatusText;
    private TextView bleDetailText;
    private TextView locationStatusText;
    private TextView locationDetailText;

    private boolean photoGranted;
    private boolean locationGranted;
    private boolean cameraGranted;
    private boolean bleEnabled;
}
