/*
 * Saves users through ScaleUtils.saveUser and checks MainActivity's user pager. The pager has one
 * page per user plus an add page, and a node radio button for each page. The arrow buttons move
 * both the pager and ScaleUtils' current index, and each page shows weight, BMI and a health tip.
 * The second test stores eight users with large photos and expects exactly eight pages once they
 * are loaded back.
 */
package com.quanolin.smartscale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.quanolin.smartscale.data.ScaleUtils;
import com.quanolin.smartscale.data.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Random;

/** One page per user (at most 8) and an add page, with arrows, nodes, weight and health. */
@RunWith(RobolectricTestRunner.class)
public class UserPagesTest {
    private Context app;

    @Before
    public void reset() throws Exception {
        Singletons.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * User 0 gets 68.03886 kg and BMI 22.2, which the first test expects to read as normal; every
     * other user gets 90.0 and 29.4, expected to read as overweight.
     */
    private void users(int count) {
        for (int i = 0; i < count; i++) {
            UserInfo user = new UserInfo();
            user.name = "User" + i;
            user.height = 175;
            user.birth = "1990-3-1";
            user.bodyInfo.weight = i == 0 ? "68.03886" : "90.0";
            user.bodyInfo.bmi = i == 0 ? "22.2" : "29.4";
            ScaleUtils.saveUser(user, app, true);
        }
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void pagesArrowsAndNodesFollowTheUsers() {
        users(2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = main.findViewById(R.id.user_view_page);
        RadioGroup nodes = main.findViewById(R.id.node_radio);
        // Two users give three pages and three nodes, the last page being the add page.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, nodes.getChildCount());
        assertTrue(((RadioButton) nodes.getChildAt(0)).isChecked());
        View first = pager.getChildAt(0);
        // The stored 68.03886 is shown as 68.0, with one decimal place.
        assertEquals("68.0", text(first, R.id.user_weight));
        assertEquals("BMI:22.2", text(first, R.id.bmi_text));
        assertEquals(app.getString(R.string.healthy_status_normal), text(first, R.id.tip_text));

        main.findViewById(R.id.right_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(((RadioButton) nodes.getChildAt(1)).isChecked());
        // Moving right also moves the app's current user, not only the visible page.
        assertEquals(1, ScaleUtils.getCurrentIndex());
        assertEquals(app.getString(R.string.healthy_status_over_weight), text(pager.getChildAt(1), R.id.tip_text));

        main.findViewById(R.id.right_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Page 2 is the add page here, where weight_edit is hidden; going back left to a user page
        // shows it again.
        assertEquals(View.GONE, main.findViewById(R.id.weight_edit).getVisibility());
        main.findViewById(R.id.left_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.weight_edit).getVisibility());
    }

    @Test
    public void eightUsersWithPhotosLeaveNoAddPage() {
        users(8);
        // 400 x 400 photos: together the users don't fit in one cursor window
        Random noise = new Random(1);
        // Iterating over an array copy keeps saveUser from affecting the loop, whatever it does to
        // the list.
        for (UserInfo user : ScaleUtils.getUserList(app).toArray(new UserInfo[0])) {
            int[] pixels = new int[400 * 400];
            for (int i = 0; i < pixels.length; i++) {
                pixels[i] = noise.nextInt();
            }
            user.photo = Bitmap.createBitmap(pixels, 400, 400, Bitmap.Config.ARGB_8888);
            ScaleUtils.saveUser(user, app, true);
        }
        // Emptying the in-memory list means the eight pages must come from the saved users, photos
        // included.
        ScaleUtils.getUserList(app).clear();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With eight users the pager holds exactly eight pages and no add page.
        assertEquals(8, ((ViewPager) main.findViewById(R.id.user_view_page)).getAdapter().getCount());
    }
}
