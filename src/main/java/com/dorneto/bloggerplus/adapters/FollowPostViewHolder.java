/*
 * Caches the title and image views of a follow_post_item row, so FollowPostAdapter finds them once
 * per inflated row and reuses them on later binds.
 */
package com.dorneto.bloggerplus.adapters;

import android.view.View;
import android.widget.ImageView;

import com.dorneto.bloggerplus.R;
import com.dorneto.bloggerplus.views.CustomFontTextView;

class FollowPostViewHolder {
    CustomFontTextView titleView;
    ImageView imageView;

    public FollowPostViewHolder(View view){
        this.titleView = (CustomFontTextView) view.findViewById(R.id.post_title);
        this.imageView = (ImageView) view.findViewById(R.id.src_image);
    }
}
