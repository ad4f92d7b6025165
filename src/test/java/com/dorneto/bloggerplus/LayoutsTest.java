/*
 * Inflates the app's layouts with a themed context and checks that, for each listed id,
 * findViewById returns an instance of the expected class. It also inflates a menu and looks up an
 * item. A second test inflates a library layout by its fixed ids and compares fixed shadow ids
 * against the names of the compiled resources.
 */
package com.dorneto.bloggerplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravovel.android.floatlabel.FloatLabel;
import com.bravovel.android.floatlabel.LayoutIds;
import com.bravovel.android.floatlabel.ViewIds;
import com.dorneto.bloggerplus.views.LoadMoreListView;
import com.dorneto.bloggerplus.views.CustomFontTextView;
import com.sothree.slidinguppanel.shadow.PanelShadows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Inflates the layouts and checks that each view the code looks up has the type it casts to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutsTest {

    /**
     * The app theme is wrapped around the application context so that theme attributes used in the
     * layouts resolve during inflation.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    /** Inflates the layout into a parent (so merge layouts work too) and checks id/type pairs. */
    private View check(int layout, Object... idsAndTypes) {
        // The layout is attached to a FrameLayout, because a merge root can only be inflated into
        // a parent. The parent, not the layout's root, is returned and searched.
        ViewGroup parent = new android.widget.FrameLayout(context);
        LayoutInflater.from(context).inflate(layout, parent, true);
        // Arguments alternate between an id and a class, so an odd count fails with an index error
        // at i + 1.
        for (int i = 0; i < idsAndTypes.length; i += 2) {
            View view = parent.findViewById((Integer) idsAndTypes[i]);
            Class<?> type = (Class<?>) idsAndTypes[i + 1];
            // A missing id gives null, isInstance is then false, and the message reads, for
            // example, "blog_item/blog_title is null".
            assertTrue(context.getResources().getResourceEntryName(layout) + "/"
                    + context.getResources().getResourceEntryName((Integer) idsAndTypes[i])
                    + " is " + view, type.isInstance(view));
        }
        return parent;
    }

    @Test
    public void layoutsHoldTheViewsTheirCodeCasts() {
        // container and content_overlay are only required to exist with a broad type, ViewGroup or
        // View.
        check(R.layout.activity_main, R.id.drawer_layout, DrawerLayout.class, R.id.toolbar, Toolbar.class,
                R.id.text_view_toolbar_title, CustomFontTextView.class, R.id.container, ViewGroup.class,
                R.id.content_overlay, View.class, R.id.left_drawer, LinearLayout.class);
        check(R.layout.blog_item, R.id.blog_title, CustomFontTextView.class, R.id.blog_posts, CustomFontTextView.class,
                R.id.page_views, CustomFontTextView.class);
        check(R.layout.blog_post_item, R.id.post_title, CustomFontTextView.class, R.id.post_date, CustomFontTextView.class,
                R.id.src_image, ImageView.class, R.id.root, LinearLayout.class);
        check(R.layout.blur_view, R.id.image, ImageView.class);
        check(R.layout.comment_item, R.id.author_name, CustomFontTextView.class, R.id.comment_content, CustomFontTextView.class);
        check(R.layout.create_item_view, R.id.create_image, ImageView.class, R.id.blog_text, EditText.class,
                R.id.image_container, RelativeLayout.class, R.id.text_container, RelativeLayout.class,
                R.id.remove_image, ImageView.class, R.id.remove_text, ImageView.class);
        check(R.layout.follow_item, R.id.blog_title, CustomFontTextView.class, R.id.delete, ImageView.class,
                R.id.new_content, CustomFontTextView.class);
        check(R.layout.follow_post_item, R.id.post_title, CustomFontTextView.class, R.id.src_image, ImageView.class);
        check(R.layout.fragment_blogs_list, R.id.blogs_list_container, RelativeLayout.class,
                R.id.blogs_list, ListView.class);
        check(R.layout.fragment_blog_posts_list, R.id.blog_posts_list_container, RelativeLayout.class,
                R.id.blog_posts_list, LoadMoreListView.class);
        check(R.layout.fragment_create_blog_post, R.id.create_blog_post_root, RelativeLayout.class,
                R.id.new_post_container, LinearLayout.class, R.id.add_block, Button.class,
                R.id.publish, Button.class, R.id.title, FloatLabel.class, R.id.labels, FloatLabel.class);
        check(R.layout.fragment_read_blog_post_comments, R.id.read_blog_post_comments_root, RelativeLayout.class,
                R.id.comments_list, ListView.class);
        check(R.layout.fragment_rss_blog_posts, R.id.root, RelativeLayout.class,
                R.id.rss_blogs_post_list, ListView.class);
        check(R.layout.load_more_footer, R.id.load_more_progressBar, ProgressBar.class);
        // The menu is inflated into a popup's menu only to confirm that it defines context_menu,
        // the item MainActivityTest clicks.
        PopupMenu popup = new PopupMenu(context, new View(context));
        new MenuInflater(context).inflate(R.menu.blog_list_menu, popup.getMenu());
        assertNotNull(popup.getMenu().findItem(R.id.context_menu));
    }

    @Test
    public void fixedIdsMatchTheCompiledResources() {
        // The ids come from fixed holder classes rather than from this app's R. Finding them in
        // the inflated layout shows they match the resources compiled in.
        check(LayoutIds.float_label, ViewIds.edit_text, EditText.class, ViewIds.float_label, TextView.class);
        // The resource names are compared with the ones the slide panel's fixed ids are meant to
        // name.
        assertEquals("above_shadow", context.getResources().getResourceEntryName(PanelShadows.above_shadow));
        assertEquals("below_shadow", context.getResources().getResourceEntryName(PanelShadows.below_shadow));
    }
}
