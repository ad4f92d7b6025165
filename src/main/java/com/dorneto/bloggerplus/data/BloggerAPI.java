/*
 * Static helpers build Blogger v3 REST requests, queue them through RestService and report results
 * to an OnResponseListener. Every request method except getXMLFromURL logs a Flurry event and
 * sends a bearer token read from Preferences. Some success handlers write to the shared Realm from
 * AppContext before calling back. Blog and post lists insert ids that are not yet cached, post
 * lists also refresh cached posts, comments are inserted, and an update overwrites the cached
 * post. getBlogPosts also saves the next page token in Preferences. init stores the context and
 * initializes RestService.
 */
package com.dorneto.bloggerplus.data;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.flurry.android.FlurryAgent;
import com.dorneto.bloggerplus.AppContext;
import com.dorneto.bloggerplus.data.rest.RestRequest;
import com.dorneto.bloggerplus.data.rest.RestService;
import com.dorneto.bloggerplus.models.BlogPost;
import com.dorneto.bloggerplus.models.BlogPostSaveRequest;
import com.dorneto.bloggerplus.models.BlogPostUpdateRequest;
import com.dorneto.bloggerplus.models.CommentItem;
import com.dorneto.bloggerplus.models.Counts;
import com.dorneto.bloggerplus.models.Item;
import com.dorneto.bloggerplus.utils.Preferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BloggerAPI
{
	private static Context mContext;
	
	/**
	 * Plain GET with no token header and no analytics event. The body reaches OnSuccess as an
	 * unparsed String, and failures reach onFailure only when a listener was given.
	 */
	public static void getXMLFromURL(String url, final OnResponseListener listener)
	{
		RestService.add(new RestRequest<String>(String.class)
		.path(url)
		.get(new Response.Listener<String>() {

			@Override
			public void onResponse(String response) 
			{
				listener.OnSuccess(response);
			}
		},
		new Response.ErrorListener() {
	
			@Override
			public void onErrorResponse(VolleyError error) {	
				if (listener!=null) listener.onFailure(error);					
			}
		}));	
	}
	
	/**
	 * Lists the signed-in user's blogs. Each item whose id is not yet in Realm is stored as an
	 * Item, and cached blogs are left unchanged, so later server edits are not picked up here. The
	 * listener receives the full raw response, not the cached objects.
	 */
	public static void getBlogList(final OnResponseListener listener)
	{
		FlurryAgent.logEvent("BLOGGER_blogList");
		// The token is read from Preferences when the request is built, so a token saved
		// afterwards only affects later calls.
		RestService.add(new RestRequest<JSONObject>(JSONObject.class)
		.path("https://www.googleapis.com/blogger/v3/users/self/blogs")
		.header("Authorization", "Bearer " + Preferences.getString("BLOGGER_TOKEN", ""))
		.get(new Response.Listener<JSONObject>()
		{

			public void onResponse(JSONObject response)
			{
				JSONObject obj = null;
				JSONArray arr = response.optJSONArray("items");
				
				if (arr!=null)
				{
					for (int i = 0; i < arr.length(); i++) 
					{
						obj =arr.optJSONObject(i);
						String id = obj.optString("id");
						List<Item> blogs = AppContext.getRealm().where(Item.class).equalTo("id", id).findAll();
						
						// Only store blogs that are not cached yet
						if (blogs.size()==0)
						{
							// Each new blog gets its own transaction, because Realm writes must
							// happen inside one.
							AppContext.getRealm().beginTransaction();
							AppContext.getRealm().createObjectFromJson(Item.class, obj);
							AppContext.getRealm().commitTransaction();
						}
					}
				}
				listener.OnSuccess(response);
			} 
		},
		new Response.ErrorListener() {
	
			@Override
			public void onErrorResponse(VolleyError error) 
			{	
				if (listener!=null) 
					listener.onFailure(error);					
			}
		}));	
	}


	/**
	 * Fetches one page of posts from the given URL. Unknown ids are created in Realm and
	 * collected, while known ids are updated in place but not collected, so the listener gets only
	 * new posts. Example: a page of 5 posts where 2 are cached yields a list of 3.
	 */
	public static void getBlogPosts(String url, final OnResponseListener listener)
	{
		FlurryAgent.logEvent("BLOGGER_blogPosts");
		RestService.add(new RestRequest<JSONObject>(JSONObject.class)
		.path(url)
		.header("Authorization", "Bearer " + Preferences.getString("BLOGGER_TOKEN", ""))
		.get(new Response.Listener<JSONObject>()
		{
			public void onResponse(JSONObject response)
			{
				// optString does not return null here, so a response without nextPageToken still
				// overwrites the saved token instead of keeping the previous one.
				String nextPage = response.optString("nextPageToken");
				Preferences.saveString("NEXT_PAGE_TOKEN", nextPage);
				
				JSONObject obj = null;
				JSONArray arr = response.optJSONArray("items");
				List<BlogPost> list = new ArrayList<BlogPost>();
				
				if (arr!=null)
				{
					for (int i = 0; i < arr.length(); i++) 
					{
						BlogPost blogPost;
						obj = arr.optJSONObject(i);
						String urlId = obj.optString("id");
						List<BlogPost> posts = AppContext.getRealm().where(BlogPost.class).equalTo("id", urlId).findAll();
						
						if (posts.size()==0)
						{
							AppContext.getRealm().beginTransaction();
							// The managed object that Realm returns is what goes into the list.
							blogPost = AppContext.getRealm().createObjectFromJson(BlogPost.class, obj);
							list.add(blogPost);
							AppContext.getRealm().commitTransaction();							
						}
						else
						{
							// Setters on a managed object must run inside a transaction. Fields
							// not copied below, such as selfLink, keep their cached values.
							AppContext.getRealm().beginTransaction();
							
							blogPost = posts.get(0);
							blogPost.setStatus(obj.optString("status"));
							blogPost.setPublished(obj.optString("published"));
							blogPost.setTitle(obj.optString("title"));
							blogPost.setUrl(obj.optString("url"));
							blogPost.setEtag(obj.optString("etag"));
							blogPost.setUpdated(obj.optString("updated"));
							blogPost.setContent(obj.optString("content"));
							AppContext.getRealm().commitTransaction();
						}
					}
				}				
				listener.OnSuccess(list);
			} 
		},
		new Response.ErrorListener() {
	
			@Override
			public void onErrorResponse(VolleyError error) {	
				if (listener!=null) listener.onFailure(error);					
			}
		}));	
	}

	/**
	 * DELETE on the post; the listener gets the raw String body and the cached BlogPost is not
	 * touched. The argument order is postId then blogID, the reverse of publishDraftBlogPost.
	 */
	public static void deleteBlogPost(String postId, final String blogID, final OnResponseListener listener)
	{
		FlurryAgent.logEvent("BLOGGER_deleteBlogPost");
		RestService.add(new RestRequest<String>(String.class)
		.path("https://www.googleapis.com/blogger/v3/blogs/" + blogID + "/posts/" + postId)
		.header("Authorization", "Bearer " + Preferences.getString("BLOGGER_TOKEN", ""))
		.delete(new Response.Listener<String>()
		{
			public void onResponse(String response)
			{
				listener.OnSuccess(response);
			} 
		},
		new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {	
				listener.onFailure(error);
			}
		}));	
	}


	public static void publishDraftBlogPost(
			final String blogID, 
			final String postId, 
			final OnResponseListener listener)
	{
		FlurryAgent.logEvent("BLOGGER_publishDraftBlogPost");
		// POSTs an empty body to the post's publish action and passes the returned JSON through
		// unchanged; Realm is not updated.
		RestService.add(new RestRequest<JSONObject>(JSONObject.class)
		.path("https://www.googleapis.com/blogger/v3/blogs/" + blogID + "/posts/" + postId + "/publish")
		.header("Authorization", "Bearer " + Preferences.getString("BLOGGER_TOKEN", ""))
		.post("", new Response.Listener<JSONObject>()
		{
			public void onResponse(JSONObject response)
			{											
				listener.OnSuccess(response);
			}
		},
		new Response.ErrorListener() {
	
			@Override
			public void onErrorResponse(VolleyError error) 
			{	
				listener.onFailure(error);
			}
		}));
	}




	/**
	 * Creates a post. With asDraft the path gains isDraft=true. If JsonProcessingException is thrown, the stack trace is
	 * printed and no request is sent, so the listener is never called.
	 */
	public static void saveBlogPost(
			BlogPostSaveRequest request,
			String blogID, 
			boolean asDraft, 
			final OnResponseListener listener)
	{
		FlurryAgent.logEvent("BLOGGER_saveBlogPost");
		try
		{
			final ObjectMapper mapper = new ObjectMapper();

			// Jackson serializes the request object's properties into the body sent below.
			final String json = mapper.writeValueAsString(request);
		
			String path = "https://www.googleapis.com/blogger/v3/blogs/" + blogID + "/posts/";
			
			// The draft path replaces the default one instead of extending it, so it has no
			// trailing slash after posts.
			if (asDraft)
				path = "https://www.googleapis.com/blogger/v3/blogs/" + blogID + "/posts?isDraft=true";
			
			RestService.add(new RestRequest<JSONObject>(JSONObject.class)
					.path(path)
					.header("Authorization", "Bearer " + Preferences.getString("BLOGGER_TOKEN", ""))				
					.post(json, new Response.Listener<JSONObject>()
					{
						public void onResponse(JSONObject response)
						{											
							// The created post is not stored in Realm; callers get only the raw
							// response.
							listener.OnSuccess(response);
						}
					},
					new Response.ErrorListener() {
			
						@Override
						public void onErrorResponse(VolleyError error) 
						{								
							listener.onFailure(error);
						}
					}));	
			
		}
		catch (JsonProcessingException e)
		{
			e.printStackTrace();
		}
	}

	
	/**
	 * Stores the context and initializes RestService, the queue that every request method here
	 * adds to.
	 */
	public static void init(Context context)
	{
		mContext = context;
		RestService.init(context);		
	}


	/**
	 * PUTs to the post's own selfLink, then copies the returned fields onto the cached post. The
	 * id is replaced with the one the server returns. If JsonProcessingException is thrown, nothing is sent and the
	 * listener is not called.
	 */
	public static void updateBlogPost(final BlogPostUpdateRequest request,final OnResponseListener listener)
	{
		FlurryAgent.logEvent("BLOGGER_updateBlogPost");
		try
		{
			ObjectMapper mapper = new ObjectMapper();
			String json = mapper.writeValueAsString(request);
			
			RestService.add(new RestRequest<JSONObject>(JSONObject.class)
			.path(request.getSelfLink())
			.header("Authorization", "Bearer " + Preferences.getString("BLOGGER_TOKEN", ""))
			.put(json, new Response.Listener<JSONObject>()
			{

				public void onResponse(JSONObject response)
				{					
					String content = response.optString("content");
					String title = response.optString("title");
					String id = response.optString("id");
					String updated = response.optString("updated");
					String selfLink = response.optString("selfLink");
									
					
					// The cached post is looked up by the request's id before any field changes,
					// because setId below may replace that id with the server's.
					BlogPost blogPost = AppContext.getRealm().where(BlogPost.class).equalTo("id", request.getId()).findFirst();
										
					AppContext.getRealm().beginTransaction();
					blogPost.setContent(content);
					blogPost.setTitle(title);
					blogPost.setId(id);
					blogPost.setUpdated(updated);
					blogPost.setSelfLink(selfLink);
					AppContext.getRealm().commitTransaction();
					
					listener.OnSuccess(response);
				} 
			},
			new Response.ErrorListener() {
				
				@Override
				public void onErrorResponse(VolleyError error) {	
					listener.onFailure(error );					
				}
			}));	
		}
		catch (JsonProcessingException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Fetches a post's comments and caches them in Realm.
	 */
	public static void getComments(String blogID ,String postId,final OnResponseListener listener)
	{
		FlurryAgent.logEvent("BLOGGER_getComments");
		RestService.add(new RestRequest<JSONObject>(JSONObject.class)
					.path("https://www.googleapis.com/blogger/v3/blogs/" + blogID + "/posts/" + postId + "/comments")
					.header("Authorization", "Bearer " + Preferences.getString("BLOGGER_TOKEN", ""))
					.get(new Response.Listener<JSONObject>()
					{
				
						public void onResponse(JSONObject response)
						{
							JSONArray array = response.optJSONArray("items");
							
							// All comments in the response go into Realm in a single transaction,
							// and the listener receives the items array itself rather than Realm
							// objects.
							AppContext.getRealm().beginTransaction();
							AppContext.getRealm().createAllFromJson(CommentItem.class, array);
							AppContext.getRealm().commitTransaction();
							
							 listener.OnSuccess(array);
						} 
					},
					new Response.ErrorListener() {
				
						@Override
						public void onErrorResponse(VolleyError error) {	
							
							if (listener!=null)
								listener.onFailure(error);					
						}
					}));			 
	}

	/**
	 * Asks for three ranges at once by repeating the range parameter. Each entry of counts becomes
	 * one Counts in server order, so three entries give a list of three.
	 */
	public static void getPageViews(String blogID, final OnResponseListener listener)
	{
		FlurryAgent.logEvent("BLOGGER_getPageViews");
		RestService.add(new RestRequest<JSONObject>(JSONObject.class)
		.path("https://www.googleapis.com/blogger/v3/blogs/" + blogID + "/pageviews?range=30DAYS&range=7DAYS&range=all")
		.header("Authorization", "Bearer " + Preferences.getString("BLOGGER_TOKEN", ""))
		.get(new Response.Listener<JSONObject>()
		{

			public void onResponse(JSONObject response)
			{
				JSONObject obj = null;
				JSONArray arr = response.optJSONArray("counts");
				List<Counts> counts = new ArrayList<Counts>();
				
				// A blog without recorded views has no "counts", and the listener gets an empty list.
				for (int i = 0; arr != null && i < arr.length(); i++) 
				{
					Counts count = new Counts();					
					obj = arr.optJSONObject(i);
					
					
					// getString throws when a key is missing. The trace is printed and the Counts
					// is still added with whatever was set before the throw.
					try
					{
						count.setCount(obj.getString("count"));
						count.setTimeRange(obj.getString("timeRange"));
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
					
					
					counts.add(count);
				}

				listener.OnSuccess(counts);
			} 
		},
		new Response.ErrorListener() {
	
			@Override
			public void onErrorResponse(VolleyError error) {	
				
				if (listener!=null)
					listener.onFailure(error);					
			}
		}));	
	}	
	

	
}
