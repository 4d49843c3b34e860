package battery.refresh;

import androidx.activity.f_2;

import com.taltato.cardwidget.battery.view.BatteryCellView;

import c8.a_2;

import e8.p;

import app.util.functional.j_2;

import v7.d_2;

import x7.g_2;

/**
 * A two-argument suspend body tied to one BatteryCellView. invoke builds a fresh copy through
 * create and runs its invokeSuspend with j_2.a. invokeSuspend returns j_2.a normally only when the
 * view's indicatorView is null.
 */
public final class BatteryCellUpdater extends g_2 implements p {
    public Object value;
    public final BatteryCellView view;

    @Override
    public final Object invoke(Object obj, Object obj2) {
	    f_2.z(obj);
        return ((BatteryCellUpdater) create(null, (d_2) obj2)).invokeSuspend(j_2.a);
    }
    @Override
    public final d_2 create(Object value, d_2 completion) {
	    // Each call gets a new instance holding its own value, so the instance that create is
	    // called on is not changed.
	    BatteryCellUpdater updater = new BatteryCellUpdater(view, completion);
	    updater.value = value;
        return updater;
    }
    public BatteryCellUpdater(BatteryCellView cellView, d_2 continuation) {
        super(2, continuation);
	    this.view = cellView;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        a_2.e1(obj);
        f_2.z(this.value);
        BatteryCellView cellView = BatteryCellUpdater.this.view;
        if (cellView.indicatorView != null) {
	        cellView.getClass();
	        throw null;
        }
        return j_2.a;
    }
}
