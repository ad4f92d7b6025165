/*
 * Caches the three text views of a blog_item row, so BlogListAdapter looks them up once per
 * inflated row rather than on every bind. PageViewsResponseListener later writes the page count
 * into pageViewsView.
 */
package com.dorneto.bloggerplus.adapters;

import android.view.View;

import com.dorneto.bloggerplus.R;
import com.dorneto.bloggerplus.views.CustomFontTextView;

class BlogViewHolder {
    CustomFontTextView titleView;
    CustomFontTextView postsView;
    CustomFontTextView pageViewsView;

    public BlogViewHolder(View view){
        this.titleView = (CustomFontTextView) view.findViewById(R.id.blog_title);
        this.postsView = (CustomFontTextView) view.findViewById(R.id.blog_posts);
        this.pageViewsView = (CustomFontTextView) view.findViewById(R.id.page_views);
    }
}
