/*
 * Picasso callback for FollowPostAdapter image loads; both handlers are empty, so neither success
 * nor failure changes anything.
 */
package com.dorneto.bloggerplus.adapters;

class FollowPostImageCallback implements com.squareup.picasso.Callback {
    final FollowPostAdapter adapter;

    FollowPostImageCallback(FollowPostAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onError() {

    }

    @Override
    public void onSuccess() {

    }
}
