/*
 * Sets up state that the screens share: a progress dialog, a Cloudinary client and a
 * BillingProcessor, all created in onCreate. Sign-in runs login, then the account chooser when no
 * EMAIL is saved, then getToken, whose AccountManager callback saves the token and reports to the
 * listener stored by login. onActivityResult offers every result to billing first, then handles
 * the account pick or a gallery or camera image, which goes to setBitmap on mCurrentFragment.
 * Billing callbacks set mHasSubscription and forward purchases and errors to the listener set with
 * setPurchaseListener.
 */
package com.dorneto.bloggerplus.activities;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.cloudinary.Cloudinary;
import com.cloudinary.utils.ObjectUtils;
import com.dorneto.bloggerplus.R;
import com.dorneto.bloggerplus.data.OnPurchaseListener;
import com.dorneto.bloggerplus.data.OnResponseListener;
import com.dorneto.bloggerplus.data.rest.RestService;
import com.dorneto.bloggerplus.fragments.CreateBlogPostFragment;
import com.dorneto.bloggerplus.fragments.EditBlogPostFragment;
import com.dorneto.bloggerplus.models.BlogPost;
import com.dorneto.bloggerplus.models.RSSBlogURLS;
import com.dorneto.bloggerplus.utils.Preferences;

import java.io.IOException;

/**
 * What the screens share through the activity: the progress dialog, the current screen, post and
 * feed, Cloudinary for uploads, billing, and the Blogger sign-in through the account manager.
 */
public class BaseActivity extends AppCompatActivity implements BillingProcessor.IBillingHandler {

    // Request codes: the gallery and the camera (started by image blocks), the account picker.
    public static final int GALLERY = 1, CAMERA = 2, PICK_ACCOUNT = 3;

    /**
     * Public so screens can set its message and show or dismiss it around their requests.
     */
    public ProgressDialog mDialog;
    /**
     * Image results are cast to EditBlogPostFragment or else CreateBlogPostFragment, so one of
     * those must be current when a gallery or camera result arrives.
     */
    public Fragment mCurrentFragment;
    public MainActivity mMainActivity;
    public BlogPost mCurrentBlogPost;
    public RSSBlogURLS mCurrentRSSBlogPost;
    public Cloudinary mCloudinary;
    /**
     * False until onBillingInitialized checks for the unlimited_001 purchase.
     */
    public boolean mHasSubscription;
    public BillingProcessor mBillingProcessor;
    private OnPurchaseListener mPurchaseListener;
    /**
     * Kept from the latest login call, because the chooser result and the token callback arrive
     * later and report to it.
     */
    private OnResponseListener mLoginListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDialog = new ProgressDialog(this);
        // Uploads go to the bloggerplus.host setting when it is set.
        mCloudinary = new Cloudinary(ObjectUtils.asMap("cloud_name", "YOUR_CLOUDINARY_CLOUD_NAME",
                "api_key", "YOUR_CLOUDINARY_API_KEY", "api_secret", "YOUR_CLOUDINARY_API_SECRET",
                "upload_prefix", RestService.getHost()));
        // The activity is its own IBillingHandler, so the billing callbacks below arrive here.
        mBillingProcessor = new BillingProcessor(this, "YOUR_LICENSE_KEY", this);
    }

    public void setPurchaseListener(OnPurchaseListener listener) {
        mPurchaseListener = listener;
    }

    /**
     * Picks a Google account when none is saved under EMAIL, then gets its Blogger token, saved as
     * BLOGGER_TOKEN. A cancelled pick or a refused token calls onFailure.
     */
    public void login(OnResponseListener listener) {
        mLoginListener = listener;
        String email = Preferences.getString("EMAIL", "");
        // With no saved account, the chooser offers only Google accounts, and its result returns
        // through onActivityResult with PICK_ACCOUNT.
        if (email.equals(""))
            startActivityForResult(AccountManager.newChooseAccountIntent(null, null,
                    new String[]{"com.google"}, false, null, null, null, null), PICK_ACCOUNT);
        else
            getToken(email);
    }

    private void getToken(String email) {
        mDialog.setMessage(getString(R.string.signing_in));
        mDialog.show();
        // Passing this activity lets the account manager show its own permission screen if it
        // needs one. With a null handler, the callback runs on the main thread.
        AccountManager.get(this).getAuthToken(new Account(email, "com.google"),
                "oauth2:https://www.googleapis.com/auth/blogger", null, this, new AccountManagerCallback<Bundle>() {
                    @Override
                    public void run(AccountManagerFuture<Bundle> future) {
                        String token;
                        // Any exception from getResult, such as a cancel or an auth or I/O error,
                        // goes to onFailure, and no token is saved.
                        try {
                            token = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
                        } catch (Exception e) {
                            mLoginListener.onFailure(e);
                            return;
                        }
                        Preferences.saveString("BLOGGER_TOKEN", token);
                        mLoginListener.OnSuccess(token);
                    }
                }, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result that billing consumes is never treated as an account or image result.
        if (mBillingProcessor.handleActivityResult(requestCode, resultCode, data))
            return;
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == PICK_ACCOUNT) {
            if (resultCode == RESULT_OK) {
                // The chosen name is saved as EMAIL, so later logins skip the chooser.
                String email = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                Preferences.saveString("EMAIL", email);
                getToken(email);
            } else {
                // A cancelled pick reports null instead of an exception.
                mLoginListener.onFailure(null);
            }
        } else if (requestCode <= CAMERA && resultCode == RESULT_OK) {
            try {
                // A gallery result carries a content URI, which is read through the content
                // resolver. A camera result carries the bitmap itself under the extra named data.
                Bitmap bitmap = requestCode == GALLERY
                        ? MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData())
                        : (Bitmap) data.getExtras().get("data");
                if (mCurrentFragment instanceof EditBlogPostFragment)
                    ((EditBlogPostFragment) mCurrentFragment).setBitmap(bitmap);
                else
                    ((CreateBlogPostFragment) mCurrentFragment).setBitmap(bitmap);
            } catch (IOException e) {
                // A failed gallery read is only logged, and no block receives an image.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        // Requires a screen to have set the listener before a purchase completes.
        mPurchaseListener.onProductPurchased(productId);
    }

    @Override
    public void onPurchaseHistoryRestored() {
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        // Billing can fail while it starts, before a screen has set its listener.
        if (mPurchaseListener != null)
            mPurchaseListener.onBillingError(errorCode);
    }

    @Override
    public void onBillingInitialized() {
        // Runs once billing is connected; until then, mHasSubscription keeps its false default.
        mHasSubscription = mBillingProcessor.isPurchased("unlimited_001");
    }
}
