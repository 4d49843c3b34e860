package app.weather.cache;

import f9.i_2;
import f9.t_2;
import f9.y_2;

import java.util.regex.Pattern;

import app.http.e0_2;
import app.http.v0_2;

import t8.g_2;

import s8.b_2;

public final class CachedResponseBody extends v0_2 {
	public final t_2 bodySource;
	public final String contentLengthText;
	public final g_2 snapshot;
	public final String contentTypeText;

	public CachedResponseBody(g_2 snapshot, String contentType, String contentLength) {
		super();
		c8.a_2.u(snapshot, "snapshot");
		this.snapshot = snapshot;
		this.contentTypeText = contentType;
		this.contentLengthText = contentLength;
		// The buffered source is built once, so source() always returns the same instance. Closing
		// it also closes the snapshot through SnapshotForwardingSource kind 0.
		bodySource = h3.a_2.g(new SnapshotForwardingSource((y_2) snapshot.k.get(1), this));
	}

	@Override
	public final long contentLength() {
		// A missing or non-numeric header gives -1. For example, "1024" gives 1024 and "abc" gives
		// -1.
		long length = -1L;
		String text = contentLengthText;
		if (text != null) {
			byte[] emptyByteArray = b_2.a;
			try {
				length = Long.parseLong(text);
			} catch (NumberFormatException e) {

			}
		}
		return length;
	}

	@Override
	public final e0_2 contentType() {
		// A missing or unparsable content type gives null instead of an exception.
		e0_2 type = null;
		String text = contentTypeText;
		if (text != null) {
			Pattern pattern = e0_2.d;
			try {
				type = i9.d_2.x(text);
			} catch (IllegalArgumentException e) {
				// ignore
			}
		}
		return type;
	}

	@Override
	public final i_2 source() {
		return bodySource;
	}
}
