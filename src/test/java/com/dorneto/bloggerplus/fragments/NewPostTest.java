/*
 * Exercises the new-post screen against the stub server. Before each test, setUp signs the writer
 * in, opens the posts list and picks the menu's create entry, so every test starts on
 * CreateBlogPostFragment. Blocks are added through the add-block dialog: text goes into the last
 * block's field, and images come from a registered content URI. Publishing goes through a confirm
 * dialog and, with the subscription flag set, uploads images before the post. Blog 1001 starts
 * with three posts on the server, so newPost waits for a fourth.
 */
package com.dorneto.bloggerplus.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bravovel.android.floatlabel.FloatLabel;
import com.dorneto.bloggerplus.R;
import com.dorneto.bloggerplus.TestApp;
import com.dorneto.bloggerplus.activities.MainActivity;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** A new post from the posts list's menu: blocks, labels, the subscription check, now or later. */
@RunWith(RobolectricTestRunner.class)
public class NewPostTest {
    StubServer server;
    MainActivity activity;
    /**
     * Saved at construction so tearDown can restore the zone that the scheduling test replaces.
     */
    TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
        TestApp.addAccount("writer@example.com", "token-writer");
        activity = TestApp.signIn("writer@example.com");
        PostsTest.openPosts(activity);
        PostsTest.menu(activity, 1);
        assertTrue(activity.mCurrentFragment instanceof CreateBlogPostFragment);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        server.stop();
    }

    EditText field(int id) {
        // Title and labels are FloatLabel wrappers, so text goes into their inner EditText.
        return ((FloatLabel) activity.findViewById(id)).getEditText();
    }

    ViewGroup blocks() {
        return (ViewGroup) activity.findViewById(R.id.new_post_container);
    }

    void addTextBlock(String text) {
        activity.findViewById(R.id.add_block).performClick();
        // In the block-type dialog the second button is the text choice; the image path presses
        // the first button twice instead.
        PostsTest.dialogButton(activity, 2);
        ((EditText) blocks().getChildAt(blocks().getChildCount() - 1).findViewById(R.id.blog_text)).setText(text);
    }

    JsonObject newPost() {
        // Waits for a fourth post in 1001, then for no request in flight, and returns that post as
        // the server stored it.
        TestApp.await(() -> server.posts("1001").size() == 4);
        TestApp.idle();
        return server.posts("1001").get(3).getAsJsonObject();
    }

    @Test
    public void labelShowsOnceTypedAndHidesWhenCleared() {
        TextView label = (TextView) activity.findViewById(R.id.title).findViewById(R.id.float_label);
        assertEquals(activity.getString(R.string.title), label.getText().toString());
        field(R.id.title).setText("Spring");
        // The label's alpha is animated, so the looper is advanced a second before it is read.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(1f, label.getAlpha(), 0f);
        field(R.id.title).setText("");
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(0f, label.getAlpha(), 0f);
    }

    @Test
    public void withoutSubscriptionPublishShowsPurchaseDialogAndSendsNothing() {
        field(R.id.title).setText("Unpaid");
        addTextBlock("Text");
        activity.findViewById(R.id.publish).performClick();
        NiftyDialogBuilder dialog = (NiftyDialogBuilder) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.purchase_desc),
                ((TextView) dialog.findViewById(com.gitonway.lee.niftymodaldialogeffects.lib.R.id.message)).getText().toString());
        // After the dialog's second button the server still holds three posts, no image was
        // uploaded and the create screen stays up.
        PostsTest.dialogButton(activity, 2);
        TestApp.idle();
        assertEquals(3, server.posts("1001").size());
        assertTrue(server.images().isEmpty());
        assertTrue(activity.mCurrentFragment instanceof CreateBlogPostFragment);
    }

    @Test
    public void nowUploadsTheImageAndCreatesThePostWithItsBlocksAndLabels() throws Exception {
        // Setting the flag directly skips the purchase check.
        activity.mHasSubscription = true;
        field(R.id.title).setText("Spring");
        field(R.id.labels).setText("garden, spring");
        // an image block whose gallery pick is cancelled adds nothing
        activity.findViewById(R.id.add_block).performClick();
        PostsTest.dialogButton(activity, 1);
        PostsTest.dialogButton(activity, 1);
        // The result intent is null, so the cancel path must not read data from it.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        addTextBlock("Seeds are in.");
        addTextBlock("Removed");
        // an image from the gallery
        activity.findViewById(R.id.add_block).performClick();
        PostsTest.dialogButton(activity, 1);
        PostsTest.dialogButton(activity, 1);
        Uri photo = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        // The content resolver hands this PNG stream out for the URI, as a gallery pick would.
        shadowOf(activity.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(photo));

        // the third block is removed after its confirm
        blocks().getChildAt(2).findViewById(R.id.remove_text).performClick();
        // Four children become three: three blocks were added after the cancelled pick, so one
        // already sat at index 0, and index 2 is "Removed", which is absent from the content
        // below.
        PostsTest.dialogButton(activity, 1);
        assertEquals(3, blocks().getChildCount());

        activity.findViewById(R.id.publish).performClick();
        PostsTest.dialogButton(activity, 2);
        JsonObject post = newPost();
        assertEquals(1, server.images().size());
        assertEquals("Spring", post.get("title").getAsString());
        // The text block sits between br tags, and the image tag points at the stub server under
        // the cloud-name path with the file name the upload answered.
        assertEquals("<br/>Seeds are in.<br/> <img style=\"FLOAT:left; MARGIN:0px 0px 0px 0px;\" alt=\"\" src=\"" + server.url()
                + "/YOUR_CLOUDINARY_CLOUD_NAME/image/upload/img7000000.jpg\" border=\"0\" /> <br/>", post.get("content").getAsString());
        // The comma-separated labels become a JSON array, with the space after the comma trimmed.
        assertEquals("[\"garden\",\"spring\"]", post.get("labels").toString());
        assertEquals("LIVE", post.get("status").getAsString());
        assertTrue(activity.mCurrentFragment instanceof BlogPostsListFragment);
    }

    @Test
    public void failedImageUploadSendsNoPost() {
        activity.mHasSubscription = true;
        // nothing listens on port 1
        activity.mCloudinary.config.uploadPrefix = "http://127.0.0.1:1";
        field(R.id.title).setText("Lost");
        PostsTest.addImageBlock(activity, R.id.add_block);
        activity.findViewById(R.id.publish).performClick();
        PostsTest.dialogButton(activity, 2);
        // The progress dialog closing marks the end of the failed upload; only after that are the
        // toast and the unchanged count of three checked.
        TestApp.await(() -> !activity.mDialog.isShowing());
        TestApp.idle();
        assertEquals(3, server.posts("1001").size());
        assertEquals("POST Failed!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void futureGoesDateThenTimeAndSchedulesThePostWithoutLabels() {
        // an afternoon clock: the default zone puts now at about 15:00
        int offset = 15 - OffsetDateTime.now(ZoneOffset.UTC).getHour();
        // At 00:xx UTC the offset would be +15, beyond the +14 of real zones, so it wraps to -9,
        // which is still 15:00 local but on the previous day.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset > 14 ? offset - 24 : offset)));
        activity.mHasSubscription = true;
        field(R.id.title).setText("Later");
        addTextBlock("Soon.");
        // These menu and dialog choices lead to the date picker, which is then looked up by its
        // fragment tag.
        PostsTest.menu(activity, 1);
        PostsTest.dialogButton(activity, 1);

        // June 1 of next year is in the future whatever today is.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        DatePickerDialog date = (DatePickerDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("datePicker")).getDialog();
        date.updateDate(year, Calendar.JUNE, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the date callback bring up the time picker before it is looked up.
        TestApp.idle();
        AlertDialog time = (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("timePicker")).getDialog();
        TimePicker picker = (TimePicker) PostsTest.find(time.getWindow().getDecorView(), TimePicker.class);
        picker.setCurrentHour(16);
        picker.setCurrentMinute(30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        JsonObject post = newPost();
        assertEquals("SCHEDULED", post.get("status").getAsString());
        // 16:30 falls after the roughly 15:00 clock set above, and the sent timestamp must begin
        // with the picked date and time as local values.
        assertTrue(post.get("published").getAsString(), post.get("published").getAsString().startsWith(year + "-06-01T16:30:"));
        assertEquals("<br/>Soon.", post.get("content").getAsString());
        // The labels field was left empty, so the post carries no labels key at all.
        assertFalse(post.has("labels"));
    }
}
