package app.weather.cache;

import f9.g_2;
import f9.i_2;
import f9.l_2;
import f9.y_2;

import i9.z_2;

import java.io.IOException;

import app.http.v0_2;

public final class SnapshotForwardingSource extends l_2 {
	public final v0_2 delegate;
	public final int kind;

	public SnapshotForwardingSource(y_2 source, CachedResponseBody body) {
		super(source);
		this.delegate = body;
		this.kind = 0;
	}
	public SnapshotForwardingSource(z_2 owner, i_2 source) {
		super(source);
		this.delegate = owner;
		this.kind = 1;
	}

	/**
	 * In kind 0 the snapshot is closed before the wrapped source. If snapshot.close() throws,
	 * super.close() does not run.
	 */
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
	public final long k(g_2 sink, long byteCount) {
		switch (kind) {
			case 1:
				try {
					// An IOException from the read is stored on the owner's k field and then
					// rethrown unchanged. Other exceptions pass through without being stored.
					return super.k(sink, byteCount);
				} catch (Exception e) {
					// The read may throw an IOException that its signature does not declare.
					if (e instanceof IOException) {
						((z_2) delegate).k = (IOException) e;
					}
					throw e;
				}
			default:
				return super.k(sink, byteCount);
		}
	}
}
