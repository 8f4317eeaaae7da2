/*
 * Shows a full-screen explanation for one of four permission kinds, chosen by the int "type" extra
 * that start puts in the intent. The type codes are 0 Bluetooth, 1 location, 2 camera and 3 photo,
 * the same codes the settings screen passes. initViews reads the type once, looks up the matching
 * title and description strings, and wires the close button to finish the screen.
 */
package com.quanolin.smartscale;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class PermissionDetailActivity extends BaseActivity {

    private int permissionType;

    private String getPermissionTitle(int type) {
        // Starts as the Bluetooth title so a type outside 0–3 still shows Bluetooth text. The case
        // 0 branch gives the same result.
        String title = getString(R.string.bluetoothAuthDetailTitle);
        switch (type) {
            case 0:
                title = getString(R.string.bluetoothAuthDetailTitle);
                break;
            case 1:
                title = getString(R.string.locationAuthDetailTitle);
                break;
            case 2:
                title = getString(R.string.cameraAuthDetailTitle);
                break;
            case 3:
                title = getString(R.string.photoAuthDetailTitle);
                break;
        }

        return title;
    }

    private String getPermissionDesc(int type) {
        // Same fallback as the title: any code other than 1, 2 or 3 gives the Bluetooth
        // description.
        String title = getString(R.string.bluetoothAuthDesc);
        switch (type) {
            case 0:
                title = getString(R.string.bluetoothAuthDesc);
                break;
            case 1:
                title = getString(R.string.locationAuthDesc);
                break;
            case 2:
                title = getString(R.string.cameraAuthDesc);
                break;
            case 3:
                title = getString(R.string.photoAuthDesc);
                break;
        }
        return title;
    }

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, PermissionDetailActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_detail);
        initViews();
    }

    private void initViews() {
        // A missing extra reads as 0, so the screen then shows Bluetooth.
        permissionType = getIntent().getIntExtra("type", 0);

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleText = (TextView) findViewById(R.id.title);
        detailText = (TextView) findViewById(R.id.tv_permission_detail);
        titleText.setText(getPermissionTitle(permissionType));
        detailText.setText(getPermissionDesc(permissionType));
    }

    private TextView titleText;
    private TextView detailText;
}
