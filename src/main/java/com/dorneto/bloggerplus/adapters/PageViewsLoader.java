/*
 * Runnable queued by BlogItemClickListener. It requests page views for the blog at the clicked
 * position and routes the reply to a PageViewsResponseListener.
 */
package com.dorneto.bloggerplus.adapters;

import com.dorneto.bloggerplus.data.BloggerAPI;

class PageViewsLoader implements Runnable {
    final BlogItemClickListener listener;

    PageViewsLoader(BlogItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The blog is looked up in the adapter's list when this runs, not when the click happened.
        BloggerAPI.getPageViews(listener.adapter.items.get(listener.position).getId(),
                new PageViewsResponseListener(this));
    }
}
