package com.quanolin.smartscale;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the app's screens: an androidx FragmentActivity, which RxPermissions, Glide and the
 * picture selector take.
 */
public class BaseActivity extends FragmentActivity {
}
