/*
 * Drives the settings screen of a logged-in user under Robolectric, against the stub server that
 * the StartedApp rule starts for each test. Every test begins from setUp, which logs a fixed
 * mobile in on the server, stores a user named Lin with no avatar and opens SettingsActivity. The
 * tests then click rows, answer by hand the activities that the screen starts for a result, and
 * check what reaches AccountPreference, the server and the views. Clicks go through
 * VideoTestSupport.click, which sleeps past the rapid-click guard first, so tests that end on a
 * click sleep once more to leave the next test a clear window.
 */
package com.pelnonor.tanchang.ui.account.setting;

import static com.pelnonor.tanchang.ui.common.VideoTestSupport.click;
import static com.pelnonor.tanchang.StartedApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnonor.tanchang.R;
import com.pelnonor.tanchang.StartedApp;
import com.pelnonor.tanchang.download.FileUtils;
import com.pelnonor.tanchang.event.BusEvent;
import com.pelnonor.tanchang.event.EventBus;
import com.pelnonor.tanchang.event.EventNames;
import com.pelnonor.tanchang.model.account.UserModel;
import com.pelnonor.tanchang.ui.account.AccountPreference;
import com.pelnonor.tanchang.ui.account.bluetooth.MyBluetoothActivity;
import com.pelnonor.tanchang.ui.common.VideoTestSupport;
import com.pelnonor.tanchang.ui.login.WebActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings of a logged-in user: the avatar, the nickname page, its entries and the piano status. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    /**
     * Each test gets a fresh app and stub server; app.server and app.start are what the tests use
     * from it.
     */
    @Rule
    public final StartedApp app = new StartedApp();
    private Activity settings;
    /**
     * Token of the logged-in user, kept for tests that call the server directly as that user.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        // Puts the token and the uid into AccountPreference, so the screen treats the user as
        // logged in.
        token = VideoTestSupport.login(app.server, "13800000001");
        // The empty avatar is the starting state that the avatar test waits to see replaced, and
        // Lin is the name that the nickname test expects to find.
        AccountPreference.updateUser(UserModel.fromJson("{\"uid\":1,\"nickname\":\"Lin\",\"avatar\":\"\"}"));
        // Opened only after the user is stored, so the screen reads Lin from AccountPreference
        // when it starts.
        settings = app.start(new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
    }

    /** A photo of 1600 x 1200 noisy pixels, far over the 800 px and 50 KB that an avatar keeps to. */
    private static void writePhoto(File file) throws Exception {
        // A fixed seed writes the same photo on every run, so the sizes the test checks do not
        // vary.
        Random random = new Random(7);
        // 1600 x 1200 gives 1,920,000 pixels, twice the 800 px width that the uploaded avatar must
        // end up at.
        int[] pixels = new int[1600 * 1200];
        for (int i = 0; i < pixels.length; i++) {
            // The 0xff000000 mask makes every pixel fully opaque, and the random colour below it
            // keeps the JPEG from compressing well, so the file starts far above 50 KB.
            pixels[i] = 0xff000000 | random.nextInt(0xffffff);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 keeps the written file as large as JPEG allows, so the app has to
            // compress it itself.
            Bitmap.createBitmap(pixels, 1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    @Test
    public void anAvatarFromTheGalleryIsCroppedCompressedUploadedAndSaved() throws Exception {
        // The avatar row opens a dialog of sources, and its gallery entry starts a pick for a
        // result.
        click(settings.findViewById(R.id.ll_update_avatar));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pick_gallery).performClick();
        // getNextStartedActivityForResult takes the pick out of the queue, so the next call
        // returns the crop request.
        ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        writePhoto(photo);
        // Passing back the same intent lets Robolectric match the request code that the screen
        // used when it started the pick.
        shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // The crop app writes its picture where the crop intent asks.
        ShadowActivity.IntentForResult crop = shadowOf(settings).getNextStartedActivityForResult();
        // No crop app runs under Robolectric, so the test writes the cropped picture itself, under
        // the avatar directory and with the file name from the crop intent's output Uri.
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePhoto(new File(FileUtils.getDir("avatar"), output.getLastPathSegment()));
        // No result data is needed, since the screen reads the picture from the output path it
        // chose.
        shadowOf(settings).receiveResult(crop.intent, Activity.RESULT_OK, null);

        // The compression and upload run off the main thread; the stored avatar stops being empty
        // once the server has answered.
        waitFor(() -> !AccountPreference.getUser().avatar.isEmpty());
        String avatar = AccountPreference.getUser().avatar;
        // Uploaded avatars are kept under the uid's folder, here 1 from the stored user.
        assertTrue(avatar, avatar.startsWith(app.server.baseUrl() + "/uploads/avatar/1/"));
        // Downloads what the server stored, so that the size and the width are checked on the
        // uploaded bytes.
        byte[] uploaded = new OkHttpClient().newCall(new Request.Builder().url(avatar).build()).execute().body().bytes();
        // 50 * 1024 is 51,200 bytes, the limit that the 1600 x 1200 noisy photo is far above.
        assertTrue(uploaded.length <= 50 * 1024);
        // A width of 800 shows the crop was scaled down to half of its 1600 px.
        assertEquals(800, BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length).getWidth());
        // Saving the avatar must leave the nickname as it was.
        assertEquals("Lin", AccountPreference.getUserName());
    }

    @Test
    public void theNicknamePageRefusesAnUnchangedOrBlankNameAndSavesANewOne() throws Exception {
        VideoTestSupport.post(app.server, token, "/api/1.0/user/update_user_profile", "{\"avatar\":\"a.jpg\"}");
        click(settings.findViewById(R.id.ll_update_name));
        // peek leaves the request queued and keeps its intent, which is needed later to return the
        // result to the settings screen.
        Intent intent = shadowOf(settings).peekNextStartedActivityForResult().intent;
        // Robolectric does not launch the started page, so the test starts it from the same
        // intent.
        Activity page = app.start(intent);
        EditText name = page.findViewById(R.id.et_name);
        assertEquals("Lin", name.getText().toString());
        // Confirming the name that is already stored is refused with a toast.
        click(page.findViewById(R.id.btn_confirm));
        assertEquals(page.getString(R.string.nickname_unchanged), ShadowToast.getTextOfLatestToast());
        // Spaces alone count as blank and are refused with a different toast.
        name.setText("   ");
        click(page.findViewById(R.id.btn_confirm));
        assertEquals(page.getString(R.string.nickname_empty), ShadowToast.getTextOfLatestToast());

        name.setText("Lin Wei");
        click(page.findViewById(R.id.btn_confirm));
        // The page finishes only after the save has gone through, which may happen off the main
        // thread.
        StartedApp.await(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // Returns the page's result to the settings screen, which then shows the new name.
        shadowOf(settings).receiveResult(intent, Activity.RESULT_OK, null);
        assertEquals("Lin Wei", ((TextView) settings.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("a.jpg", AccountPreference.getUser().avatar);
        // Leaves the rapid-click window before the next test's first click.
        Thread.sleep(510);
    }

    @Test
    public void itOpensTheBluetoothAndWebPagesAndShowsThePianoStatus() throws Exception {
        TextView status = settings.findViewById(R.id.tv_connect_status);
        // The status reads disconnected until a piano event arrives on the bus.
        assertEquals(settings.getString(R.string.piano_disconnected), status.getText().toString());
        EventBus.getInstance().post(new BusEvent(EventNames.PIANO_CONNECTED_EVENT));
        // The bus delivers the event asynchronously, so the text is polled rather than read at
        // once.
        waitFor(() -> status.getText().toString().equals(settings.getString(R.string.piano_connected)));

        click(settings.findViewById(R.id.ll_bluetooth));
        assertEquals(MyBluetoothActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // ll_argeement is the agreement row; it opens WebActivity with the agreement's title.
        click(settings.findViewById(R.id.ll_argeement));
        Intent web = shadowOf(settings).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(settings.getString(R.string.user_agreement), web.getStringExtra("title"));
        // The community row opens the same WebActivity, with its own title and page address.
        click(settings.findViewById(R.id.ll_tchn));
        web = shadowOf(settings).getNextStartedActivity();
        assertEquals(settings.getString(R.string.community), web.getStringExtra("title"));
        assertEquals("https://www.company.example/html/shequgongyue.html", web.getStringExtra("url"));
        // The test ends on a click, so it waits out the rapid-click window.
        Thread.sleep(510);
    }

    @Test
    public void aRecreatedScreenKeepsOneSettingsPage() throws Exception {
        // Recreation restores the fragment that is already in the container.
        Activity recreated = app.controller(settings).recreate().get();
        // Exactly one child shows that the recreated screen does not add a second settings page on
        // top of the restored one.
        assertEquals(1, ((ViewGroup) recreated.findViewById(R.id.container)).getChildCount());
    }
}
