/*
 * Clears the app's process-wide state between Robolectric tests, which each get a fresh
 * Application. It nulls the static instance field of four classes by reflection, so their next
 * getInstance call builds on the current Application. It also empties the user list and sets the
 * current index back to 0; tests call it first in their @Before methods.
 */
package com.quanolin.smartscale;

import com.quanolin.smartscale.ble.BleController;
import com.quanolin.smartscale.data.ScaleDbManager;
import com.quanolin.smartscale.data.ScaleUtils;
import com.quanolin.vtble.BleSdk;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Robolectric gives each test a new Application: the app's singletons must not carry the last one's. */
public class Singletons {
    public static void reset() throws Exception {
        for (Class<?> type : new Class<?>[]{BleController.class, BleSdk.class, DeviceHelper.class, ScaleDbManager.class}) {
            // getDeclaredField throws NoSuchFieldException if a class has no field named exactly
            // instance, which is why reset declares throws Exception; the lookup fails loudly
            // instead of skipping a class.
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            // A null target is enough for a static field; the next access creates a new instance.
            field.set(null, null);
        }
        // The list that getUserList returns is emptied, and the index goes back to 0 so that it
        // stays valid for an empty list.
        ScaleUtils.getUserList(RuntimeEnvironment.getApplication()).clear();
        ScaleUtils.setCurrentIndex(0);
    }
}
