/*
 * Adapter over followed feeds (RSSBlogURLS) that shows each feed's title, a delete button and a
 * new-content marker. Rows are recycled through FollowViewHolder. Each bind resets the marker to
 * GONE and shows it only when the feed's first post was published on today's calendar date in the
 * default time zone. A tap on delete passes the row position to the OnDeleteListener supplied at
 * construction.
 */
package com.dorneto.bloggerplus.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorneto.bloggerplus.R;
import com.dorneto.bloggerplus.data.OnDeleteListener;
import com.dorneto.bloggerplus.models.RSSBlogURLS;
import com.dorneto.bloggerplus.utils.DateUtils;

import java.util.Calendar;
import java.util.List;

public class FollowAdapter extends BaseAdapter {

	private Context context;
	private List<RSSBlogURLS> blogs;
	private LayoutInflater inflater;
	OnDeleteListener deleteListener;

	public FollowAdapter(Context context, List<RSSBlogURLS> blogs, OnDeleteListener deleteListener) {
		this.context = context;
		this.blogs = blogs;
		this.inflater = LayoutInflater.from(this.context);
		this.deleteListener = deleteListener;
	}

	@Override
	public int getCount() {
		return this.blogs.size();
	}

	@Override
	public Object getItem(int position) {
		return this.blogs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FollowViewHolder holder;
		if (convertView == null){
			convertView = this.inflater.inflate(R.layout.follow_item, parent, false);
			holder	= new FollowViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (FollowViewHolder) convertView.getTag();
		}

		// A null blog or title clears the title that a recycled row showed.
		if (this.blogs.get(position) != null && this.blogs.get(position).getTitle() != null)
			holder.titleView.setText(Html.fromHtml(this.blogs.get(position).getTitle()));
		else
			holder.titleView.setText("");

		// Reset first, since a recycled row may still show the marker from an earlier feed.
		holder.newContentView.setVisibility(View.GONE);
		Calendar today = Calendar.getInstance();
		// Only the first post is checked. getPosts() must hold at least one item, or get(0) throws.
		String publishedDate = this.blogs.get(position).getPosts().get(0).getPublished();
		if (publishedDate != null){
			Calendar postDate = DateUtils.parseDateTime(publishedDate);
			// Year, month and day must all match. For example, a post from the same date one year
			// earlier fails the YEAR test. A null parse result leaves the marker hidden.
			if (postDate != null && postDate.get(Calendar.YEAR) == today.get(Calendar.YEAR)
					&& postDate.get(Calendar.MONTH) == today.get(Calendar.MONTH) &&
					postDate.get(Calendar.DATE) == today.get(Calendar.DATE))
				holder.newContentView.setVisibility(View.VISIBLE);
		}

		holder.deleteButton.setOnClickListener(new FollowDeleteClickListener(this, position));

		return convertView;
	}

}
