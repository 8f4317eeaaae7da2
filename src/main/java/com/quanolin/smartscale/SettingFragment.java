package com.quanolin.smartscale;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import core.util.ble.BleHelper;

import com.quanolin.smartscale.ble.DeviceEvent;
import com.quanolin.smartscale.data.ScaleUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingFragment extends Fragment implements View.OnClickListener,
        SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Last connection state seen: MainActivity supplies it when the view is created, and each
     * DeviceEvent replaces it. onClick reads it to choose between scanning and stopping.
     */
    private DeviceEvent.ConnectionStatus status;
    TextView bleStatusText;
    ImageView bleRefresh;
    TextView vendorText;
    TextView unitText;
    TextView alarmStatus;
    LinearLayout feedBackContainer;
    LinearLayout vendorInfoLayout;
    BleHelper bleHelper;
    BroadcastReceiver receiver;
    ObjectAnimator refreshAnimator;
    LinearLayout bindContainer;
    /**
     * Request code passed to startActivityForResult when the reminder screen is opened.
     */
    private static final int REQUEST_REMIND = 1;
    private TextView aboutText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.settingfragment_layout, container, false);
        //ble
        bleStatusText = (TextView) view.findViewById(R.id.ble_status_text);
        bleRefresh = (ImageView) view.findViewById(R.id.ble_refresh);
        view.findViewById(R.id.ble_vendor_info).setOnClickListener(this);
        view.findViewById(R.id.ble_connect).setOnClickListener(this);
        // Rotates from 0 to -360 degrees, so the icon turns counterclockwise. It repeats forever
        // at a constant speed, one turn per 2000 ms, and updateStatus runs it only while
        // connecting.
        refreshAnimator = ObjectAnimator.ofFloat(bleRefresh, "rotation", 0.0f, -360.0f);
        refreshAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        refreshAnimator.setRepeatMode(ObjectAnimator.RESTART);
        refreshAnimator.setInterpolator(new LinearInterpolator());
        refreshAnimator.setDuration(2000);
        //bind container
        bindContainer = (LinearLayout) view.findViewById(R.id.bind_container);
        feedBackContainer = (LinearLayout) view.findViewById(R.id.feed_back_container);
        view.findViewById(R.id.sns_bind_lay).setOnClickListener(this);

        //remind
        view.findViewById(R.id.remind_lay).setOnClickListener(this);
        alarmStatus = (TextView) view.findViewById(R.id.alarm_status);
        // Reminder codes 0 to 3 map to closed, daily, weekly and monthly. Any other value leaves
        // the layout's default text. onSharedPreferenceChanged repeats the same mapping.
        int remindType = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE)
                .getInt("remind_type", 0);
        if (remindType == 0) {
            alarmStatus.setText(R.string.Close);
        } else if (remindType == 1) {
            alarmStatus.setText(R.string.daily);
        } else if (remindType == 2) {
            alarmStatus.setText(R.string.weekly);
        } else if (remindType == 3) {
            alarmStatus.setText(R.string.monthly);
        }
        //unit
        view.findViewById(R.id.unit_lay).setOnClickListener(this);
        unitText = (TextView) view.findViewById(R.id.unit_text);
        // The unit is compared without regard to case against "St." and "Lb.". Any other value,
        // including an unknown one, shows the ISO label.
        String scaleUnit = ScaleUtils.getWeightUnit(getActivity());
        if ("St.".equalsIgnoreCase(scaleUnit)) {
            unitText.setText(R.string.InchST);
        } else if ("Lb.".equalsIgnoreCase(scaleUnit)) {
            unitText.setText(R.string.InchLB);
        } else {
            unitText.setText(R.string.ISO);
        }
        //feedBack
        view.findViewById(R.id.feed_back_lay).setOnClickListener(this);
        //about
        view.findViewById(R.id.about_lay).setOnClickListener(this);
        aboutText = (TextView) view.findViewById(R.id.about);
        view.findViewById(R.id.introduction_lay).setOnClickListener(this);

        // The cast requires the host to be MainActivity. updateStatus runs only after
        // bleStatusText and bleRefresh are assigned, because it writes to both.
        status = ((MainActivity) getActivity()).getDeviceStatus();
        updateStatus(status);
        // This is the same ble_vendor_info view that receives clicks above. The two update calls
        // below need vendorInfoLayout, vendorText, bindContainer, feedBackContainer and aboutText
        // to be assigned first.
        vendorInfoLayout = view.findViewById(R.id.ble_vendor_info);
        vendorText = (TextView) vendorInfoLayout.findViewById(R.id.ble_vendor_text);
        updateVendorInfo();
        updateAboutVisibility();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy. Events reach onDeviceEvent on the main thread.
        EventBus.getDefault().register(this);
        bleHelper = new BleHelper(getActivity());

        IntentFilter filter = new IntentFilter();
        getActivity().registerReceiver(receiver, filter);
        // Listens on the same package-named preferences file that this class reads and writes. It
        // is removed in onDestroy.
        getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * Maps a state to the status text, the icon and the animation. Connected shows the close icon
     * and stops the spin. Connecting shows the refresh icon and spins it. Disconnected shows the
     * refresh icon at rest. Null and other values leave the views as they are.
     */
    public void updateStatus(DeviceEvent.ConnectionStatus connectionStatus) {
        if (connectionStatus != null) {
            switch (connectionStatus) {
                case DEVICE_CONNECTED:
                    bleStatusText.setText(R.string.device_connected);
                    bleRefresh.setImageResource(R.drawable.ic_close_button);
                    if (refreshAnimator != null) {
                        refreshAnimator.cancel();
                    }
                    break;
                case DEVICE_CONNECTING:
                    bleStatusText.setText(R.string.device_connecting);
                    bleRefresh.setImageResource(R.mipmap.refresh);
                    if (refreshAnimator != null) {
                        // Cancelling before starting restarts the spin from its first frame on
                        // each connecting update.
                        refreshAnimator.cancel();
                        refreshAnimator.start();
                    }
                    break;
                case DEVICE_DISCONNECTED:
                    bleStatusText.setText(R.string.no_device);
                    bleRefresh.setImageResource(R.mipmap.refresh);
                    if (refreshAnimator != null) {
                        refreshAnimator.cancel();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Removed here to match its registration in onCreate, so no preference change reaches views of a
        // destroyed fragment.
        getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(this);
        // The animator repeats forever and never ends on its own, so it is stopped here.
        if (refreshAnimator != null) {
            refreshAnimator.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ble_vendor_info:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("smartscale://vendor")));
                break;
            case R.id.ble_connect:
                // Disconnected starts a permission check and scan, and connected calls
                // stopScanning. Connecting or null does nothing.
                if (status == DeviceEvent.ConnectionStatus.DEVICE_DISCONNECTED) {
                    ((MainActivity) requireActivity()).checkPermissionsAndScan();
                } else if (status == DeviceEvent.ConnectionStatus.DEVICE_CONNECTED) {
                    ((MainActivity) requireActivity()).stopScanning();
                }
                break;
            case R.id.remind_lay:
                startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("smartscale://remindme")), REQUEST_REMIND);
                break;
            case R.id.unit_lay:
                // The item order is ISO, lb, st, and the which index picks the stored value. For
                // example, tapping the second item (which == 1) stores "Inch" and shows the InchLB
                // label.
                new AlertDialog.Builder(getActivity()).setItems(new String[]{getActivity().getResources().getString(R.string.ISO),
                        getActivity().getResources().getString(R.string.InchLB),
                        getActivity().getResources().getString(R.string.InchST)}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SharedPreferences.Editor editor = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE).edit();
                        if (which == 0) {
                            unitText.setText(R.string.ISO);
                            editor.putString("unit", "ISO");
                        } else if (which == 1) {
                            unitText.setText(R.string.InchLB);
                            editor.putString("unit", "Inch");
                        } else if (which == 2) {
                            unitText.setText(R.string.InchST);
                            editor.putString("unit", "Inch st");
                        }
                        // commit writes synchronously and notifies registered listeners. That
                        // includes this fragment, so onSharedPreferenceChanged sets the same label
                        // again from the stored value.
                        editor.commit();
                    }
                }).show();
                break;
            case R.id.about_lay:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("smartscale://about")));
                break;
            case R.id.introduction_lay:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("smartscale://introduction")));
                break;
            case R.id.feed_back_lay:
                // SENDTO with a mailto URI limits the choice to email apps. The body opens with
                // blank lines for the user's message, followed by the version code, device model
                // and OS version. The chooser title is empty.
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:customer_care@mail.example"));
                intent.putExtra(Intent.EXTRA_SUBJECT, "FeedBack");
                intent.putExtra(Intent.EXTRA_TEXT, "\n\n\n" + "\n" + "SW: " + ScaleUtils.getVersionCode(getActivity())
                        + "\n" + "Phone: " + ScaleUtils.getDeviceModel() + ", Android: "
                        + ScaleUtils.getOsVersion());
                startActivity(Intent.createChooser(intent, ""));
                break;
            default:
                break;
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if ("unit".equals(key)) {
            // Read with the default "ISO", so a removed key shows the ISO label. Matches are exact
            // apart from case, so "Inch" never catches "Inch st". An unknown value leaves the
            // label unchanged.
            if ("ISO".equalsIgnoreCase(sharedPreferences.getString("unit", "ISO"))) {
                unitText.setText(R.string.ISO);
            } else if ("Inch".equalsIgnoreCase(sharedPreferences.getString("unit", "ISO"))) {
                unitText.setText(R.string.InchLB);
            } else if ("Inch st".equalsIgnoreCase(sharedPreferences.getString("unit", "ISO"))) {
                unitText.setText(R.string.InchST);
            }
        } else if ("remind_type".equals(key)) {
            int remindType = sharedPreferences.getInt(key, 0);
            if (remindType == 0) {
                alarmStatus.setText(R.string.Close);
            } else if (remindType == 1) {
                alarmStatus.setText(R.string.daily);
            } else if (remindType == 2) {
                alarmStatus.setText(R.string.weekly);
            } else if (remindType == 3) {
                alarmStatus.setText(R.string.monthly);
            }
        } else if ("vendor".equals(key)) {
            // A vendor change affects both the vendor row and the about section, so both are
            // redrawn.
            updateVendorInfo();
            updateAboutVisibility();
        }
    }


    private void updateVendorInfo() {
        // The row is hidden for unsupported devices and for vendor codes 7 and 40. Otherwise it is
        // shown with the name resource from ScaleUtils.
        if (ScaleUtils.isSupportedDevice(getActivity())) {
            int vendor = DeviceHelper.getInstance().getVendor();
            if (vendor == 7 || vendor == 40) {
                vendorInfoLayout.setVisibility(View.GONE);
            } else {
                vendorInfoLayout.setVisibility(View.VISIBLE);
                vendorText.setText(ScaleUtils.getVendorNameRes(getActivity()));
            }
        } else {
            vendorInfoLayout.setVisibility(View.GONE);
        }
    }

    private void updateAboutVisibility() {
        int vendor = DeviceHelper.getInstance().getVendor();
        // A non-Chinese locale or vendor 20 hides feedback and uses the generic About label.
        // Vendor 7 in a Chinese locale shows feedback with a literal about text. All other vendors
        // show feedback with the generic label. bindContainer is hidden in every branch.
        if (vendor == 20 || !ScaleUtils.isChineseLocale(getActivity())) {
            bindContainer.setVisibility(View.GONE);
            feedBackContainer.setVisibility(View.GONE);
            aboutText.setText(R.string.About);
        } else if (vendor == 7) {
            bindContainer.setVisibility(View.GONE);
            feedBackContainer.setVisibility(View.VISIBLE);
            aboutText.setText("关于  Norvale 称称");
        } else {
            bindContainer.setVisibility(View.GONE);
            feedBackContainer.setVisibility(View.VISIBLE);
            aboutText.setText(R.string.About);
        }

    }

    /**
     * Must run on the main thread because updateStatus touches views. Storing the status keeps
     * onClick's connect or stop choice current.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceEvent(DeviceEvent event) {
        status = event.getStatus();
        updateStatus(status);
    }


}
