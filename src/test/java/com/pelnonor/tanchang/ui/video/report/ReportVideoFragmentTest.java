/*
 * Sends video reports through the report screen as a logged-in user against the stub server. A
 * report is refused locally until a reason and then a description are given, in that order, and
 * the character counter follows the description. A report the server accepts shows a confirmation
 * dialog whose positive button closes the screen. A report for a video the server does not know
 * shows the server's message and leaves the screen open. Recreating the screen must not add a
 * second report fragment.
 */
package com.pelnonor.tanchang.ui.video.report;

import static com.pelnonor.tanchang.ui.common.VideoTestSupport.click;
import static com.pelnonor.tanchang.StartedApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelnonor.tanchang.R;
import com.pelnonor.tanchang.StartedApp;
import com.pelnonor.tanchang.ui.common.VideoTestSupport;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReportVideoFragmentTest {
    @Rule
    public final StartedApp app = new StartedApp();

    @Before
    public void setUp() throws Exception {
        // Every report is sent as a logged-in user, so login runs before each test.
        VideoTestSupport.login(app.server, "13800000001");
    }

    @Test
    public void aReasonAndADescriptionAreNeededAndTheSentReportClosesTheScreen() throws Exception {
        ReportVideoActivity activity = Robolectric.buildActivity(ReportVideoActivity.class,
                new Intent().putExtra("video_id", "12")).setup().get();
        TextView commit = activity.findViewById(R.id.tv_commit);

        // With nothing filled in, the reason is checked first, so its toast shows.
        click(commit);
        assertEquals(activity.getString(R.string.report_reason_empty), ShadowToast.getTextOfLatestToast());

        ((RadioButton) activity.findViewById(R.id.rb_item_two)).setChecked(true);
        click(commit);
        assertEquals(activity.getString(R.string.report_desc_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_report_desc)).setText("Not a song");
        // "Not a song" is 10 characters, so the counter reads 10 out of the 200 allowed.
        assertEquals("10/200", ((TextView) activity.findViewById(R.id.tv_desc_nums)).getText().toString());
        click(commit);
        // Waits because the report goes to the server asynchronously and the dialog appears only
        // after the reply.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog sent = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(sent.isShowing());
        sent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(activity::isFinishing);
    }

    @Test
    public void aRecreatedScreenShowsOneReportForm() throws Exception {
        ActivityController<ReportVideoActivity> controller = Robolectric.buildActivity(ReportVideoActivity.class,
                new Intent().putExtra("video_id", "12")).setup();
        controller.recreate();
        // Counts report fragments by type, so a copy added again on recreate would give 2.
        assertEquals(1, controller.get().getFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof ReportVideoFragment).count());
    }

    @Test
    public void aReportOfAVideoThatIsGoneIsRefused() throws Exception {
        ReportVideoActivity activity = Robolectric.buildActivity(ReportVideoActivity.class,
                new Intent().putExtra("video_id", "99")).setup().get();
        ((RadioButton) activity.findViewById(R.id.rb_item_one)).setChecked(true);
        ((EditText) activity.findViewById(R.id.et_report_desc)).setText("Spam");
        click(activity.findViewById(R.id.tv_commit));
        // Video 99 is unknown to the stub server, so the refusal comes back with the server's
        // message.
        waitFor(() -> "Video not found".equals(ShadowToast.getTextOfLatestToast()));
        // No confirmation dialog was shown and the screen stays open, so a refused report can be
        // edited and sent again.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(activity.isFinishing());
    }
}
