package com.dorneto.bloggerplus.adapters;

import android.view.View;
import android.widget.ImageView;

import com.dorneto.bloggerplus.R;
import com.dorneto.bloggerplus.views.TextView2;

/**
 * Holds the title, delete button and new-content badge views for one recycled follow row.
 */
class FollowViewHolder {
    TextView2 titleView;
    ImageView deleteButton;
    TextView2 newContentView;

    public FollowViewHolder(View view){
        this.titleView = (TextView2) view.findViewById(R.id.blog_title);
        this.deleteButton = (ImageView) view.findViewById(R.id.delete);
        this.newContentView = (TextView2) view.findViewById(R.id.new_content);
    }
}
