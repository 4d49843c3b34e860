/*
 * Serves an HTTP response body stored in a DiskLruCache snapshot. The bytes come from entry index
 * 1 of the snapshot, wrapped so that closing the stream also closes the snapshot. Content type and
 * length are parsed lazily from header text kept alongside the body; text that is missing or
 * unparseable yields null or -1 rather than an exception.
 */
package app.weather.cache;

import okio.BufferedSource;
import okio.Okio;


import kotlin.jvm.internal.Intrinsics;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;
import okhttp3.internal.cache.DiskLruCache;

public final class CachedResponseBody extends ResponseBody {
	public final BufferedSource bodySource;
	public final String contentLengthText;
	public final DiskLruCache.Snapshot snapshot;
	public final String contentTypeText;

	public CachedResponseBody(DiskLruCache.Snapshot snapshot, String contentType, String contentLength) {
		super();
		Intrinsics.checkNotNullParameter(snapshot, "snapshot");
		this.snapshot = snapshot;
		this.contentTypeText = contentType;
		this.contentLengthText = contentLength;
		// Kind 0 of SnapshotForwardingSource ties the stream's close to this body's snapshot, so a
		// caller that closes the source releases the cache entry.
		bodySource = Okio.buffer(new SnapshotForwardingSource(snapshot.getSource(1), this));
	}

	@Override
	public final long contentLength() {
		long length = -1L;
		String text = contentLengthText;
		if (text != null) {
			byte[] emptyByteArray = Util.EMPTY_BYTE_ARRAY;
			try {
				// For example "1024" gives 1024, while null or "abc" leaves -1, which ResponseBody
				// treats as an unknown length.
				length = Long.parseLong(text);
			} catch (NumberFormatException e) {

			}
		}
		return length;
	}

	@Override
	public final MediaType contentType() {
		MediaType type = null;
		String text = contentTypeText;
		if (text != null) {
						try {
				// Malformed type text makes MediaType.get throw, and null is returned instead.
				type = MediaType.get(text);
			} catch (IllegalArgumentException e) {
				// ignore
			}
		}
		return type;
	}

	@Override
	public final BufferedSource source() {
		return bodySource;
	}
}
