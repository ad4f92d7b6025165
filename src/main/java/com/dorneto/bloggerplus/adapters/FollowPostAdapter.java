/*
 * Adapter that lists entries of a followed feed with a title and the first inline image. Rows are
 * recycled through FollowPostViewHolder. Each bind takes the entry's content, or its description
 * when content is null, and scans it for img src URLs into the shared imageUrls list. It then
 * loads the first URL with Picasso into the holder's image view. imageUrls is overwritten on each
 * bind, so it reflects only the row bound last.
 */
package com.dorneto.bloggerplus.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.squareup.picasso.Picasso;
import com.dorneto.bloggerplus.R;
import com.dorneto.bloggerplus.models.XMLEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FollowPostAdapter extends BaseAdapter {

	private Context context;
	private List<XMLEntry> entries;
	private LayoutInflater inflater;
	private List<String> imageUrls;
	private Picasso imageLoader;

	public FollowPostAdapter(Context context, List<XMLEntry> entries) {
		this.context = context;
		this.entries = entries;
		this.inflater = LayoutInflater.from(this.context);
		this.imageUrls = new ArrayList<String>();
		imageLoader = Picasso.with(context);
	}
	
	/**
	 * Uses the same pattern as BlogPostAdapter: the quoted src value of each img tag, matched
	 * case-insensitively, cut at the first quote or caret, in document order.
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

	@Override
	public int getCount() {
		return this.entries.size();
	}

	@Override
	public Object getItem(int position) {
		return this.entries.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

        FollowPostViewHolder holder;
        if (convertView == null){
            convertView = this.inflater.inflate(R.layout.follow_post_item, parent, false);
            holder = new FollowPostViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FollowPostViewHolder) convertView.getTag();
        }

		String postContent = this.entries.get(position).getContent();
		// An entry with neither content nor description passes null on, and Pattern.matcher throws
		// NullPointerException for null input.
		if (postContent == null){
			postContent = this.entries.get(position).getDescription();
		}
		extractImageUrls(postContent);

        holder.titleView.setText(Html.fromHtml(this.entries.get(position).getTitle()));
        // Only the first image is loaded; a recycled row of an entry with none is cleared.
        if (this.imageUrls.size() > 0){
            String url = imageUrls.get(0);
            imageLoader.load(url)
                    .noFade()
                    .fit().centerCrop().into(holder.imageView, new FollowPostImageCallback(this));
        } else {
            // cancelRequest stops a pending load from an earlier entry landing in this reused view
            // after it is cleared.
            imageLoader.cancelRequest(holder.imageView);
            holder.imageView.setImageDrawable(null);
        }

        return convertView;
	}

}
