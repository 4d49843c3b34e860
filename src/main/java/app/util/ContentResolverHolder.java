package app.util;

import android.content.ContentResolver;

import cardwidget.client.LazyValueFactory;

public abstract class ContentResolverHolder {

    /**
     * The resolver is created lazily, on the first getResolver call.
     */
    public final static r7.h_2 resolver = new r7.h_2(
            LazyValueFactory.CONTENT_RESOLVER
    );

    public static ContentResolver getResolver() {
        return (ContentResolver) resolver.getValue();
    }
}
