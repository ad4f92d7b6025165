/*
 * Uploads a bitmap as JPEG to a Picasa album through RestService, using the bearer token stored
 * for Blogger. init stores the context and initializes RestService.
 */
package com.dorneto.bloggerplus.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.flurry.android.FlurryAgent;
import com.dorneto.bloggerplus.data.rest.RestRequest;
import com.dorneto.bloggerplus.data.rest.RestService;
import com.dorneto.bloggerplus.utils.Preferences;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PicasaAPI
{
	private static Context mContext;
	
	public static void savePhoto(Bitmap photo, String albumId, final OnResponseListener listener)
	{
		FlurryAgent.logEvent("BLOGGER_saveImageToPicasa");
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// Quality 50 of 100 trades detail for a smaller upload; these raw JPEG bytes are what gets
		// posted.
		photo.compress(Bitmap.CompressFormat.JPEG, 50, bos);
		byte[] data = bos.toByteArray();
		String encodedData = Base64.encodeToString(data, Base64.DEFAULT);
		
		try
		{
			bos.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
		// Sends the raw bytes with a GData-Version 2 header and an image/jpeg content type, to an
		// album path that ends with albumId.
		RestService.add(new RestRequest<String>(String.class)
		.path("https://picasaweb.google.com/data/feed/api/user/someone@mail.example/albumid/" + albumId)
		.header("Authorization", "Bearer " + Preferences.getString("BLOGGER_TOKEN", ""))
		.header("GData-Version", "2")
		.contentType("image/jpeg")
		.post(data, new Response.Listener<String>() {

					@Override
					public void onResponse(String response)
					{
						
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {}

				}));
	}	

	
	public static void init(Context context)
	{
		mContext = context;
		RestService.init(context);		
	}
}
