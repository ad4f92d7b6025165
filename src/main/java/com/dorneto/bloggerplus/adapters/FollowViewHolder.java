/*
 * Caches the title, delete button and new-content marker of a follow_item row. FollowAdapter
 * creates one per inflated row, keeps it in the row's tag and rebinds its views when the row is
 * reused.
 */
package com.dorneto.bloggerplus.adapters;

import android.view.View;
import android.widget.ImageView;

import com.dorneto.bloggerplus.R;
import com.dorneto.bloggerplus.views.CustomFontTextView;

class FollowViewHolder {
    CustomFontTextView titleView;
    ImageView deleteButton;
    CustomFontTextView newContentView;

    public FollowViewHolder(View view){
        this.titleView = (CustomFontTextView) view.findViewById(R.id.blog_title);
        this.deleteButton = (ImageView) view.findViewById(R.id.delete);
        this.newContentView = (CustomFontTextView) view.findViewById(R.id.new_content);
    }
}
