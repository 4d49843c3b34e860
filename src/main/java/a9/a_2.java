/*
 * Android implementation of l_2 that hands per-socket work to the first b9.n_2 adapter accepting
 * the socket. The constructor keeps only the adapters whose c() reports true. d and f then scan
 * that list in order, so earlier entries take precedence. b wraps the trust manager in
 * X509TrustManagerExtensions when it can and falls back to d9.a_2 otherwise. h asks the platform
 * network security policy about cleartext traffic.
 */
package a9;

import android.net.http.X509TrustManagerExtensions;
import android.security.NetworkSecurityPolicy;

import net.ralmero.adapter.m_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

import app.dispatch.y_2;

import v8.n_2;

public final class a_2 extends l_2 {
    public static final n_2 d = new n_2(14, 0);
    public static final boolean e = n_2.q();
    public final ArrayList c;

    public a_2() {
        // The first slot holds b9.a_2 only when b9.a_2.a.r() is true, and null otherwise.
        ArrayList adapters = s7.i_2.v1(new b9.n_2[]{b9.a_2.a.r() ? new b9.a_2() : null, new m_2(b9.f_2.f),
                new m_2(b9.k_2.a.n()), new m_2(b9.h_2.a.n())});
        ArrayList supported = new ArrayList<>();
        // Filtering keeps the list order, and that order is the order in which d and f try the
        // adapters.
        for (Object adapter : adapters) {
            if (((b9.n_2) adapter).c()) {
                supported.add(adapter);
            }
        }
        c = supported;
    }

    @Override
    public final y_2 b(X509TrustManager manager) {
        y_2 cleaner = null;
        X509TrustManagerExtensions extensions = null;
        // The platform constructor throws IllegalArgumentException for trust managers it cannot
        // wrap, which leaves extensions null.
        try {
            extensions = new X509TrustManagerExtensions(manager);
        } catch (IllegalArgumentException ignored) {}
        if (extensions != null) {
            cleaner = new b9.b_2(manager, extensions);
        }
        // d9.a_2 built from c(manager) is used only when no extensions object could be created.
        return cleaner == null ? new d9.a_2(c(manager)) : cleaner;
    }

    @Override
    public final void d(SSLSocket socket, String hostname, List protocols) {
        c8.a_2.u(protocols, "protocols");
        Iterator iterator = c.iterator();
        Object candidate;
        // Finds the first adapter whose a(socket) is true. If none matches, candidate ends as null
        // and the socket is left untouched.
        do {
            if (!iterator.hasNext()) {
                candidate = null;
                break;
            }
            candidate = iterator.next();
        } while (!((b9.n_2) candidate).a(socket));
        b9.n_2 adapter = (b9.n_2) candidate;
        if (adapter != null) {
            adapter.d(socket, hostname, protocols);
        }
    }

    @Override
    public final String f(SSLSocket socket) {
        Iterator iterator = c.iterator();
        Object candidate;
        // This is the same first-match scan as in d. With no matching adapter, f returns null.
        do {
            if (!iterator.hasNext()) {
                candidate = null;
                break;
            }
            candidate = iterator.next();
        } while (!((b9.n_2) candidate).a(socket));
        b9.n_2 adapter = (b9.n_2) candidate;
        return adapter != null ? adapter.b(socket) : null;
    }

    @Override
    public final boolean h(String hostname) {
        c8.a_2.u(hostname, "hostname");
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname);
    }
}
