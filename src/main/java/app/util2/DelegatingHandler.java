/*
 * Lets one class stand in for many callback interfaces: the int field kind names the role and the
 * Object field target holds the object that role acts on, cast in each method to the type that
 * method expects. The constructors set both fields together, so a role's methods work only when
 * target has the runtime type they cast to. Only c and n branch on kind; every other method
 * assumes one fixed target type whatever kind holds. The class also copies downloaded streams into
 * a cache directory under the app's cache dir, building file names from the request string and a
 * file type extension.
 */
package app.util2;

import android.content.Context;
import android.graphics.Typeface;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowInsetsController;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.p;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.g_2;
import androidx.databinding.n_2;
import androidx.databinding.o_2;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.recyclerview.widget.w0_2;
import androidx.viewpager2.widget.ViewPager2;
import androidx.work.impl.WorkDatabase;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.button.MaterialButtonToggleGroup;

import app.widget.events.u0_2;

import i.m_2;

import i4.k_2;

import j0.e_2;
import j0.m0;
import j0.m1_2;
import j0.o1_2;
import j0.t_2;
import j0.y_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.ReferenceQueue;
import java.util.ArrayDeque;
import java.util.LinkedHashSet;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import k0.z_2;

import n5.h_2;

import app.di.f_2;

import u1.l_2;

/**
 * One handler class serving many callback roles; {@link #kind} selects the role and {@link #target} holds its state.
 */
public class DelegatingHandler implements m_2, p, j0.p, e_2, g_2, g1.d_2, z_2, b3.m_2, u3.a_2, d4.a_2, w0_2 {
    /**
     * Its runtime type is chosen by the constructor and must match the cast in whichever method is
     * called, or that method throws ClassCastException.
     */
    public Object target;

    /**
     * Only c (17) and n (5 and 20) test this value; any other value takes their default branch.
     */
    public int kind;

    public DelegatingHandler(Context context, h_2 listener) {
        kind=9;
        target= new GestureDetector(context, listener, null);
    }

    /**
     * Hands this handler to the new target object together with the field id and the queue.
     */
    public DelegatingHandler(n_2 handler, int localFieldId, ReferenceQueue referenceQueue) {
        kind=12;
        this.target = new o_2(handler,localFieldId,this,referenceQueue);
    }

    /**
     * The caller picks kind; only 16 keeps the view's overlay as target, and any other value wraps
     * the view itself in t_2.
     */
    public DelegatingHandler(View view, int viewKind) {
        this.kind=viewKind;
        if (viewKind!=16)
            target= new t_2(view);
        else
            target= view.getOverlay();
    }

    public DelegatingHandler(WorkDatabase workDatabase) {
        kind=18;
        c8.a_2.u(workDatabase, "workDatabase");
        this.target = workDatabase;
    }

    /**
     * With a at 0, the first clamp gives min(max(0, 0.1), 1) = 0.1 and the second gives 0.6, each
     * held in the range 0 to 1; e = 0 becomes the swipe direction that c reads.
     */
    public DelegatingHandler(SwipeDismissBehavior<?> swipeDismissBehavior) {
        kind=26;
        float a = 0.0f;
        float a2 = Math.min(Math.max(a, 0.1f), 1.0f);
        swipeDismissBehavior.g =a2;
        float a3 = Math.min(Math.max(a, 0.6f), 1.0f);
        swipeDismissBehavior.h =a3;
        swipeDismissBehavior.e =0;
    }

    /**
     * Uses the general constructor with kind 22; the constructor below does the same with kind 28.
     */
    public DelegatingHandler(MaterialButtonToggleGroup toggleButton) {
        this(22,toggleButton);
    }

    public DelegatingHandler(f_2 component) {
        this(28,component);
    }

    public DelegatingHandler(int tag, Object o) {
        kind=tag;
        this.target = o;
    }

    /**
     * Creates the handler with an empty container: a map for kind 7, a set for kind 29, a deque otherwise.
     */
    public DelegatingHandler(int tag) {
        kind = tag;
        if (tag == 7) {
            target = new ConcurrentHashMap<>();
        } else if (tag == 29) {
            target = new LinkedHashSet<>();
        } else {
            target = new ArrayDeque<>();
        }
    }

    /**
     * Uses the same t_2 wrapper as the View constructor, but built from the insets controller.
     */
    public DelegatingHandler(WindowInsetsController windowInsetsController) {
        kind=10;
        this.target = new t_2(windowInsetsController);
    }

    @Override
    public final void a(c3.h_2 loader, Object observer) {
        // Writes target as a Parcelable into a fresh parcel behind the interface token from
        // interest.c, sends it as one-way transaction code 1, and only then completes the observer
        // with null; any Throwable is rethrown unchecked.
        try {
            Parcelable response = (c3.m_2) target;
            c3.h_2 loaderCallback = (e3.d_2) loader;
            p3.e_2 completion = (p3.e_2) observer;
            j3.a_2 interest = (e3.a_2) loaderCallback.l();

            Parcel _data = Parcel.obtain();
            _data.writeInterfaceToken(interest.c);
            int parcelMarker = j3.c_2.a;

            // The leading 0 or 1 tells the receiving side whether a parcelable body follows.
            if (response == null) {
                _data.writeInt(0);
            } else {
                _data.writeInt(1);
                response.writeToParcel(_data, 0);
            }

            try {
                // FLAG_ONEWAY returns without waiting for a reply, so no reply parcel is passed;
                // the finally recycles the parcel even when transact throws.
                interest.b.transact(1, _data, null, IBinder.FLAG_ONEWAY);
            } finally {
                _data.recycle();
            }

            completion.a(null);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void b(i.o_2 removeList) {
        // Forwards to the menu view's callback D and does nothing when it is unset.
        m_2 callback = ((ActionMenuView)this.target).D;
        if (callback != null) {
            callback.b(removeList);
        }
    }

    @Override
    public final boolean c(View view) {
        boolean handled;
        switch (this.kind) {
            case 17:
                ViewPager2 viewPager = (ViewPager2) view;
                l_2 adapter = (l_2) this.target;
                handled = true;
                // Kind 17 steps back one page: on item 3 it asks for item 2, but only when the
                // adapter's own pager has z set, and it reports true either way.
                int previousItem = viewPager.getCurrentItem() - 1;
                ViewPager2 viewPager2 = adapter.f;
                if (viewPager2.z) {
                    viewPager2.b(previousItem);
                }
                return handled;

            default:
                // Default role: if the behavior accepts the view, it slides the view fully out,
                // hides it and reports true; otherwise it returns false untouched.
                SwipeDismissBehavior behavior = (SwipeDismissBehavior) this.target;
                handled = false;
                if (behavior.s(view)) {
                    WeakHashMap tags = m0.a;
                    boolean rtl = j0.z_2.d(view) == 1;
                    int swipeDir = behavior.e;
                    // slide the view out towards the start or the end depending on swipe direction and layout direction
                    boolean moveLeft = (swipeDir == 0 && rtl) || (swipeDir == 1 && !rtl);
                    int width = view.getWidth();
                    view.offsetLeftAndRight(moveLeft ? -width : width);
                    view.setAlpha(0.0F);
                    u0_2 listener = behavior.b;
                    if (listener != null) {
                        // The listener is told only after the view has already been moved and made
                        // transparent.
                        listener.s(view);
                    }
                    handled = true;
                }
                return handled;
        }
    }

    @Override
    public final o1_2 n(View view, o1_2 onApplyWindowInsets) {
        switch (this.kind) {
            case 5:
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.target;
                // Work is done only when i0.b_2.a does not match the stored insets with the new
                // ones, which avoids repeating the layout pass for identical insets.
                if (!i0.b_2.a(coordinatorLayout.v_3, onApplyWindowInsets)) {
                    coordinatorLayout.v_3 = onApplyWindowInsets;
                    boolean z = false;
                    boolean z2 = onApplyWindowInsets.e() > 0;
                    coordinatorLayout.w = z2;
                    // The layout skips drawing only when e() is zero and it has no background,
                    // since then it has nothing of its own to paint.
                    if (!z2 && coordinatorLayout.getBackground() == null) {
                        z = true;
                    }
                    coordinatorLayout.setWillNotDraw(z);
                    m1_2 windowInsetsCompat = onApplyWindowInsets.a;
                    if (!windowInsetsCompat.k()) {
                        int childCount = coordinatorLayout.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View childAt = coordinatorLayout.getChildAt(i);
                            WeakHashMap weakHashMap = m0.a;
                            if (y_2.b(childAt)) {
                                v.e_2 params = (v.e_2) childAt.getLayoutParams();
                                if (params.a != null && windowInsetsCompat.k()) {
                                    break;
                                }
                            }
                        }
                    }
                    // A new layout pass is requested on every change of insets, whatever the child
                    // loop found.
                    coordinatorLayout.requestLayout();
                }
                return onApplyWindowInsets;
            case 20:
                ((AppBarLayout) this.target).j(onApplyWindowInsets);
                return onApplyWindowInsets;
            default:
                // Default role copies the three inset values b, c and d into m, n and o, then
                // calls e so the target applies them; the insets are returned as they came.
                k_2 bar = (k_2) this.target;
                bar.m = onApplyWindowInsets.b();
                bar.n = onApplyWindowInsets.c();
                ((k_2) this.target).o = onApplyWindowInsets.d();
                ((k_2) this.target).e();
                return onApplyWindowInsets;
        }
    }

    @Override
    public final void d(Object obj) {
        androidx.activity.f_2.z(obj);
        throw null;
    }

    @Override
    public final void m(Object obj) {
        androidx.activity.f_2.z(obj);
        throw null;
    }

    @Override
    public final void e() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public final void f(int resultCode, Object data) {
        // Passes the result on through c8.a_2.d.f first, then sets it as the receiver's result
        // code.
        c8.a_2.d.f(resultCode, data);
        ((ProfileInstallReceiver) target).setResultCode(resultCode);
    }

    @Override
    public final void k(Typeface typeface) {
        b4.b_2 state = (b4.b_2) this.target;
        // i(false) is called only when m accepts the new typeface.
        if (state.m(typeface)) {
            state.i(false);
        }
    }

    /**
     * Copies the stream into a temporary cache file and closes the stream.
     */
    public final File writeCacheFile(String url, InputStream inputStream, CacheFileType cacheType) throws IOException {
        // The name is built with tempFile true, so the file written ends in ".temp" plus the type
        // extension.
        String fileName = buildCacheFileName(url, cacheType, true);
        File file = new File(getNetworkCacheDir(), fileName);
        FileOutputStream output;
        try {
            output = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[1024];
                int read;
                // read returns -1 at end of stream; each pass writes only the read count, so a
                // short last chunk adds no stale bytes.
                while ((read = inputStream.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                }
                output.flush();
            } finally {
                // The inner finally closes the output; the outer one closes the input even when
                // the output file cannot be opened.
                output.close();
            }
        } finally {
            inputStream.close();
        }
        return file;
    }

    /**
     * Returns the network cache directory, replacing a plain file of that name and creating it when missing.
     */
    public final File getNetworkCacheDir() {
        // Needs target to be a z2.h_2 whose field a provides getCacheDir.
        z2.h_2 provider = (z2.h_2) this.target;
        File cacheDir = new File(provider.a.getCacheDir(), "lottie_network_cache");
        // A plain file with this name would stop mkdirs, so it is deleted first; the results of
        // delete and mkdirs are not checked, so the returned directory may still be absent.
        if (cacheDir.isFile()) {
            cacheDir.delete();
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    @Override
    public final void j(androidx.lifecycle.z_2 owner) {
    }

    @Override
    public final boolean i(i.o_2 menu, MenuItem submenu) {
        // Reads the menu view's listener I, treats it as a DelegatingHandler holding a Toolbar,
        // and returns what the toolbar's O.i() reports; with no listener the result is false.
        p listener = ((ActionMenuView)this.target).I;

        boolean handled = false;
        if(listener!=null) {

            DelegatingHandler toolbarHandler=((DelegatingHandler)listener);
            int result;
            if(((Toolbar)toolbarHandler.target).O.i()) {
                handled = true;
                result=handled?1:0;
            }
            else {
                ((Toolbar) toolbarHandler.target).getClass();
               result=0;
            }
            handled=result==1;
        }
            return handled;

    }

    /**
     * Builds the cache file name from the url's word characters and the file type's extension.
     */
    public static String buildCacheFileName(String content, CacheFileType cacheType, boolean tempFile) {
        // Example: content "a/b-c" with tempFile true gives "lottie_cache_abc" followed by ".temp"
        // and the extension, since \W+ strips every run of non-word characters.
        String extension = cacheType.extension;
        if (tempFile) {
            extension = ".temp" + extension;
        }
        return "lottie_cache_" + content.replaceAll("\\W+", "") + extension;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable leaves unchanged; the
        // RuntimeException return type lets callers write throw sneakyThrow(...) and end their
        // method.
        throw (T) thrown;
    }

}
