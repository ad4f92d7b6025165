package com.dorneto.bloggerplus.adapters;

import android.view.View;

import com.dorneto.bloggerplus.R;
import com.dorneto.bloggerplus.views.TextView2;

/**
 * Caches a blog row's three text views so recycled rows skip findViewById.
 */
class BlogViewHolder {
    TextView2 titleView;
    TextView2 postsView;
    TextView2 pageViewsView;

    public BlogViewHolder(View view){
        this.titleView = (TextView2) view.findViewById(R.id.blog_title);
        this.postsView = (TextView2) view.findViewById(R.id.blog_posts);
        this.pageViewsView = (TextView2) view.findViewById(R.id.page_views);
    }
}
