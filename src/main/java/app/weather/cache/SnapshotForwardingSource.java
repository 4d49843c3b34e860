/*
 * Forwards reads and closes to a wrapped source in one of two modes, chosen by which constructor
 * is used. Kind 0 wraps a cache snapshot stream for a CachedResponseBody and closes that snapshot
 * on close. Kind 1 wraps a buffered source and remembers the IOException of a failed read before
 * rethrowing it.
 */
package app.weather.cache;

import java.io.IOException;

import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Source;

public final class SnapshotForwardingSource extends ForwardingSource {
	public final ResponseBody delegate;
	public final int kind;
	/** Kind 1: the last read failure, kept for the owner to rethrow. */
	public IOException thrownException;

	public SnapshotForwardingSource(Source source, CachedResponseBody body) {
		super(source);
		this.delegate = body;
		this.kind = 0;
	}
	public SnapshotForwardingSource(ResponseBody owner, BufferedSource source) {
		super(source);
		this.delegate = owner;
		this.kind = 1;
	}

	@Override
	public final void close() throws IOException {
		switch (kind) {
			case 0:
				((CachedResponseBody) delegate).snapshot.close();
				super.close();
				break;
			default:
				super.close();
				break;
		}
	}

	@Override
	public final long read(Buffer sink, long byteCount) throws IOException {
		switch (kind) {
			case 1:
				try {
					return super.read(sink, byteCount);
				} catch (Exception e) {
					// The read may throw an IOException that its signature does not declare.
					if (e instanceof IOException) {
						this.thrownException = (IOException) e;
					}
					// The original exception is rethrown unchanged, so callers still see the
					// failure while thrownException keeps a copy.
					throw e;
				}
			default:
				return super.read(sink, byteCount);
		}
	}
}
