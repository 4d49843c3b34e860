/*
 * Gives one ContentResolver shared by all callers, created on the first getResolver call from
 * LazyValueFactory.CONTENT_RESOLVER.
 */
package app.util;

import kotlin.Lazy;
import kotlin.LazyKt;

import android.content.ContentResolver;

import cardwidget.client.LazyValueFactory;

public abstract class ContentResolverHolder {

    public final static Lazy resolver = LazyKt.lazy(
            LazyValueFactory.CONTENT_RESOLVER
    );

    public static ContentResolver getResolver() {
        return (ContentResolver) resolver.getValue();
    }
}
