/*
 * Shows the stored users as swipeable pages, at most eight, with an add-user page at the end when
 * there is room, plus a BLE status line and a weight-edit button. Once an EventBus event reports
 * DEVICE_CONNECTED, the fragment installs bleCallback on the device; readings then either pick the
 * current user, open a user selector, or open user creation, and those activities report back
 * through onActivityResult. Add, edit and delete broadcasts rebuild the pages through
 * populateUserViews, which refills the shared userViews list. Every rebuild also installs a fresh
 * UserPagerAdapter. The view fields are set in onCreateView, and both the receiver and the
 * callback rely on them.
 */
package com.quanolin.smartscale;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.PagerAdapter;

import com.google.gson.Gson;

import com.quanolin.smartscale.ble.ApiResponse;
import com.quanolin.smartscale.ble.DeviceEvent;
import com.quanolin.smartscale.data.BodyInfo;
import com.quanolin.smartscale.data.ScaleUtils;
import com.quanolin.smartscale.data.UserInfo;
import com.quanolin.smartscale.widget.NodesRadioGroup;
import com.quanolin.vtble.model.BodyInput;
import com.quanolin.vtble.ScaleDevice;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Hosts the user carousel and routes scale readings to a user; it is its own click listener for
 * the arrow and weight-edit buttons.
 */
public class MainUserFragment extends Fragment implements View.OnClickListener {

    private static final String LOG_TAG = "MainUserFragment";

    /**
     * Broadcast actions handled by userReceiver; each one rebuilds the pages and picks the page to
     * show.
     */
    private static final String EDIT_USER_ACTION = "com.quanolin.smartscale.edituser";
    public static final String ADD_USER_ACTION = "com.quanolin.smartscale.addnewuser";
    public static final String DELETE_USER_ACTION = "com.quanolin.smartscale.deletenewuser";

    /**
     * Request codes that tell onActivityResult which launched activity is returning.
     */
    private static final int REQUEST_WEIGHT_EDIT = 11;
    /**
     * Caps the total page count, not just the users: 3 users give 4 pages, while 8 or more users
     * give 8 pages and no add-user page.
     */
    private static final int MAX_USER_VIEWS = 8;
    private static final int REQUEST_SELECT_USER = 111;
    private static final int REQUEST_CREATE_USER = 222;

    /**
     * The pages themselves; the adapter reads this list directly, so any rebuild must be followed
     * by a new adapter.
     */
    private ArrayList<MainUserItemView> userViews = new ArrayList<>();
    private ViewPager userViewPager;
    private UserPagerAdapter pagerAdapter;
    private Button leftButton, rightButton;
    private TextView bleStatusText;
    private ImageView bleStatusImage;
    private NodesRadioGroup nodeRadioGroup;
    private BroadcastReceiver userReceiver;
    /**
     * Parent passed to onCreateView, kept only so page inflation gets matching layout params.
     */
    private ViewGroup container;
    /**
     * Last status and device from EventBus; the status is kept so onCreateView can show a state
     * that arrived before the view existed.
     */
    private DeviceEvent.ConnectionStatus deviceStatus;
    private ScaleDevice bleDevice;
    /**
     * Index of the user a reading was assigned to, or -1 before any; written on the callback's
     * thread and read inside the posted UI runnable.
     */
    private int selectedIndex = -1;
    private ImageButton weightEditButton;
    /**
     * Weight held while the create-user activity runs, then applied to the new first user in
     * onActivityResult.
     */
    private float pendingWeight;
    /**
     * Clears and refills userViews with one inflated page per stored user up to the cap, then
     * appends an empty page when below it. For example, 2 users give 3 pages and 3 radio nodes.
     */
    private void populateUserViews() {
        ArrayList<UserInfo> infoList = ScaleUtils.getUserList(getActivity());
        userViews.clear();
        int count = Math.min(infoList.size(), MAX_USER_VIEWS);
        for (int i = 0; i < count; i++) {
            UserInfo info = infoList.get(i);
            MainUserItemView userItemView = (MainUserItemView) LayoutInflater.from(getActivity())
                    .inflate(R.layout.main_user_item_lay, container, false);
            userItemView.setUser(info);
            userViews.add(userItemView);
        }
        // Same test as count < MAX_USER_VIEWS, since count only drops below the cap when the list
        // does.
        if (infoList.size() < MAX_USER_VIEWS) {
            MainUserItemView addUserItemView = (MainUserItemView) LayoutInflater.from(getActivity())
                    .inflate(R.layout.main_user_item_lay, container, false);
            addUserItemView.setUser(null);
            userViews.add(addUserItemView);
        }
        nodeRadioGroup.setNodeCount(userViews.size());
    }

    /**
     * Requires the host activity to be MainActivity, otherwise the cast throws.
     */
    private void refreshMainActivity() {
        ((MainActivity) getActivity()).selectUserTab();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes both registrations made in onCreate; any exception here is ignored.
        try {
            EventBus.getDefault().unregister(this);
            getActivity().unregisterReceiver(userReceiver);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.left_btn) {
            // The arrows only move the pager; onPageSelected then syncs the radio node and the
            // edit button.
            int index = userViewPager.getCurrentItem();
            if (index > 0)
                userViewPager.setCurrentItem(index - 1, true);
        } else if (id == R.id.right_btn) {
            int index = userViewPager.getCurrentItem();
            if (index < userViews.size())
                userViewPager.setCurrentItem(index + 1, true);
        } else if (id == R.id.weight_edit) {
            // Opens the weight editor through the custom URI scheme; the entered weight returns
            // under REQUEST_WEIGHT_EDIT.
            startActivityForResult(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("smartscale://weightedit")), REQUEST_WEIGHT_EDIT);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the refresh when the view is not yet created or the current item has no page.
        if (userViewPager != null && userViews.size() > userViewPager.getCurrentItem()) {
            pagerAdapter.notifyDataSetChanged();
            // Refresh user info
            MainUserItemView pageView = userViews.get(userViewPager.getCurrentItem());
            pageView.refreshUserView();
        }
    }

    /**
     * With any stored user, passes the weight to the selector as a query value, e.g. weight=65.5.
     * With none, it keeps the weight in pendingWeight and starts user creation.
     */
    private void selectUser(float weight) {
        Log.d(LOG_TAG, "selectUser: " + weight);
        if (ScaleUtils.getUserList(getActivity()).size() > 0) {
            Log.d(LOG_TAG, "selectUser: 1");
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("smartscale://userselector?weight=" + weight));
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, REQUEST_SELECT_USER);
        } else {
            Log.d(LOG_TAG, "selectUser: 2");
            // create a new user
            pendingWeight = weight;
            Toast.makeText(getActivity(), R.string.create_new_user, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("smartscale://createnewuser"));
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, REQUEST_CREATE_USER);
        }
    }

    /**
     * Installed on the device in updateDeviceStatus. Model updates run on the callback's thread,
     * and all view changes are posted with runOnUiThread.
     */
    private ScaleDevice.DataCallback bleCallback = new ScaleDevice.DataCallback() {
        @Override
        public void onDataReceived(String device) {
            super.onDataReceived(device);
            // Empty payloads are ignored, and so is JSON that Gson maps to null.
            if (!TextUtils.isEmpty(device)) {
                ApiResponse response = new Gson().fromJson(device, ApiResponse.class);
                if (response == null)
                    return;
                // A 200 code carries a weight; any other code is treated as a body-composition
                // report for the current user.
                if (response.getCode() == 200) {
                    float weight = (float) response.getDetails().getWeight();
                    // Zero or negative weights do nothing.
                    if (weight > 0) {
                        // ScaleUtils decides whether the weight belongs to its current user; if
                        // so, that user's index becomes the selected page.
                        if (ScaleUtils.isCurrentWeightMatch(weight)) {
                            selectedIndex = ScaleUtils.getCurrentIndex();
                            int index = selectedIndex;
                            UserInfo userInfo = ScaleUtils.getUserList(getContext()).get(index);
                            // Only the in-memory entry's weight changes; this branch makes no save
                            // call.
                            userInfo.bodyInfo.weight = String.valueOf(weight);
                            // The page switch is posted only for an index that has a page, but the
                            // profile is sent to the device either way.
                            if (index >= 0 && index < userViews.size())
                                getActivity().runOnUiThread(() -> {
                                    showUserPage(selectedIndex, true);
                                    refreshMainActivity();
                                });
                            setUserInfo(userInfo);
                        } else
                            // Select user
                            getActivity().runOnUiThread(() -> {
                                selectUser(weight);
                            });
                    }
                } else {
                    // Reports are always attributed to ScaleUtils' current index, not to
                    // selectedIndex.
                    final int index = ScaleUtils.getCurrentIndex();
                    final UserInfo userInfo = ScaleUtils.getUserList(getContext()).get(index);
                    BodyInfo bodyInfo = userInfo.bodyInfo;
                    ApiResponse.BodyReport report = response.getDetails();

                    // Each metric is stored as its string form, e.g. a fat ratio of 21.5 becomes
                    // "21.5".
                    bodyInfo.fat = String.valueOf(report.getRatioOfFat());
                    bodyInfo.water = String.valueOf(report.getRatioOfWater());
                    bodyInfo.bone = String.valueOf(report.getWeightOfBone());
                    bodyInfo.muscle = String.valueOf(report.getRatioOfMuscle());
                    bodyInfo.visceralFat = String.valueOf(report.getLevelOfVisceralFat());
                    bodyInfo.calorie = String.valueOf(report.getBmr());
                    bodyInfo.bmi = String.valueOf(report.getBmi());
                    // Both ScaleUtils stores are updated before the page rebuild is posted, so the
                    // rebuilt page reads the new metrics.
                    ScaleUtils.saveUser(userInfo, getActivity(), false);
                    ScaleUtils.addUser(userInfo, getActivity());
                    getActivity().runOnUiThread(() -> showUserPage(index, false));
                }
            }
        }

        // Pass-through overrides; state and raw value events change nothing here.
        @Override
        public void onStateChanged(int i) {
            super.onStateChanged(i);
        }

        @Override
        public void onValuesReceived(int index, int weight) {
            super.onValuesReceived(index, weight);
        }
    };

    /**
     * Registers for device events and user broadcasts for the fragment's whole lifetime, matching
     * the unregistering in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        userReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // After a delete, the edit button follows whether any user remains, and the
                // carousel returns to page 0.
                if (DELETE_USER_ACTION.equals(intent.getAction())) {
                    if (ScaleUtils.getUserList(getActivity()).size() == 0)
                        weightEditButton.setVisibility(View.GONE);
                    else
                        weightEditButton.setVisibility(View.VISIBLE);
                    populateUserViews();
                    pagerAdapter = new UserPagerAdapter();
                    // Old page views are removed by hand, because userViews already holds new
                    // views that the old adapter cannot match.
                    userViewPager.removeAllViews();
                    userViewPager.setAdapter(pagerAdapter);
                    userViewPager.setCurrentItem(0, false);
                    nodeRadioGroup.checkNode(0);
                } else if (EDIT_USER_ACTION.equals(intent.getAction())) {
                    // Edit finds the user by name and reopens the carousel on that user's page.
                    // The loop stops at the first match or at the first null entry.
                    String userName = intent.getStringExtra("username");
                    if (TextUtils.isEmpty(userName))
                        return;
                    ArrayList<UserInfo> userInfos = ScaleUtils.getUserList(getActivity());
                    if (userInfos == null)
                        return;
                    for (int i = 0; i < userInfos.size(); i++) {
                        if (userInfos.get(i) == null)
                            return;
                        if (userName.equals(userInfos.get(i).name)) {
                            populateUserViews();
                            pagerAdapter = new UserPagerAdapter();
                            userViewPager.removeAllViews();
                            userViewPager.setAdapter(pagerAdapter);
                            userViewPager.setCurrentItem(i, false);
                            // The node is checked only when it exists; the eight-page cap can
                            // leave a user without a node.
                            if (i < nodeRadioGroup.getChildCount())
                                nodeRadioGroup.checkNode(i);
                            return;
                        }
                    }
                } else if(ADD_USER_ACTION.equals(intent.getAction())) {
                    // After an add, the edit button follows the user count, and the newest user's
                    // page is selected.
                    if (ScaleUtils.getUserList(getActivity()).size() == 0)
                        weightEditButton.setVisibility(View.GONE);
                    else
                        weightEditButton.setVisibility(View.VISIBLE);
                    populateUserViews();
                    // The newest user is the last user page: below the cap the add-user page follows
                    // it, so 4 users give 5 views and page 3 is selected; 8 users give page 7.
                    int index = Math.min(ScaleUtils.getUserList(getActivity()).size(), MAX_USER_VIEWS) - 1;
                    pagerAdapter = new UserPagerAdapter();
                    userViewPager.removeAllViews();
                    userViewPager.setAdapter(pagerAdapter);
                    userViewPager.setCurrentItem(index, false);
                    if (index < nodeRadioGroup.getChildCount())
                        nodeRadioGroup.checkNode(index);
                }
            }
        };
        // One receiver serves all three actions; onReceive tells them apart by action string.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(EDIT_USER_ACTION);
        intentFilter.addAction(ADD_USER_ACTION);
        intentFilter.addAction(DELETE_USER_ACTION);
        getActivity().registerReceiver(userReceiver, intentFilter);
    }

    //DeviceEvent
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceEvent(DeviceEvent deviceEvent) {
        deviceStatus = deviceEvent.getStatus();
        bleDevice = (ScaleDevice) deviceEvent.getDevice();
        updateDeviceStatus(deviceStatus);
    }

    /**
     * A null status, which is the case before any event, leaves the views unchanged. CONNECTING
     * changes only the text.
     */
    public void updateDeviceStatus(DeviceEvent.ConnectionStatus status) {
        if (status != null) {
            switch (status) {
                case DEVICE_CONNECTING:
                    bleStatusText.setText(R.string.device_connecting);
                    break;
                case DEVICE_CONNECTED:
                    bleStatusText.setText(R.string.device_connected);
                    bleStatusImage.setImageResource(R.mipmap.ble_connected);
                    if (bleDevice != null) {
                        // Readings start flowing only after this hookup, so a device that never
                        // reports CONNECTED never reaches bleCallback.
                        bleDevice.setDataCallback(bleCallback);
                    }
                    break;
                case DEVICE_DISCONNECTED:
                    bleStatusText.setText(R.string.shake_tip);
                    bleStatusImage.setImageResource(R.mipmap.ble_unconnected);
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.container = container;
        View root = LayoutInflater.from(getActivity())
                .inflate(R.layout.userfragment_layout, container, false);
        userViewPager = (ViewPager) root.findViewById(R.id.user_view_page);
        bleStatusText = (TextView) root.findViewById(R.id.ble_status_view);
        bleStatusImage = (ImageView) root.findViewById(R.id.ble_status_image_view);
        // Replays the status stored from an event that came before this view was created.
        updateDeviceStatus(deviceStatus);
        pagerAdapter = new UserPagerAdapter();
        userViewPager.setAdapter(pagerAdapter);
        leftButton = (Button) root.findViewById(R.id.left_btn);
        leftButton.setOnClickListener(this);
        rightButton = (Button) root.findViewById(R.id.right_btn);
        rightButton.setOnClickListener(this);

        // Keeps the radio node and page content in step with the pager. The edit button is shown
        // only on user pages: with 2 users, page 2 is the add page and hides it.
        userViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                if (i < nodeRadioGroup.getChildCount()) {
                    nodeRadioGroup.checkNode(i);
                    userViews.get(i).refreshUserView();
                }
                if (i < ScaleUtils.getUserList(getActivity()).size())
                    weightEditButton.setVisibility(View.VISIBLE);
                else
                    weightEditButton.setVisibility(View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
        // Must be assigned before populateUserViews, which sets the node count on it.
        nodeRadioGroup = (NodesRadioGroup) root.findViewById(R.id.node_radio);
        populateUserViews();
        nodeRadioGroup.checkNode(0);
        // Hidden when there are no users, since only the add page exists then.
        weightEditButton = (ImageButton) root.findViewById(R.id.weight_edit);
        weightEditButton.setOnClickListener(this);
        if (ScaleUtils.getUserList(getActivity()).size() == 0)
            weightEditButton.setVisibility(View.GONE);
        else
            weightEditButton.setVisibility(View.VISIBLE);
        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The edited weight replaces the page's body data entirely: a fresh BodyInfo holding only
        // the weight and a recomputed BMI.
        if (requestCode == REQUEST_WEIGHT_EDIT) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                String weight = data.getStringExtra("weight");
                int index = userViewPager.getCurrentItem();
                ArrayList<UserInfo> infoList = ScaleUtils.getUserList(getActivity());
                // The add-user page has no list entry, so edits made from it are dropped.
                if (index < infoList.size()) {
                    UserInfo userInfo = infoList.get(index);
                    if (userInfo == null)
                        return;
                    userInfo.bodyInfo = new BodyInfo();
                    userInfo.bodyInfo.weight = weight;
                    final int height = userInfo.height;
                    final float realWeight = !TextUtils.isEmpty(weight)
                            ? Float.parseFloat(weight) : 0;
                    if (realWeight > 0) {
                        // BMI from kilograms and centimetres, rounded half-up to one decimal: 70
                        // kg at 175 cm gives 700000 / 30625 = 22.857, stored as "22.9".
                        BigDecimal bigDecimal = new BigDecimal(realWeight * 10000d / (double) (height * height))
                                .setScale(1, BigDecimal.ROUND_HALF_UP);
                        userInfo.bodyInfo.bmi = bigDecimal.floatValue() + "";
                    }
                    ScaleUtils.addUser(userInfo, getActivity());
                    populateUserViews();
                    pagerAdapter = new UserPagerAdapter();
                    userViewPager.removeAllViews();
                    userViewPager.setAdapter(pagerAdapter);
                    // Returns to the page that was being edited after the rebuild.
                    userViewPager.setCurrentItem(index, false);
                    userViews.get(index).refreshUserView();
                }
            }
        } else if (requestCode == REQUEST_SELECT_USER) {
            // The selector returns the chosen list index; -1 or a missing extra means nothing was
            // chosen.
            if (resultCode == Activity.RESULT_OK && data != null) {
                int index = data.getIntExtra("index", -1);
                if (index > -1) {
                    selectedIndex = index;
                    showUserPage(selectedIndex, true);
                    refreshMainActivity();
                    setUserInfo(ScaleUtils.getUserList(getContext()).get(selectedIndex));
                }
            }
        } else if (requestCode == REQUEST_CREATE_USER) {
            if (resultCode == Activity.RESULT_OK) {
                // This path starts only when the list was empty, so the first entry is taken as
                // the user just created and gets the pending weight.
                if (ScaleUtils.getUserList(getActivity()).size() > 0) {
                    refreshMainActivity();
                    UserInfo userInfo = ScaleUtils.getUserList(getActivity()).get(0);
                    userInfo.bodyInfo.weight = "" + pendingWeight;
                    ScaleUtils.saveUser(userInfo, getActivity(), false);
                    showUserPage(0, true);
                    setUserInfo(userInfo);
                }
            }
        }
    }

    /**
     * Sends age from birthday, height and gender to the scale as JSON. A gender of 0 maps to MALE
     * and any other value to FEMALE. Failures, including a missing device, are only logged.
     */
    private void setUserInfo(UserInfo userInfo) {
        try {
            BodyInput.Gender gender = userInfo.gender == 0
                    ? BodyInput.Gender.MALE : BodyInput.Gender.FEMALE;
            // age
            int age = ScaleUtils.getAgeFromBirthday(userInfo.birth);
            JSONObject userObj = new JSONObject();
            userObj.put("age", age);
            userObj.put("height", userInfo.height);
            userObj.put("gender", gender.value);
            bleDevice.setUserInfo(userObj);
        } catch (Exception e) {
            Log.e(LOG_TAG, "setUserInfo: " + e.toString());
        }
    }

    /**
     * Rebuilds every page, then shows the index; the animated flag also turns on the page's
     * rotating state. The index must have a page, or get throws.
     */
    private void showUserPage(int index, boolean animated) {
        populateUserViews();
        pagerAdapter = new UserPagerAdapter();
        userViewPager.removeAllViews();
        userViewPager.setAdapter(pagerAdapter);
        userViewPager.setCurrentItem(index, animated);
        userViews.get(index).refreshUserView();
        userViews.get(index).setRotating(animated);
    }

    /**
     * Each page object is the view itself, hence the identity test in isViewFromObject.
     */
    class UserPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return userViews.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // The default answer reports positions as unchanged, so notifyDataSetChanged keeps the
            // existing pages; real rebuilds install a new adapter instead.
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // A rebuild can shrink userViews, so removal is skipped when the position no longer
            // exists.
            if (position < userViews.size())
                container.removeView(userViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(userViews.get(position));
            return userViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
