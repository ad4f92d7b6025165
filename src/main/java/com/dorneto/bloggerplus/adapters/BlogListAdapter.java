/*
 * ListView adapter over blog Items that recycles rows through a BlogViewHolder stored in each
 * row's tag. Each bind writes the HTML-decoded blog name and a post count, showing "0 Posts" when
 * the item has no posts object. It also attaches a fresh BlogItemClickListener to the page-views
 * field, so a tap there fetches that blog's page views into the same holder.
 */
package com.dorneto.bloggerplus.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorneto.bloggerplus.R;
import com.dorneto.bloggerplus.models.Item;

import java.util.List;

public class BlogListAdapter extends BaseAdapter {

	Context context;
	List<Item> items;
	private LayoutInflater inflater;

	public BlogListAdapter(Context context, List<Item> items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

        BlogViewHolder holder;
		if (convertView == null){
            convertView = this.inflater.inflate(R.layout.blog_item, parent, false);
            holder = new BlogViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BlogViewHolder) convertView.getTag();
        }

        holder.titleView.setText(Html.fromHtml(this.items.get(position).getName()));

		if (this.items.get(position).getPosts() != null)
			holder.postsView.setText(String.valueOf(this.items.get(position)
					.getPosts().getTotalItems()) + " Posts");
		else
			holder.postsView.setText("0 Posts");

        // Replaced on every bind, so a recycled row's listener targets its current position.
        holder.pageViewsView.setOnClickListener(new BlogItemClickListener(this, position, holder));
        return convertView;
	}

}
