/*
 * Picasso callback for BlogPostAdapter image loads; both handlers are empty, so neither success
 * nor failure changes anything.
 */
package com.dorneto.bloggerplus.adapters;

class BlogPostImageCallback implements com.squareup.picasso.Callback {
    final BlogPostAdapter adapter;

    BlogPostImageCallback(BlogPostAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onError() {

    }

    @Override
    public void onSuccess() {

    }
}
