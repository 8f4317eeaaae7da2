/*
 * Checks the consent dialog that SplashActivity shows on first start. OK stores PROTOCOL_AGREEMENT
 * in the app's shared preferences and opens the main screen one second later. Cancel finishes
 * without storing anything, a later start after agreeing shows no dialog, and pressing back during
 * the delay opens nothing. The two links open HtmlActivity on the agreement and privacy pages for
 * the locale. The stored flag lasts across starts within one test, so start() clears ShadowDialog
 * each time, and getLatestDialog then returns only this start's dialog, or null if none was shown.
 */
package com.quanolin.smartscale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.quanolin.smartscale.data.ServiceUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The privacy consent at the first start, as SplashActivity shows it. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Without the ShadowDialog reset, getLatestDialog could return the dialog of an earlier start
     * in the same test.
     */
    private SplashActivity start() {
        ShadowDialog.reset();
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Idling runs anything the click posted, such as dismissing the dialog, before the test
        // checks the state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Missing key reads as false, so an app that never agreed and one that cancelled look the same
     * here.
     */
    private static boolean agreed() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.quanolin.smartscale", Context.MODE_PRIVATE)
                .getBoolean("PROTOCOL_AGREEMENT", false);
    }

    @Test
    public void okStoresConsentAndOpensMainAfterOneSecond() {
        SplashActivity splash = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        tap(dialog, R.id.tv_ok);
        assertTrue(agreed());
        assertFalse(dialog.isShowing());
        // Nothing is started right away; the main screen waits for the one-second delay below.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Advances the paused looper's clock by one second, which releases the delayed start and
        // the finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals("smartscale://main", main.getDataString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void cancelClosesAndTheDialogShowsAgain() {
        SplashActivity splash = start();
        tap(ShadowDialog.getLatestDialog(), R.id.tv_cancel);
        assertTrue(splash.isFinishing());
        assertFalse(agreed());

        // Cancel stored nothing, so a second start shows the dialog again.
        start();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void agreedStartSkipsTheDialog() {
        start();
        tap(ShadowDialog.getLatestDialog(), R.id.tv_ok);
        SplashActivity again = start();
        // Null after the reset means this start created no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("smartscale://main", shadowOf(again).getNextStartedActivity().getDataString());
    }

    @Test
    public void backDuringTheDelayOpensNothing() {
        ShadowDialog.reset();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        tap(ShadowDialog.getLatestDialog(), R.id.tv_ok);
        splash.get().onBackPressed();
        // Destroying the activity before the second elapses must also drop the delayed start, so
        // idling afterwards launches nothing.
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void linksOpenTheAgreementAndPrivacyPages() {
        assertLinks(ServiceUrls.agreementUrlEn, ServiceUrls.blogUrlEn);
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void linksFollowTheLocale() {
        assertLinks(ServiceUrls.agreementUrlCn, ServiceUrls.blogUrlCn);
    }

    private void assertLinks(String agreement, String privacy) {
        SplashActivity splash = start();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.message);
        ClickableSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class);
        // Exactly two spans are expected, the agreement first and the privacy page second,
        // matching the order of expected.
        assertEquals(2, links.length);
        String[] expected = {agreement, privacy};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(message);
            // Each click is followed at once, because getNextStartedActivity removes the intent
            // and the next click would otherwise be checked against the wrong one.
            Intent page = shadowOf(splash).getNextStartedActivity();
            assertEquals(HtmlActivity.class.getName(), page.getComponent().getClassName());
            HtmlActivity html = Robolectric.buildActivity(HtmlActivity.class, page).setup().get();
            WebView web = html.findViewById(R.id.webview);
            // The WebView shadow records the last URL loaded, which must be the exact page for
            // that link.
            assertEquals(expected[i], shadowOf(web).getLastLoadedUrl());
        }
    }
}
