package com.dorneto.bloggerplus.adapters;

import android.view.View;
import android.widget.ImageView;

import com.dorneto.bloggerplus.R;
import com.dorneto.bloggerplus.views.TextView2;

/**
 * Caches a feed row's title and image views for reuse when rows recycle.
 */
class FollowPostViewHolder {
    TextView2 titleView;
    ImageView imageView;

    public FollowPostViewHolder(View view){
        this.titleView = (TextView2) view.findViewById(R.id.post_title);
        this.imageView = (ImageView) view.findViewById(R.id.src_image);
    }
}
