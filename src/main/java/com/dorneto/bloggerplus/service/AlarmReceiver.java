/*
 * Checks followed RSS and Atom feeds in the background and posts a notification when a parsed feed
 * has a post dated today. onReceive and followFeed store the Context that showNotification needs,
 * then start one background task per feed: FeedFetchTask for feedburner addresses and
 * ParseFeedTask for the rest. Two parsers are offered. The first, made of parseStream, parseFeed
 * and readItem, walks a stream with a pull parser. The second, made of parseEntries, parseEntry
 * and getHtmlContent, walks a DOM tree. FeedParseTask uses the DOM parser and the package-private
 * fields parsedFeeds and gson, then calls hasPostToday and showNotification, so the receiver's
 * fields are state shared with the tasks it starts.
 */
package com.dorneto.bloggerplus.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.google.gson.Gson;
import com.dorneto.bloggerplus.R;
import com.dorneto.bloggerplus.activities.MainActivity;
import com.dorneto.bloggerplus.models.RSSBlogURLS;
import com.dorneto.bloggerplus.models.XMLEntry;
import com.dorneto.bloggerplus.utils.DateUtils;
import com.dorneto.bloggerplus.utils.RssFeedStore;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Set by onReceive and followFeed; showNotification calls methods on it, so it must be set
     * before any task reaches the notification step.
     */
    private Context context;
    /**
     * Replaced by fetchFeeds with the stored list; each entry gets its own task.
     */
    private List<RSSBlogURLS> subscribedFeeds = new ArrayList<>();
    /**
     * FeedParseTask appends to this list and serializes the whole of it; followFeed seeds it with
     * the stored feeds, while onReceive leaves it as it is.
     */
    List<RSSBlogURLS> parsedFeeds = new ArrayList<>();
    private XmlPullParserFactory parserFactory;
    private RssFeedStore feedStore = new RssFeedStore();
    /**
     * Used by FeedParseTask to turn parsedFeeds into JSON.
     */
    Gson gson = new Gson();
    InputStream inputStream = null;

    /**
     * Each call builds a new parser and moves it to the first tag before parseFeed walks it. The
     * finally block closes the stream even when parsing throws, so the caller must not read from
     * it afterwards. A null encoding lets the parser detect the encoding itself.
     */
    public List<XMLEntry> parseStream(InputStream in, RSSBlogURLS feed) throws IOException, XmlPullParserException {
        try {
            parserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = parserFactory.newPullParser();
            // With namespace processing off, getName returns prefixed names such as
            // content:encoded as written, which is how readItem matches them.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(in, null);
            parser.nextTag();

            return parseFeed(parser, feed);
        } finally {
            in.close();
        }
    }

    /**
     * Title, summary and published come from the first descendant with each tag, or are null when
     * it is absent. The summary is stored as the description, and the content is rebuilt as HTML.
     */
    private XMLEntry parseEntry(Element entry) {
        String title = getElementText(entry, "title");
        String summary = getElementText(entry, "summary");
        String content = getHtmlContent(entry, "content");

        XMLEntry ent = new XMLEntry();
        ent.setTitle(title);
        ent.setContent(content);
        ent.setDescription(summary);
        ent.setPublished(getElementText(entry, "published"));

        return ent;
    }

    /**
     * A GET with a 15 second connect timeout and a 10 second read timeout; a connection failure
     * surfaces as an IOException, and the caller owns the returned stream.
     */
    InputStream openStream(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setReadTimeout(10000);
        connection.setConnectTimeout(15000);
        connection.setRequestMethod("GET");
        connection.setDoInput(true);
        connection.connect();

        return connection.getInputStream();
    }

    /**
     * Collects every Atom entry element in document order. A document that has only RSS item
     * elements yields an empty list rather than null.
     */
    List<XMLEntry> parseEntries(Document doc) {
        Element root = doc.getDocumentElement();
        List<XMLEntry> entries = new ArrayList<>();

        // getElementsByTagName searches all descendants, not only the direct children of the root.
        NodeList entryNodes = root.getElementsByTagName("entry");
        if (entryNodes != null && entryNodes.getLength() > 0) {
            for (int i = 0; i < entryNodes.getLength(); i++) {
                entries.add(parseEntry((Element) entryNodes.item(i)));
            }
        }

        return entries;
    }

    /**
     * Walks events up to the end of the document. At each item or entry start tag, readItem
     * consumes that item up to its closing tag. Outside items, the first title tag that has text
     * becomes the feed title.
     */
    private List<XMLEntry> parseFeed(XmlPullParser parser, RSSBlogURLS feed) throws IOException, XmlPullParserException {
        int eventType = parser.getEventType();
        String name = null;

        List<XMLEntry> entries = new ArrayList<>();

        while (eventType != XmlPullParser.END_DOCUMENT) {
            name = parser.getName();

            switch (eventType) {
                case XmlPullParser.START_TAG:
                    if (name.equals("item") || name.equals("entry")) {
                        entries.add(readItem(parser, feed));
                    } else {
                        // The null check lets only the first title set the feed title; titles
                        // inside items never get here because readItem consumes them.
                        if (name.equals("title") && feed.getTitle() == null) {
                            if (parser.next() == XmlPullParser.TEXT) {
                                feed.setTitle(parser.getText());
                                parser.nextTag();
                            }
                        }
                    }
                    break;
            }

            // This also steps past the closing tag that readItem stopped on.
            eventType = parser.next();
        }

        return entries;
    }

    // Rebuilds simple HTML from the first matching element, up to three levels deep;
    // the p/div/em counters alternate between opening and closing tags.
    private String getHtmlContent(Element element, String item) {
        String innerXml = "";
        int pCount = 0;
        int divCount = 0;
        int emCount = 0;
        NodeList nodes = element.getElementsByTagName(item);
        if (nodes != null && nodes.getLength() > 0) {
            // Only the first element with the tag name is used, even if several match.
            NodeList contentChildNodes = nodes.item(0).getChildNodes();

            for (int i = 0; i < contentChildNodes.getLength(); i++) {
                Node childFirstNode = contentChildNodes.item(i);

                if (childFirstNode.getNodeName().equals("p")) {
                    pCount++;

                    // Worked example: for <p>one</p><p>two</p>, the first p makes pCount 1 and
                    // appends "<p>", and its text adds "one". The second p makes pCount 2 and
                    // appends "</p>", then "two", giving "<p>one</p>two".
                    if ((pCount & 1) == 0) {
                        innerXml += "</" + childFirstNode.getNodeName() + ">";
                    } else {
                        innerXml += "<" + childFirstNode.getNodeName() + ">";
                    }
                } else if (childFirstNode.getNodeName().equals("div")) {
                    divCount++;

                    if ((divCount & 1) == 0) {
                        innerXml += "</" + childFirstNode.getNodeName() + ">";
                    } else {
                        innerXml += "<" + childFirstNode.getNodeName() + ">";
                    }
                } else if (childFirstNode.getNodeName().equals("img")) {
                    innerXml += "<img src=\"" + childFirstNode.getAttributes().getNamedItem("src").getNodeValue() + "\"/>";
                } else if (childFirstNode.getNodeName().equals("em")) {
                    emCount++;

                    if ((emCount & 1) == 0) {
                        innerXml += "</" + childFirstNode.getNodeName() + ">";
                    } else {
                        innerXml += "<em>";
                        NodeList emChildren = childFirstNode.getChildNodes();

                        for (int k = 0; k < emChildren.getLength(); k++) {
                            innerXml += emChildren.item(k).getTextContent();
                        }
                    }
                } else if (childFirstNode.getNodeName().equals("a")) {
                    // An anchor with a class attribute is reduced to the image it wraps, when that
                    // is its first child. Any other anchor contributes only its first text. The
                    // href is dropped in both cases.
                    if (childFirstNode.getAttributes().getNamedItem("class") != null) {
                        NodeList aChildren = childFirstNode.getChildNodes();

                        if (aChildren.item(0).getNodeName().equals("img")) {
                            innerXml += "<img src=\"" + aChildren.item(0).getAttributes().getNamedItem("src").getNodeValue() + "\"/>";
                        }
                    } else if (childFirstNode.getFirstChild() != null && childFirstNode.getFirstChild().getNodeValue() != null) {
                        innerXml += childFirstNode.getFirstChild().getNodeValue();
                    }
                }

                // Whatever the child was, its own children are visited next, so text inside a p,
                // div or anchor follows the tag emitted just above it.
                NodeList children = childFirstNode.getChildNodes();

                if (children.getLength() > 0) {
                    for (int j = 0; j < children.getLength(); j++) {
                        Node child = children.item(j);

                        // Text nodes have a value and are copied as they are; element nodes have a
                        // null value and go through the same tag rules as the level above.
                        if (child.getNodeValue() != null) {
                            innerXml += child.getNodeValue();
                        } else {
                            if (child.getNodeName().equals("p")) {
                                pCount++;

                                if ((pCount & 1) == 0) {
                                    innerXml += "</" + child.getNodeName() + ">";
                                } else {
                                    innerXml += "<" + child.getNodeName() + ">";
                                }
                            } else if (child.getNodeName().equals("div")) {
                                divCount++;

                                if ((divCount & 1) == 0) {
                                    innerXml += "</" + child.getNodeName() + ">";
                                } else {
                                    innerXml += "<" + child.getNodeName() + ">";
                                }
                            } else if (child.getNodeName().equals("img")) {
                                innerXml += "<img src=\"" + child.getAttributes().getNamedItem("src").getNodeValue() + "\"/>";
                            } else if (child.getNodeName().equals("em")) {
                                emCount++;

                                if ((emCount & 1) == 0) {
                                    innerXml += "</" + child.getNodeName() + ">";
                                } else {
                                    innerXml += "<em>";
                                    NodeList emChildren = child.getChildNodes();

                                    for (int k = 0; k < emChildren.getLength(); k++) {
                                        innerXml += emChildren.item(k).getTextContent();
                                    }
                                }
                            } else if (child.getNodeName().equals("a")) {
                                if (child.getAttributes().getNamedItem("class") != null) {
                                    NodeList aChildren = child.getChildNodes();

                                    if (aChildren.item(0).getNodeName().equals("img")) {
                                        innerXml += "<img src=\"" + aChildren.item(0).getAttributes().getNamedItem("src").getNodeValue() + "\"/>";
                                    }
                                } else if (child.getFirstChild() != null && child.getFirstChild().getNodeValue() != null) {
                                    innerXml += child.getFirstChild().getNodeValue();
                                }
                            }
                        }

                        NodeList grandChildren = child.getChildNodes();

                        if (grandChildren.getLength() > 0) {
                            for (int l = 0; l < grandChildren.getLength(); l++) {
                                Node grandChild = grandChildren.item(l);

                                if (grandChild.getNodeValue() != null) {
                                    innerXml += grandChild.getNodeValue();
                                } else {
                                    if (grandChild.getNodeName().equals("p")) {
                                        pCount++;

                                        if ((pCount & 1) == 0) {
                                            innerXml += "</" + grandChild.getNodeName() + ">";
                                        } else {
                                            innerXml += "<" + grandChild.getNodeName() + ">";
                                        }
                                    } else if (grandChild.getNodeName().equals("div")) {
                                        divCount++;

                                        if ((divCount & 1) == 0) {
                                            innerXml += "</" + grandChild.getNodeName() + ">";
                                        } else {
                                            innerXml += "<" + grandChild.getNodeName() + ">";
                                        }
                                    } else if (grandChild.getNodeName().equals("img")) {
                                        innerXml += "<img src=\"" + grandChild.getAttributes().getNamedItem("src").getNodeValue() + "\"/>";
                                    } else if (grandChild.getNodeName().equals("em")) {
                                        emCount++;

                                        if ((emCount & 1) == 0) {
                                            innerXml += "</" + grandChild.getNodeName() + ">";
                                        } else {
                                            innerXml += "<em>";
                                            NodeList emChildren = grandChild.getChildNodes();

                                            for (int k = 0; k < emChildren.getLength(); k++) {
                                                innerXml += emChildren.item(k).getTextContent();
                                            }
                                        }
                                    } else if (grandChild.getNodeName().equals("a")) {
                                        if (grandChild.getAttributes().getNamedItem("class") != null) {
                                            NodeList aChildren = grandChild.getChildNodes();

                                            if (aChildren.item(0).getNodeName().equals("img")) {
                                                Node src = aChildren.item(0).getAttributes().getNamedItem("src");

                                                if(aChildren != null) {
                                                    innerXml += "<img src=\"" + src.getNodeValue() + "\"/>";
                                                }
                                            }
                                        } else if (grandChild.getFirstChild() != null && grandChild.getFirstChild().getNodeValue() != null) {
                                            innerXml += grandChild.getFirstChild().getNodeValue();
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
            }
        }

        return innerXml;
    }

    /**
     * Reads fields until the next item or entry tag, which is either this item's closing tag or
     * the following item's opening tag. Each recognized field start tag is read with readText,
     * which leaves the parser on that field's end tag. An Atom link carries its address in an
     * attribute and has no text, so it yields an empty string.
     */
    private XMLEntry readItem(XmlPullParser parser, RSSBlogURLS feed) throws IOException, XmlPullParserException {
        XMLEntry entry = new XMLEntry();

        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.getName() != null && (parser.getName().equals("item") || parser.getName().equals("entry"))) {
                break;
            }

            String name = parser.getName();

            if (name != null) {
                if (name.equals("title")) {
                    entry.setTitle(readText(parser));
                } else if (name.equals("link")) {
                    entry.setLink(readText(parser));
                } else if (name.equals("pubDate") || name.equals("published")) {
                    entry.setPublished(readText(parser));
                } else if (name.equals("description") || name.equals("summary")) {
                    // The feed's url must be set, as followFeed does. For blogspot addresses, the
                    // description or summary text is stored as the entry's content; for any other
                    // site it becomes the description.
                    if (feed.getUrl().contains("blogspot")) {
                        entry.setContent(readText(parser));
                    } else {
                        entry.setDescription(readText(parser));
                    }
                } else if (name.equals("content:encoded") || name.equals("content")) {
                    entry.setContent(readText(parser));
                } else {
                    // Any other tag is skipped: step once, and if that lands on text, nextTag
                    // moves past it to the next tag.
                    if (parser.next() == XmlPullParser.TEXT) {
                        parser.nextTag();
                    }
                }
            }
        }

        return entry;
    }

    /**
     * Gives the text content of the first matching descendant, including text of any nested
     * elements, or null when there is none.
     */
    private String getElementText(Element element, String item) {
        String text = null;

        NodeList nodes = element.getElementsByTagName(item);
        if (nodes != null && nodes.getLength() > 0) {
            text = nodes.item(0).getTextContent();
        }

        return text;
    }

    /**
     * Returns an empty string when the next event is not text, such as an empty element. Otherwise
     * nextTag leaves the parser on the element's end tag, so the caller's next() moves past it.
     */
    private String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        String result = "";

        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText();
            parser.nextTag();
        }

        return result;
    }

    /**
     * Returns true as soon as the first post of any parsed feed falls on today's calendar date.
     * Year, month and day are compared, so the time of day does not matter. Each feed's post list
     * must be non-null and non-empty, and a first post with no published value is skipped.
     */
    final boolean hasPostToday() {
        for (RSSBlogURLS feed : parsedFeeds) {
            Calendar today = Calendar.getInstance();
            String published = feed.getPosts().get(0).getPublished();

            if (published != null) {
                Calendar postDate = DateUtils.parseDate(published);
                if (postDate.get(Calendar.YEAR) == today.get(Calendar.YEAR) && postDate.get(Calendar.MONTH) == today.get(Calendar.MONTH) && postDate.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)) {
                    return true;
                }
            }
        }

        return false;
    }

    final void showNotification() {
        // A fixed id, so each call replaces the same notification instead of adding another.
        int notificationId = 2002;
        NotificationCompat.Builder builder
                = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.white_logo)
                .setContentTitle("BloggerPlus")
                .setContentText("There are new blog posts to read!");
        Intent resultIntent = new Intent(context, MainActivity.class);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // Builds a back stack of MainActivity's declared parents, so leaving the opened activity
        // returns through them rather than straight out of the app.
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );

        builder.setContentIntent(resultPendingIntent);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, builder.build());
    }

    /**
     * Starts one task per stored feed and returns at once; no feed is parsed when this method
     * ends.
     */
    private void fetchFeeds() {
        subscribedFeeds = feedStore.loadFeeds();

        for (RSSBlogURLS feed : subscribedFeeds) {
            loadFeed(feed);
        }
    }

    /**
     * Chooses by feed address, which must be non-null: feedburner addresses go to FeedFetchTask,
     * which requests the XML through BloggerAPI, and all others go to ParseFeedTask.
     */
    private void loadFeed(RSSBlogURLS feedChannel) {
        if (feedChannel.getRssURL().contains("feedburner")) {
            FeedFetchTask fetchTask = new FeedFetchTask(this);
            fetchTask.blogFeed = feedChannel;
            fetchTask.execute();
        } else {
            ParseFeedTask feedTask = new ParseFeedTask(this);
            feedTask.blog = feedChannel;
            feedTask.execute();
        }
    }

    /**
     * Takes the first title element anywhere in the document. When the document has none, item(0)
     * is null and the call throws a NullPointerException.
     */
    final String getFeedTitle(Document doc) {
        return doc.getDocumentElement().getElementsByTagName("title").item(0).getTextContent();
    }

    /**
     * Fetches and parses one new feed, then saves it after the followed ones under RSSFeeds.
     */
    public void followFeed(Context context, String url) {
        this.context = context;
        // Filling parsedFeeds before the task runs makes the stored list the starting point for
        // the append.
        parsedFeeds = feedStore.loadFeeds();
        RSSBlogURLS feed = new RSSBlogURLS();
        // Both addresses start as the same URL; readItem's blogspot check reads url and loadFeed
        // reads rssURL.
        feed.setUrl(url);
        feed.setRssURL(url);
        // Feedburner addresses skip the empty-post check below and go through loadFeed like any
        // stored feed.
        if (url.contains("feedburner")) {
            loadFeed(feed);
        } else {
            // An address that gives no posts (a typo, a page that is not a feed) is not saved.
            ParseFeedTask feedTask = new ParseFeedTask(this) {
                @Override
                protected void onPostExecute(Void aVoid) {
                    if (blog.getPosts() != null && !blog.getPosts().isEmpty()) {
                        super.onPostExecute(aVoid);
                    }
                }
            };
            feedTask.blog = feed;
            feedTask.execute();
        }
    }

    /**
     * Runs on each broadcast this receiver gets. It keeps the context for showNotification and
     * starts the fetch tasks, which keep working after this method returns.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        fetchFeeds();

    }
}
