/*
 * Stand-in for the phone: Android hosts the app, here Robolectric does. It starts the app from its
 * launcher activity and follows the screens that the app itself opens, tapping as a person would,
 * prints the texts each screen shows and writes a screenshot of it to target/phone/. It creates
 * none of the app's classes itself: each screen is the one that the app's intent resolves to.
 * Run: mvn -B test -Dtest=Phone
 */
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Phone {
    private final File shots = new File("target/phone");
    private int shot;

    @Test
    public void run() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = open(launcher);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            show("privacy dialog", screen, dialog);
            tap(dialog.getWindow().getDecorView(), "OK");
        }
        idle(1);
        Intent next = shadowOf(screen).getNextStartedActivity();
        System.out.println("[phone] the app opens " + next);
        screen = open(next);
        if (screen != null) {
            show(screen.getClass().getSimpleName(), screen, null);
        }
    }

    /** Starts the activity that the intent resolves to, or says where the built app ends. */
    private Activity open(Intent intent) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        String name = info.activityInfo.name;
        try {
            Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle(0);
            return activity;
        } catch (ClassNotFoundException e) {
            System.out.println("[phone] " + name + " is not in the build yet: the run ends here");
            return null;
        }
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Taps the shown view whose text is the given label. */
    private static void tap(View root, String label) {
        for (TextView view : texts(root)) {
            if (label.contentEquals(view.getText())) {
                System.out.println("[phone] tap \"" + label + "\"");
                view.performClick();
                idle(0);
                return;
            }
        }
        throw new AssertionError("nothing shows " + label);
    }

    private static List<TextView> texts(View view) {
        List<TextView> found = new ArrayList<>();
        if (!view.isShown()) {
            return found;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /** Prints the texts of the screen (and the dialog over it) and writes its screenshot. */
    private void show(String title, Activity activity, Dialog dialog) throws Exception {
        System.out.println("[phone] ---- " + title + " ----");
        View root = activity.getWindow().getDecorView();
        List<TextView> shown = texts(root);
        if (dialog != null) {
            shown.addAll(texts(dialog.getWindow().getDecorView()));
        }
        for (TextView view : shown) {
            System.out.println("[phone] | " + view.getText());
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            canvas.drawColor(Color.argb(96, 0, 0, 0));
            canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        shots.mkdirs();
        File file = new File(shots, String.format("%02d-%s.png", ++shot, title.replace(' ', '-')));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[phone] screenshot " + file);
    }
}
