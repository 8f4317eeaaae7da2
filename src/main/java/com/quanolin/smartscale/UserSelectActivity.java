/*
 * Lets the user pick which saved user a weight reading belongs to, and stores the weight on that
 * user. onCreate reads the weight from the weight query parameter of the launching URI, preselects
 * the index that ScaleUtils matches to that weight, and then builds the views. loadUsers fills the
 * circular selector with one picture per user in list order, so selector positions equal list
 * indexes. The confirm button writes the weight into the selected user, saves it, and returns the
 * index as the index extra with RESULT_OK.
 */
package com.quanolin.smartscale;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanolin.smartscale.data.ScaleUtils;
import com.quanolin.smartscale.data.UserInfo;
import com.quanolin.smartscale.widget.CircleLayout;
import com.quanolin.smartscale.widget.CircleMenuItemView;
import com.quanolin.smartscale.widget.WeightScaleView;

import java.util.ArrayList;

public class UserSelectActivity extends BaseActivity implements CircleLayout.OnItemSelectedListener, CircleLayout.OnItemClickListener,View.OnClickListener {
    /**
     * Stays 0 when the URI has no weight.
     */
    private float weight;
    /**
     * Index into users; starts at 0 unless findUserIndexByWeight finds a match.
     */
    private int selectedIndex = 0;
    private ArrayList<UserInfo> users = new ArrayList<>();
    private ImageView confirmButton;
    private Button closeButton;
    ImageView logoImage;
    TextView titleText;
    private WeightScaleView weightView;
    TextView userNameText;
    CircleLayout userSelector;


    void loadUsers() {
        users.addAll(ScaleUtils.getUserList(this));

        for (int i = 0; i < users.size(); i++) {
            // Inflates without attaching, so the addView below adds the item; a user without a
            // photo gets the default icon.
            CircleMenuItemView itemView = (CircleMenuItemView) LayoutInflater.from(UserSelectActivity.this).inflate(R.layout.circle_menu_image_item, userSelector, false);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.image);
            if (users.get(i).photo != null) {
                imageView.setImageBitmap(users.get(i).photo);
            } else {
                imageView.setImageResource(R.mipmap.user_default_icon);
            }
            userSelector.addView(itemView);

        }


    }

    void initViews() {

        setContentView(R.layout.user_select_activity_layout);
        closeButton = (Button) findViewById(R.id.close);
        closeButton.setOnClickListener(this);
        confirmButton = (ImageView) findViewById(R.id.confirm_btn);
        confirmButton.setOnClickListener(this);
        weightView = (WeightScaleView) findViewById(R.id.weight);
        // weight is already parsed, since onCreate reads it before calling initViews.
        weightView.setWeight(weight);
        userSelector = (CircleLayout) findViewById(R.id.user_selector);
        userSelector.setOnItemSelectedListener(this);
        userNameText = (TextView) findViewById(R.id.user_name);
        titleText = (TextView) findViewById(R.id.title);
        logoImage = (ImageView) findViewById(R.id.logo);
        // Supported devices show the vendor logo in place of the title text.
        if(ScaleUtils.isSupportedDevice(getApplicationContext())){
            titleText.setVisibility(View.GONE);
            logoImage.setVisibility(View.VISIBLE);
            logoImage.setImageResource(ScaleUtils.getVendorLogoRes(getApplicationContext()));
        }else{
            titleText.setVisibility(View.VISIBLE);
            logoImage.setVisibility(View.GONE);
        }

        loadUsers();
        // The bound check covers an index that matches no loaded user; with an empty list the name
        // stays blank.
        if (selectedIndex < users.size() && users.get(selectedIndex) != null) {
            userNameText.setText(users.get(selectedIndex).name);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Uri uri = getIntent().getData();
        if (uri != null) {

            String weightString = uri.getQueryParameter("weight");
            if (!TextUtils.isEmpty(weightString)) {
                weight = Float.parseFloat(weightString);
            }
        }
        // -1 means no match, which keeps index 0.
        int autoID = ScaleUtils.findUserIndexByWeight(weight);
        if (autoID != -1) {
            selectedIndex = autoID;
        }
        initViews();
    }


    @Override
    public void onItemSelected(View view, int position, long id, String name) {
        // position indexes users directly, because the selector items were added in list order.
        selectedIndex = position;
        if (selectedIndex < users.size() && users.get(selectedIndex) != null) {
            userNameText.setText(users.get(selectedIndex).name);
        }
    }

    @Override
    public void onItemClick(View view, int position, long id, String name) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.confirm_btn:
                // With an empty user list nothing happens and the screen stays open.
                if (selectedIndex < users.size()) {
                    // The weight is stored as text, e.g. 65.5f becomes "65.5".
                    users.get(selectedIndex).bodyInfo.weight = "" + weight;
                    ScaleUtils.saveUser(users.get(selectedIndex), this, false);
                    Intent returnIntent = new Intent();
                    // The caller reads the chosen user's position from the index extra.
                    returnIntent.putExtra("index", selectedIndex);
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }
                break;

            case R.id.close:
                finish();
                break;
        }
    }
}
