/*
 * Wraps the list of URL strings passed to the constructor; getUrls returns that same list, not a
 * copy.
 */
package com.dorneto.bloggerplus.eventbusMessages;

import java.util.List;

public class PhotosUploadedEvent {

    private List<String> mUrls;

    public PhotosUploadedEvent(List<String> urls){
        this.mUrls = urls;
    }

    public List<String> getUrls() {
        return mUrls;
    }

}
