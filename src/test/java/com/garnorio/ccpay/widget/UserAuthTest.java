/*
 * Runs the overseas identity form end to end against an SdkServer on port 18080. A test inflates
 * the form layout, fills in the name and card number, and picks a front and a back photo by
 * tapping their icons and answering the resulting ACTION_PICK through ScreenObserverManager. It
 * then taps submit, and the form uploads the photos and posts the identity information while a
 * waiting dialog is shown. The test class is the form's SdkAuthListener, so outcome ends as
 * "success" or as the failure message. Further tests cover the photo size limit, content URIs, the
 * order of local checks and the review panel.
 */
package com.garnorio.ccpay.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.stubs.SdkServer;
import com.garnorio.ccpay.utils.ScreenObserverManager;
import com.garnorio.ccsdk.SdkAuthListener;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UserAuthTest implements SdkAuthListener {

    /**
     * Icon ids for the front and back photos; the path of a picked photo is stored as the icon's
     * tag.
     */
    static final int FRONT = R.id.lion_layout_user_anti_addict_system_content_icon;
    static final int BACK = R.id.lion_layout_user_anti_addict_system_content_icon_2;
    static SdkServer server;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Activity activity;
    private UserAuthOverSeasContentLayout form;
    /**
     * Null until the form reports, which is what ends the polling in submit.
     */
    private String outcome;

    @Override
    public void onAuthSuccess() {
        outcome = "success";
    }

    @Override
    public void onAuthFailed(String message) {
        outcome = message;
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = new SdkServer(18080);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private View show(int layout) {
        activity = Robolectric.setupActivity(Activity.class);
        activity.setContentView(layout);
        ShadowLooper.idleMainLooper();
        // Returns the inflated layout's root, the first child of the content frame.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private Uri image(int bytes) throws Exception {
        File file = folder.newFile();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // setLength creates a file of exactly the requested size, which is what the 5 MB limit
            // is tested against.
            out.setLength(bytes);
        }
        return Uri.fromFile(file);
    }

    /** Taps an icon and answers the picker as the host activity's onActivityResult would. */
    private void pick(int iconId, Uri picked) {
        activity.findViewById(iconId).performClick();
        // Takes the picker intent that the tap started; its request code is passed back with the
        // result.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, started.intent.getAction());
        ScreenObserverManager.getInstance().onActivityResult(activity, started.requestCode,
                Activity.RESULT_OK, new Intent().setData(picked));
    }

    private void submit(String name, String card) throws Exception {
        form = (UserAuthOverSeasContentLayout) show(R.layout.lion_layout_user_anti_addict_system_content);
        // The test class receives the outcome, and finishing the activity is enabled so that
        // success shows in isFinishing.
        form.setSdkAuthenticationListener(this);
        form.setNeedFinishActivity(true);
        form.nameEdit.setText(name);
        form.cardEdit.setText(card);
        // The front and the back get different small files, of 3 and 2 bytes.
        pick(FRONT, image(3));
        pick(BACK, image(2));
        form.submitButton.performClick();
        // A showing dialog means the local checks passed and the upload has started.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Polls up to 500 times at 20 ms, about ten seconds, until a listener callback sets
        // outcome.
        for (int i = 0; i < 500 && outcome == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Whichever way the request ended, the waiting dialog is closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void filledFormUploadsThePhotosAndSubmits() throws Exception {
        submit("张三", "11010519491231002X");
        assertEquals("success", outcome);
        // The server recorded the name under the card number, and success finished the activity.
        assertEquals("张三", server.verifiedName("11010519491231002X"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void serverRefusalShowsTheReason() throws Exception {
        // A ten-digit card passes the form's own check, since the dialog still appeared, but the
        // server refuses it. The reason reaches both the toast and the listener, and the activity
        // stays open.
        submit("李四", "1101051949");
        assertEquals("身份证号码格式不正确", outcome);
        assertEquals("身份证号码格式不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pickedPhotosReachTheirIconsUpToFiveMegabytes() throws Exception {
        show(R.layout.lion_layout_user_anti_addict_system_content);
        Uri file = image(5 * 1024 * 1024);
        // A file of exactly 5 MB, 5,242,880 bytes, is accepted and its path becomes the icon's
        // tag.
        pick(FRONT, file);
        assertEquals(file.getPath(), activity.findViewById(FRONT).getTag());

        Uri content = Uri.parse("content://media/external/images/1");
        // The registered stream supplies the bytes behind the content URI; the form copies them to
        // a file and stores that file's path as the tag.
        shadowOf(activity.getContentResolver()).registerInputStream(content,
                new ByteArrayInputStream(new byte[] {8, 9}));
        pick(BACK, content);
        File copied = new File((String) activity.findViewById(BACK).getTag());
        assertArrayEquals(new byte[] {8, 9}, Files.readAllBytes(copied.toPath()));

        // One byte over the limit is refused with a toast, and the earlier front photo is kept.
        pick(FRONT, image(5 * 1024 * 1024 + 1));
        assertEquals("图片大小不超过5M，请重新选择~", ShadowToast.getTextOfLatestToast());
        assertEquals(file.getPath(), activity.findViewById(FRONT).getTag());
    }

    @Test
    public void formChecksNameCardAndPhotos() {
        form = (UserAuthOverSeasContentLayout) show(R.layout.lion_layout_user_anti_addict_system_content);
        // Submitting an empty form shows the name error first; each fix moves the check on to the
        // card number, then to the photos.
        form.submit();
        assertEquals(View.VISIBLE, form.nameError.getVisibility());
        form.nameEdit.setText("张三");
        form.submit();
        assertEquals(View.GONE, form.nameError.getVisibility());
        assertEquals(View.VISIBLE, form.cardError.getVisibility());
        form.cardEdit.setText("11010519491231002X");
        form.submit();
        assertEquals(View.GONE, form.cardError.getVisibility());
        assertEquals("请上传证件照~", ShadowToast.getTextOfLatestToast());
        // With no photos, no dialog was ever created, so no upload began.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void authingPanelHidesPhotosAndShowsReview() {
        UserAuthAntiAddictSystemAuthingLayout panel = (UserAuthAntiAddictSystemAuthingLayout)
                show(R.layout.lion_layout_user_anti_addict_system_authing);
        // hidePhotoLayout hides the photo section and showAlreadyState shows the under-review
        // section.
        panel.hidePhotoLayout();
        panel.showAlreadyState();
        assertEquals(View.GONE, activity.findViewById(R.id.lion_layout_user_anti_addict_system_authing_photo_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lion_layout_user_anti_addict_system_authing_photo_already).getVisibility());
    }
}
