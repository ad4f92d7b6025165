/*
 * Lets the user compose a blog post from stacked text and image blocks, then publish it now or at
 * a chosen future time. Publishing is gated on a subscription: with one, the user picks "now" or a
 * date and time; without one, a purchase dialog starts billing, and a successful purchase of
 * "unlimited_001" publishes immediately. Every publish path shows the activity's progress dialog
 * and starts an UploadPhotoTask on the block images. The fragment then receives the returned URLs
 * as a PhotosUploadedEvent over EventBus, builds the HTML body and sends it through
 * BloggerAPI.saveBlogPost. EventBus registration happens in setupView and is undone in onDestroy.
 */
package com.dorneto.bloggerplus.fragments;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import app.sidemenu.ui.interfaces.ScreenShotable;

import com.bravovel.android.floatlabel.FloatLabel;
import com.flurry.android.FlurryAgent;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.dorneto.bloggerplus.R;
import com.dorneto.bloggerplus.activities.MainActivity;
import com.dorneto.bloggerplus.data.BloggerAPI;
import com.dorneto.bloggerplus.data.OnPurchaseListener;
import com.dorneto.bloggerplus.data.OnResponseListener;
import com.dorneto.bloggerplus.eventbusMessages.PhotosUploadedEvent;
import com.dorneto.bloggerplus.eventbusMessages.PublishClickedEvent;
import com.dorneto.bloggerplus.models.Blog;
import com.dorneto.bloggerplus.models.BlogPostSaveRequest;
import com.dorneto.bloggerplus.tasks.UploadPhotoTask;
import com.dorneto.bloggerplus.utils.DateUtils;
import com.dorneto.bloggerplus.utils.DisplayUtils;
import com.dorneto.bloggerplus.views.CreateItemView;
import com.dorneto.bloggerplus.zenkun.datetimepicker.date.DatePickerDialog;
import com.dorneto.bloggerplus.zenkun.datetimepicker.date.OnDateSetListener;
import com.dorneto.bloggerplus.zenkun.datetimepicker.time.OnTimeSetListener;
import com.dorneto.bloggerplus.zenkun.datetimepicker.time.RadialPickerLayout;
import com.dorneto.bloggerplus.zenkun.datetimepicker.time.TimePickerDialog;
import com.yalantis.contextmenu.lib.MenuObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CreateBlogPostFragment extends Fragment implements ScreenShotable
{
    /**
     * Static, so it is shared by every instance. newInstance sets it before the fragment exists,
     * and onViewCreated later replaces it with the real host.
     */
    public static MainActivity mActivity;
    /**
     * Set only by newInstance and read in onEvent, both as the request's blog id and as the save
     * call's target. A newer newInstance call redirects any older instance too.
     */
    private static String mBlogID;
    public static String title;
    public static String content;
    /**
     * Written only by the time picker. It stays null until a future time is chosen, and nothing
     * clears it afterward, so a later "now" publish from the same fragment still sends the old
     * value.
     */
    String mPublishDate;
    LinearLayout mContentContainer;
    /**
     * The most recently added block. setBitmap writes its picture into this block, whatever block
     * is currently on screen.
     */
    CreateItemView mCurrentNewItem;
    /**
     * Hold the confirmed date between the date dialog and the time dialog, which reads them when
     * building the publish time.
     */
    int mYear;
    int mMonth;
    int mDay;
    private FloatLabel
            mTitle,
            mLabels;
    /**
     * Rebuilt from scratch on every getImagesToUpload call, so it never keeps images from blocks
     * that have since changed.
     */
    private List<Bitmap> mImagesToUpload;
    private Button mNewBlock, mPublish;
    private RelativeLayout mContainer;
    /**
     * Stays null until takeScreenShot has run at least once.
     */
    private Bitmap mBitmap;

    public CreateBlogPostFragment()
    {
    }

    /**
     * Builds the post body from the content blocks in on-screen order. Each block is preceded by a
     * line break, and an empty container gives "". Image blocks with a picture take URLs in the
     * order the upload returned them, as getImagesToUpload lists them; once the counter passes the
     * end of the list, later image blocks add nothing.
     */
    private String createBlogPostHTML(List<String> urls)
    {
        String html = "";

        int blockCount = mContentContainer.getChildCount();
        int imageIndex = 0;

        for (int i = 0; i < blockCount; i++)
        {
            // The cast assumes every child is a CreateItemView. In this fragment, children are
            // only added by the new-block button.
            CreateItemView view = (CreateItemView) mContentContainer.getChildAt(i);
            if (view.textMode)
                html = html + "<br/>" + view.getEditText().getText().toString();
            else if (view.getImageView().getDrawable() != null)
            {
                if (imageIndex < urls.size())
                {
                    html = html + "<br/> <img style=\"FLOAT:left; MARGIN:0px 0px 0px 0px;\" alt=\"\" src=\"" + urls.get(imageIndex) + "\" border=\"0\" /> <br/>";
                }
                imageIndex++;
            }
        }

        return html;
    }

    /**
     * Comma-separated labels with one optional space after each comma. For example, "travel,
     * food,art" becomes "travel,food,art" and then three labels. A comma followed by two spaces
     * keeps one leading space on the next label. onEvent calls this only when the field is
     * non-empty.
     */
    private String[] getLabels()
    {
        String labels = mLabels.getEditText().getText().toString();
        labels = labels.replace(", ", ",");
        return labels.split(",");
    }

    /**
     * Builds the toolbar context menu: a close icon first, then the publish entry.
     */
    private List<MenuObject> getMenuObjects()
    {
        List<MenuObject> menuObjects = new ArrayList<>();
        MenuObject close = new MenuObject(R.drawable.cancel);
        menuObjects.add(close);

        MenuObject publish = new MenuObject(R.drawable.publish, mActivity.getString(R.string.publish_post));
        menuObjects.add(publish);

        return menuObjects;
    }

    /**
     * The new fragment carries no arguments bundle. The activity and blog id live only in the
     * static fields set here, so this must run before the fragment is shown.
     */
    public static CreateBlogPostFragment newInstance(MainActivity activity, String blogID)
    {
        mActivity = activity;
        mBlogID = blogID;
        return new CreateBlogPostFragment();
    }

    private void setupToolbar()
    {
        mActivity.getToolBarTextView().setText(mActivity.getString(R.string.new_blog_post));
        mActivity.setMenuDialogFragment(com.yalantis.contextmenu.lib.ContextMenuDialogFragment.newInstance((int) this.getResources().getDimension(R.dimen.tool_bar_height), getMenuObjects()));
    }

    /**
     * Called from onViewCreated once the views are bound. It registers for events, wires billing,
     * sets up the toolbar and the two buttons.
     */
    private void setupView()
    {
        mActivity.isFromBlogList = false;
        EventBus.getDefault().register(this);

        mTitle.getEditText().setTextColor(getResources().getColor(R.color.grey_dark));
        mLabels.getEditText().setTextColor(getResources().getColor(R.color.grey_dark));
        // Only the product id "unlimited_001" triggers publishing; any other id and every billing
        // error are ignored. The publish follows the same path as the "now" button, with no new
        // date picked.
        mActivity.setPurchaseListener(new OnPurchaseListener()
        {
            @Override
            public void onProductPurchased(String productId)
            {

                if (productId.equals("unlimited_001"))
                {

                    mActivity.mDialog.setMessage(getString(R.string.publishing));
                    mActivity.mDialog.show();

                    new UploadPhotoTask(mActivity.mCloudinary, getImagesToUpload(), mActivity).execute();

                }

            }

            @Override
            public void onBillingError(int errorCode)
            {

            }
        });


        // Records this fragment as current before setupToolbar replaces the activity's menu dialog
        // with this fragment's menu.
        mActivity.setCurrentFragment(this.getClass().getName());
        setupToolbar();

        mNewBlock.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Each press appends a block at the bottom and makes it the target of the next
                // setBitmap call.
                mCurrentNewItem = new CreateItemView(mActivity, false, true);
                mContentContainer.addView(mCurrentNewItem);
            }
        });

        mPublish.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Same subscription gate as onEvent(PublishClickedEvent), so the toolbar menu and
                // this button lead to the same dialogs.
                if (mActivity.mHasSubscription)
                    showPublishTimeDialog();
                else
                    showPurchaseDialog();
            }
        });
    }

    /**
     * The picker starts at today's date. The fields change only when a date is confirmed. The month
     * is zero-based, as Calendar uses.
     */
    final void showDatePickerDialog()
    {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                new OnDateSetListener()
                {
                    @Override
                    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day)
                    {
                        CreateBlogPostFragment.this.mYear = year;
                        CreateBlogPostFragment.this.mMonth = month;
                        CreateBlogPostFragment.this.mDay = day;
                        showTimePickerDialog();
                    }
                }, year, month, day);

        dpd.showDialog(getFragmentManager(), "datePicker");
    }

    /**
     * Non-cancelable choice between the two publish paths. Button 1 leads into the date and time
     * pickers, which set mPublishDate before uploading. Button 2 uploads straight away, leaving
     * mPublishDate as it is.
     */
    final void showPublishTimeDialog()
    {
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(mActivity);
        dialogBuilder
                .withTitle(mActivity.getString(R.string.action_required)).withTitleColor(getResources().getColor(R.color.blue_4))
                .withDividerColor(getResources().getColor(R.color.grey))
                .withMessage(mActivity.getString(R.string.when_to_publish))
                .withMessageColor(getResources().getColor(R.color.blue_4))
                .withDialogColor(getResources().getColor(R.color.grey))
                .withIcon(getResources().getDrawable(android.R.drawable.stat_notify_error))
                .withDuration(300)
                .withEffect(Effectstype.RotateLeft)
                .withButton2Text(mActivity.getString(R.string.now))
                .withButton1Text(mActivity.getString(R.string.future))
                .isCancelable(false)
                .setButton1Click(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dialogBuilder.dismiss();
                        showDatePickerDialog();
                    }
                })
                .setButton2Click(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dialogBuilder.dismiss();
                        mActivity.mDialog.setMessage(getString(R.string.publishing));
                        mActivity.mDialog.show();
                        new UploadPhotoTask(mActivity.mCloudinary, getImagesToUpload(), mActivity).execute();
                    }
                })
                .show();
    }

    /**
     * Button 2 starts the billing flow for "unlimited_001", whose result arrives at the listener
     * set in setupView. Button 1 only logs the refusal. Both choices are logged to Flurry.
     */
    final void showPurchaseDialog()
    {
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(mActivity);
        dialogBuilder
                .withTitle(mActivity.getString(R.string.action_required)).withTitleColor(getResources().getColor(R.color.blue_4))
                .withDividerColor(getResources().getColor(R.color.grey))
                .withMessage(mActivity.getString(R.string.purchase_desc))
                .withMessageColor(getResources().getColor(R.color.blue_4))
                .withDialogColor(getResources().getColor(R.color.grey))
                .withIcon(getResources().getDrawable(android.R.drawable.stat_notify_error))
                .withDuration(300)
                .withEffect(Effectstype.RotateLeft)
                .withButton2Text(mActivity.getString(R.string.ok))
                .withButton1Text(mActivity.getString(R.string.no_thanks))
                .isCancelable(false)
                .setButton1Click(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dialogBuilder.dismiss();
                        FlurryAgent.logEvent("purchase_subscription_denied");
                    }
                })
                .setButton2Click(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dialogBuilder.dismiss();
                        FlurryAgent.logEvent("purchase_subscription_accepted");
                        mActivity.mBillingProcessor.purchase(mActivity, "unlimited_001");
                    }
                })
                .show();

    }

    final void showTimePickerDialog()
    {
        TimePickerDialog tpd = TimePickerDialog.newInstance(
                new OnTimeSetListener()
                {
                    @Override
                    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute)
                    {
                        // Only five fields are overwritten, so seconds and milliseconds come from
                        // the moment the time is confirmed.
                        Calendar cal = Calendar.getInstance();
                        cal.set(Calendar.YEAR, mYear);
                        cal.set(Calendar.MONTH, mMonth);
                        cal.set(Calendar.DAY_OF_MONTH, mDay);
                        cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        cal.set(Calendar.MINUTE, minute);
                        // The pattern gives local time with an offset such as "+0100" for Z,
                        // followed by milliseconds after the seconds.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                        mPublishDate = DateUtils.format(cal, simpleDateFormat);
                        mActivity.mDialog.setMessage(getString(R.string.scheduling_future_post));
                        mActivity.mDialog.show();
                        new UploadPhotoTask(mActivity.mCloudinary, getImagesToUpload(), mActivity).execute();
                    }
                }, 1, 0, false);

        tpd.showDialog(getFragmentManager(), "timePicker");
    }

    @Override
    public Bitmap getBitmap()
    {
        return mBitmap;
    }

    /**
     * Walks the blocks with the same test as createBlogPostHTML: image blocks with a drawable.
     * This keeps this list's order aligned with the URL indices used there. The cast to
     * BitmapDrawable holds for pictures set through setBitmap, since ImageView.setImageBitmap
     * wraps them in one.
     */
    public List<Bitmap> getImagesToUpload()
    {
        mImagesToUpload = new ArrayList<Bitmap>();

        int blockCount = mContentContainer.getChildCount();

        for (int i = 0; i < blockCount; i++)
        {
            CreateItemView view = (CreateItemView) mContentContainer.getChildAt(i);
            if (!view.textMode)
                if (view.getImageView().getDrawable() != null)
                {
                    Bitmap bitmap = ((BitmapDrawable) view.getImageView().getDrawable()).getBitmap();
                    mImagesToUpload.add(bitmap);
                }
        }

        return mImagesToUpload;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_create_blog_post, container, false);
    }

    @Override
    public void onDestroy()
    {
        // Balances the register call in setupView, so a destroyed fragment stops receiving upload
        // and publish events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs when the upload reports its URLs. It builds the save request from the title, the
     * generated HTML, the blog id and mPublishDate, then saves the post. Both outcomes dismiss the
     * progress dialog that the publish path opened.
     */
    public void onEvent(PhotosUploadedEvent event)
    {
        String blogPostBodyHTML = createBlogPostHTML(event.getUrls());
        Blog blog = new Blog();
        blog.setId(mBlogID);
        BlogPostSaveRequest request = new BlogPostSaveRequest();
        request.setTitle(mTitle.getEditText().getText().toString());
        request.setContent(blogPostBodyHTML);
        request.setKind("blogger#post");
        request.setBlog(blog);
        request.setPublished(mPublishDate);
        // With an empty field, no labels are set on the request at all. This skips calling
        // getLabels and avoids splitting an empty string.
        if (mLabels.getEditText().getText().length() > 0)
            request.setLabels(getLabels());

        BloggerAPI.saveBlogPost(request, mBlogID, false, new OnResponseListener()
        {
            @Override
            public void OnSuccess(Object obj)
            {
                // On success, disables the toolbar title, leaves this screen through the
                // activity's back handling, then closes the progress dialog.
                mActivity.getToolBarTextView().setEnabled(false);
                mActivity.onBackPressed();
                mActivity.mDialog.dismiss();


            }

            @Override
            public void onFailure(Object obj)
            {
                // On failure, the screen stays as it is, so the blocks are kept and the user can
                // publish again.
                Toast.makeText(mActivity, "POST Failed!", Toast.LENGTH_LONG).show();
                mActivity.mDialog.dismiss();

            }
        });
    }

    public void onEvent(PublishClickedEvent obj)
    {
        if (mActivity.mHasSubscription)
            showPublishTimeDialog();
        else
            showPurchaseDialog();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // After a recreation the activity newInstance stored is gone; the host is the live one.
        mActivity = (MainActivity) getActivity();
        mContainer = (RelativeLayout) view.findViewById(R.id.create_blog_post_root);
        mContentContainer = (LinearLayout) view.findViewById(R.id.new_post_container);
        mNewBlock = (Button) view.findViewById(R.id.add_block);
        mPublish = (Button) view.findViewById(R.id.publish);
        mTitle = (FloatLabel) view.findViewById(R.id.title);
        mLabels = (FloatLabel) view.findViewById(R.id.labels);
        setupView();
    }

    /**
     * Needs a block added first, because mCurrentNewItem is null until the new-block button is
     * pressed. The image is scaled by DisplayUtils before display.
     */
    public void setBitmap(Bitmap bitmap)
    {
        Bitmap output = DisplayUtils.scaleToScreen(bitmap);
        mCurrentNewItem.getImageView().setImageBitmap(output);
    }

    @Override
    public void takeScreenShot()
    {
        // Draws the root layout into a new bitmap for getBitmap. Bitmap.createBitmap rejects a
        // zero width or height, so the layout must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(mContainer.getWidth(),
                mContainer.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        mContainer.draw(canvas);
        mBitmap = bitmap;
    }
}
