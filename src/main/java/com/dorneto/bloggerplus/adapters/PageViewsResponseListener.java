/*
 * Writes the result of a page-view request into the clicked row's page-views field. On success it
 * expects a List of Counts and shows the ALL_TIME count when it is above zero, otherwise the
 * page_count_unavailable string. If no ALL_TIME entry is present, the field is left unchanged. On
 * failure it shows the unavailable string.
 */
package com.dorneto.bloggerplus.adapters;

import com.dorneto.bloggerplus.R;
import com.dorneto.bloggerplus.data.OnResponseListener;
import com.dorneto.bloggerplus.models.Counts;

import java.util.List;

class PageViewsResponseListener implements OnResponseListener {
    final PageViewsLoader loader;

    PageViewsResponseListener(PageViewsLoader loader) {
        this.loader = loader;
    }

    @Override
    public void OnSuccess(Object response) {
        List<Counts> counts = (List<Counts>) response;
        for (Counts count : counts) {

            if (count.getTimeRange().equals("ALL_TIME")) {
                // getCount is parsed as an integer, so a non-numeric value throws
                // NumberFormatException. For example, "0" shows the unavailable text, while "42"
                // shows 42.
                if (Integer.valueOf(count.getCount()) > 0)
                    loader.listener.holder.pageViewsView
                            .setText(count.getCount());
                else
                    loader.listener.holder.pageViewsView.setText(
                            loader.listener.adapter.context.getString(
                                    R.string.page_count_unavailable));
            }
        }
    }

    @Override
    public void onFailure(Object error) {
        loader.listener.holder.pageViewsView.setText(
                loader.listener.adapter.context.getString(
                        R.string.page_count_unavailable));
    }
}
