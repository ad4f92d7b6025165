/*
 * Adapter that renders Blogger posts as list rows with a title, a formatted update date, a DRAFT
 * ribbon for drafts and a cover image. For each row, getView pulls every img src URL out of the
 * post HTML into the shared imageUrls list via extractImageUrls, then hands the first one to
 * Picasso. imageUrls is reused across calls, so it only holds the URLs of the post bound last.
 */
package com.dorneto.bloggerplus.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.dorneto.bloggerplus.R;
import com.dorneto.bloggerplus.models.BlogPost;
import com.dorneto.bloggerplus.utils.DateUtils;
import com.dorneto.bloggerplus.views.Corner;
import com.dorneto.bloggerplus.views.RibbonView;
import com.dorneto.bloggerplus.views.CustomFontTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BlogPostAdapter extends BaseAdapter {

	private Context context;
	private List<BlogPost> posts;
	private LayoutInflater inflater;
	private List<String> imageUrls;
	private Picasso imageLoader;

	public BlogPostAdapter(Context context, List<BlogPost> posts) {
		this.context = context;
		this.posts = posts;
		this.inflater = LayoutInflater.from(this.context);
		imageUrls = new ArrayList<String>();
		imageLoader = Picasso.with(context);
	}
	
	/**
	 * Clears imageUrls, then refills it with group 1 of each match, in document order. The
	 * case-insensitive pattern takes an img tag's src value up to the first quote or caret. For
	 * <IMG alt="x" src='a.png'> it yields a.png. Unquoted src values are not matched.
	 */
	private void extractImageUrls(String htmlText){
		imageUrls.clear();
		String regex = "<img[^>]*src=[\"']([^\"^']*)";
		Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(htmlText);
		while (matcher.find()){
			String imageUrl = matcher.group(1);
			imageUrls.add(imageUrl);
		}
	}

	public BlogPost getPost(int position) {
		return this.posts.get(position);
	}

	@Override
	public int getCount() {
		return this.posts.size();
	}

	@Override
	public Object getItem(int position) {
		return getPost(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A new row is inflated on each call and the passed view is ignored, so no state carries
		// over between rows.
		view = this.inflater.inflate(R.layout.blog_post_item, parent, false);

		final CustomFontTextView titleView = (CustomFontTextView) view
				.findViewById(R.id.post_title);
		final CustomFontTextView dateView = (CustomFontTextView) view
				.findViewById(R.id.post_date);
		final ImageView imageView = (ImageView) view.findViewById(R.id.src_image);
		LinearLayout root = (LinearLayout) view.findViewById(R.id.root);

		extractImageUrls(this.posts.get(position).getContent());

		Calendar updated = DateUtils.parseDate(this.posts.get(position).getUpdated());
		// Gives text such as "March 05, 2015", with the month name in the default locale.
		SimpleDateFormat sdf = new SimpleDateFormat("MMMM dd, yyyy");
		dateView.setText(sdf.format(updated.getTime()));
		titleView.setText(this.posts.get(position).getTitle());

		if (this.posts.get(position).getStatus().equals("DRAFT")){
            RibbonView ribbonView = new RibbonView(context);
            ribbonView.setText("DRAFT");
            ribbonView.setTextColor(context.getResources().getColor(R.color.white));
            ribbonView.setBackgroundColor(context.getResources().getColor(R.color.blue_4));
            ribbonView.attachTo(imageView, 10, Corner.RIGHT_TOP);
        }

		// With no img tag the image view keeps its layout default, since the row was freshly
		// inflated.
		if (this.imageUrls.size() > 0){
			String url = imageUrls.get(0);
			imageLoader.load(url)
					.noFade()
					.fit().centerCrop().into(imageView, new BlogPostImageCallback(this));
		}

		return view;
	}

}
