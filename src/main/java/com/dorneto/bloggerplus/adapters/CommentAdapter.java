/*
 * Adapter that shows CommentItems as rows with an author line and an HTML-rendered comment body.
 * getView inflates a new comment_item row on every call rather than reusing the passed view. It
 * then fills in the author's display name followed by the localized "said" string, and the content
 * decoded with Html.fromHtml.
 */
package com.dorneto.bloggerplus.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorneto.bloggerplus.R;
import com.dorneto.bloggerplus.models.CommentItem;
import com.dorneto.bloggerplus.views.CustomFontTextView;

import java.util.List;

public class CommentAdapter extends BaseAdapter {

    private Context context;
    private List<CommentItem> comments;
    private LayoutInflater inflater;

    public CommentAdapter(Context context, List<CommentItem> comments) {
        this.context = context;
        this.comments = comments;
        this.inflater = LayoutInflater.from(this.context);
    }

    public CommentItem getComment(int position) {
        return this.comments.get(position);
    }

    @Override
    public int getCount() {
        return this.comments.size();
    }

    @Override
    public Object getItem(int position) {
        return getComment(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows report id 0.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        view = this.inflater.inflate(R.layout.comment_item, parent, false);

        final CustomFontTextView authorView = (CustomFontTextView) view
                .findViewById(R.id.author_name);

        final CustomFontTextView commentView = (CustomFontTextView) view
                .findViewById(R.id.comment_content);

        CommentItem item = this.comments.get(position);
        // Needs a non-null author, since getDisplayName is called on it directly. If the display
        // name is null, the text starts with "null".
        authorView.setText(item.getAuthor().getDisplayName() + " " + context.getString(R.string.said));
        commentView.setText(Html.fromHtml(item.getContent()));

        return view;
    }

}
