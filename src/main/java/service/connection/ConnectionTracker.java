package service.connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import c3.e0_2;

import app.database.b_2;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Wraps Context.bindService and unbindService and records each ServiceConnection it bound, so
 * unbind can find it later. Connections of type e0_2 bypass the map in both directions. For an
 * intent with an explicit component, bind first asks PackageManager whether the target package is
 * stopped and refuses if so. A failed or throwing bind removes its map entry, so the map only
 * holds connections whose bind started.
 */
public final class ConnectionTracker {
	public final ConcurrentHashMap bindings = new ConcurrentHashMap();

	public final void unbind(Context context, ServiceConnection connection) {
		// Connections of type e0_2, or ones this tracker never recorded, are unbound directly. The
		// three listed exceptions are swallowed so that unbinding twice does not crash.
		if (connection instanceof e0_2 || !bindings.containsKey(connection)) {
			try {
				context.unbindService(connection);
				return;
			} catch (IllegalArgumentException ignored) {
				return;
			} catch (IllegalStateException ignored) {
				return;
			} catch (NoSuchElementException ignored) {
				return;
			}
		}
		try {
			try {
				// The stored value is the same object as the key, because bind maps each
				// connection to itself.
				context.unbindService((ServiceConnection) bindings.get(connection));
			} catch (IllegalArgumentException|IllegalStateException|NoSuchElementException ignored) {
				// ignore
			}
		} finally {
			// Runs in finally, so the entry is dropped even if unbindService throws something not
			// caught above.
			bindings.remove(connection);
		}
	}

	public final boolean bind(Context context, String string, Intent intent, ServiceConnection serviceConnection, int i) {
		ComponentName component = intent.getComponent();
		// Implicit intents have no package to check, so they go straight to binding.
		if (component == null) {
			boolean bindStarted;
			if (!(serviceConnection instanceof e0_2)) {
				// A non-null previous that is a different object means an equal but distinct
				// connection already holds the entry; it is kept and only a warning is logged.
				ServiceConnection previous = (ServiceConnection) bindings.putIfAbsent(serviceConnection, serviceConnection);
				if (previous != null && serviceConnection != previous) {
					Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", serviceConnection, string, intent.getAction()));
				}
				try {
					bindStarted = context.bindService(intent, serviceConnection, i);
				} catch (Throwable t) {
					// Two-argument remove deletes the entry only if it still maps to this exact
					// connection, leaving an earlier registration by an equal object in place.
					bindings.remove(serviceConnection, serviceConnection);
					throw t;
				}
				if (!bindStarted) {
					bindings.remove(serviceConnection, serviceConnection);
				}
			} else {
				bindStarted = context.bindService(intent, serviceConnection, i);
			}
			return bindStarted;
		}
		String packageName = component.getPackageName();
		// Result is not used.
		"com.google.android.gms".equals(packageName);
		try {
			ApplicationInfo ai = b_2.a(context).a.getPackageManager().getApplicationInfo(packageName, 0);
			// 2097152 is ApplicationInfo.FLAG_STOPPED; binding to a stopped package is refused
			// with false and the map is left untouched.
			if ((ai.flags & 2097152) != 0) {
				Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
				return false;
			}
		} catch (PackageManager.NameNotFoundException ignored) {
		}

		boolean bindStarted;
		if (!(serviceConnection instanceof e0_2)) {
			ServiceConnection previous = (ServiceConnection) bindings.putIfAbsent(serviceConnection, serviceConnection);
			if (previous != null && serviceConnection != previous) {
				Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", serviceConnection, string, intent.getAction()));
			}
			try {
				bindStarted = context.bindService(intent, serviceConnection, i);
			} catch (Throwable t) {
				bindings.remove(serviceConnection, serviceConnection);
				throw t;
			}
			if (!bindStarted) {
				bindings.remove(serviceConnection, serviceConnection);
			}
		} else {
			bindStarted = context.bindService(intent, serviceConnection, i);
		}
		return bindStarted;
	}

	public static final Object lock = new Object();
	/**
	 * Volatile, so a shared instance written by one thread is seen by others.
	 */
	public static volatile ConnectionTracker instance = null;
}
