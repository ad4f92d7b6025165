/*
 * On a tap, queues a PageViewsLoader on a Handler bound to the UI thread. The loader carries the
 * adapter, row position and holder fixed when the row was bound.
 */
package com.dorneto.bloggerplus.adapters;

import android.os.Handler;
import android.view.View;

class BlogItemClickListener implements View.OnClickListener {
    final BlogListAdapter adapter;
    final int position;
    final BlogViewHolder holder;

    BlogItemClickListener(BlogListAdapter adapter, int position, BlogViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Handler handler = new Handler();
        handler.post(new PageViewsLoader(this));
    }
}
