/*
 * Shrinks large bitmaps, uploads them to Cloudinary one at a time off the main thread, and drives
 * MainActivity's progress dialog from the main thread. onPreExecute sets the dialog text to 00,
 * and onProgressUpdate turns each published fraction into a two-digit percent. The gathered URLs
 * reach subscribers through an EventBus PhotosUploadedEvent. Every dialog callback casts the
 * activity to MainActivity and uses its mDialog, so the caller must pass such an activity.
 */
package com.dorneto.bloggerplus.tasks;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import com.cloudinary.Cloudinary;
import com.cloudinary.utils.ObjectUtils;
import com.dorneto.bloggerplus.activities.MainActivity;
import com.dorneto.bloggerplus.eventbusMessages.PhotosUploadedEvent;
import com.dorneto.bloggerplus.utils.DisplayUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Uploads each bitmap as a JPEG in list order and reports the fraction done as progress. When
 * finished, it posts the collected URLs; a failed upload cancels the task and posts nothing.
 */
public class UploadPhotoTask extends AsyncTask<Void, Double, Void> {
    private Cloudinary mCloudinary;
    /**
     * The pattern 00 pads to at least two digits and drops the fraction by rounding: 0.5 gives 50,
     * 0.33 gives 33 and 1.0 gives 100.
     */
    private DecimalFormat precision = new DecimalFormat("00");
    private List<Bitmap> mImages;
    private Activity mActivity;
    /**
     * URLs are filled in upload order, so entry k belongs to the k-th image in mImages.
     */
    private List<String> mUrls = new ArrayList<>();

    public UploadPhotoTask(Cloudinary cloudinary, List<Bitmap> images, Activity activity) {
        this.mCloudinary = cloudinary;
        this.mImages = images;
        this.mActivity = activity;
    }

    private Bitmap updateBitmapSize(Bitmap bm) {
        // Row bytes times height gives the pixel buffer size. For example, a 4000x3000 ARGB_8888
        // image has 16000 row bytes, so size is 48,000,000; that falls in the over-40,000,000
        // tier, and the image is scaled to 1000x750.
        int size = bm.getRowBytes() * bm.getHeight();
        if (1000000 < size) {
            int width = bm.getWidth();
            int height = bm.getHeight();
            Bitmap scaled;

            // Each tier divides both axes by one divisor, so the byte size drops by the divisor
            // squared. Sizes above 1,000,000 but not above 20,000,000 reach the final else and are
            // returned unscaled.
            if (size > 100000000)
                scaled = DisplayUtils.scaleBitmap(bm, height / 10, width / 10);
            else if (size > 50000000)
                scaled = DisplayUtils.scaleBitmap(bm, height / 5, width / 5);
            else if (size > 40000000)
                scaled = DisplayUtils.scaleBitmap(bm, height / 4, width / 4);
            else if (size > 30000000)
                scaled = DisplayUtils.scaleBitmap(bm, height / 3, width / 3);
            else if (size > 20000000)
                scaled = DisplayUtils.scaleBitmap(bm, height / 2, width / 2);
            else
                return bm;
            // The input is recycled once the scaled copy exists, so the bitmap held in mImages can
            // no longer be drawn afterwards.
            bm.recycle();
            bm = scaled;
        }
        return bm;
    }

    @Override
    protected Void doInBackground(Void... params) {
        for (int i = 0; i < mImages.size(); i++) {
            Bitmap image = updateBitmapSize(mImages.get(i));
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // The image is encoded at JPEG quality 100 into memory, and the upload then reads
            // those bytes through an in-memory stream.
            image.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            byte[] bytes = stream.toByteArray();
            ByteArrayInputStream in = new ByteArrayInputStream(bytes);
            try {
                Map uploadResult = mCloudinary.uploader().upload(in,
                        ObjectUtils.emptyMap());
                // After item i this reports (i+1)/size; for example, 3 of 4 gives 0.75.
                double complete = (double) (i + 1) / mImages.size();
                publishProgress(complete);
                // Each stored address comes from the url entry of the upload result map.
                String imageUrl = uploadResult.get("url").toString();
                mUrls.add(imageUrl);
            } catch (IOException e) {
                e.printStackTrace();
                // cancel(false) sends completion to onCancelled instead of onPostExecute.
                // Returning at once also skips the remaining images.
                cancel(false);
                return null;
            }
        }
        return null;
    }

    /**
     * A failed upload ends the publish here, so no post goes out without its images.
     */
    @Override
    protected void onCancelled() {
        ((MainActivity) mActivity).mDialog.dismiss();
        Toast.makeText(mActivity, "POST Failed!", Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // Runs only when every image uploaded, carrying all URLs in list order.
        EventBus.getDefault().post(new PhotosUploadedEvent(mUrls));
    }

    @Override
    protected void onPreExecute() {
        ((MainActivity) mActivity).mDialog.setMessage("Percent Complete: 00");
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Double... values) {
        ((MainActivity) mActivity).mDialog.setMessage("Percent Complete: " + precision.format(values[0] * 100));
    }
}
