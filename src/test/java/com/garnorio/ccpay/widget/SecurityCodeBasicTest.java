/*
 * Tests SecurityCodeBasic through CodeButton, a subclass whose sendCode calls requestCode with the
 * number and an empty second argument. The requests go to an SdkServer on port 18080 that the
 * whole class shares. The button reads the number from an EditText given through setPhoneEt. A tap
 * on a valid number starts a 60 second countdown at once, and the server's reply arrives later as
 * a toast, which awaitToast waits for. Other tests cover a malformed number and a refused second
 * request.
 */
package com.garnorio.ccpay.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.garnorio.ccpay.stubs.SdkServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SecurityCodeBasicTest {

    static SdkServer server;

    public static class CodeButton extends SecurityCodeBasic {
        public CodeButton(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void sendCode(String phoneNumber) {
            requestCode(phoneNumber, "");
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = new SdkServer(18080);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Waits for the answer of the stand-in server to come back to the main thread. */
    static void awaitToast() throws InterruptedException {
        // Polls at most 500 times with 20 ms sleeps, about ten seconds, idling the main looper
        // each round so a reply handed back to the main thread is delivered.
        for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Fails with a message rather than letting a later assertion meet a null toast.
        assertNotNull("no answer from the server", ShadowToast.getLatestToast());
    }

    private CodeButton button(String phone) {
        Activity activity = Robolectric.setupActivity(Activity.class);
        EditText phoneText = new EditText(activity);
        // The EditText is never added to the layout; only its text is set.
        phoneText.setText(phone);
        CodeButton button = new CodeButton(activity, Robolectric.buildAttributeSet().build());
        activity.setContentView(button);
        button.setPhoneEt(phoneText);
        ShadowLooper.idleMainLooper();
        return button;
    }

    @Test
    public void tapSendsTheCodeAndCountsDown() throws Exception {
        CodeButton button = button("13912345678");
        button.performClick();
        ShadowLooper.idleMainLooper();
        // The countdown text and the disabled state appear before the server has answered.
        assertEquals("60秒后重新获取", button.getText().toString());
        assertFalse(button.isEnabled());
        awaitToast();
        assertEquals("验证码已发送至13912345678", ShadowToast.getTextOfLatestToast());
        // The server has stored a six-digit code for this number.
        assertTrue(server.codeFor("13912345678").matches("\\d{6}"));

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // One second of main looper time takes the countdown from 60 to 59.
        assertEquals("59秒后重新获取", button.getText().toString());
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("获取验证码", button.getText().toString());
        // After 61 seconds in all the countdown is over: the button has its initial text and is
        // enabled and clickable again.
        assertTrue(button.isEnabled());
        assertTrue(button.isClickable());
    }

    @Test
    public void invalidNumberDoesNothing() {
        // Ten digits instead of eleven: the tap changes nothing and no code is recorded for the
        // number.
        CodeButton button = button("1391234567");
        button.performClick();
        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isClickable());
        assertNull(server.codeFor("1391234567"));
    }

    @Test
    public void refusalShowsTheReasonAndResets() throws Exception {
        CodeButton button = button("13700001111");
        button.performClick();
        awaitToast();
        // reset returns the button to its initial state, so the second tap does not land during
        // the first countdown.
        button.reset();
        // Clearing the toast makes the next awaitToast wait for the second reply instead of
        // returning on the first.
        ShadowToast.reset();

        button.performClick();
        awaitToast();
        // The server refuses a second code for the same number, and the button is restored rather
        // than left counting down.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("验证码发送过于频繁"));
        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isClickable());
        assertTrue(button.isEnabled());
    }
}
