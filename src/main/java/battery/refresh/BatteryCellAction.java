/*
 * A no-argument callback bound to one BatteryCellView and a kind code. Its c() method runs
 * updateView and returns null whatever the kind. In updateView, every branch only reads
 * BatteryCellView.INITIAL_VALUE and calls getClass on the view, so the branches behave the same.
 */
package battery.refresh;

import com.taltato.cardwidget.battery.view.BatteryCellView;

import e8.a_2;

import f8.i_2;

public final class BatteryCellAction extends i_2 implements a_2 {
    public final int kind;
    public final BatteryCellView view;

    public BatteryCellAction(BatteryCellView cellView, int kind) {
        super(0);
	    this.kind = kind;
	    this.view = cellView;
    }

    @Override
    public final Object c() {
        switch (kind) {
	        case 0:
		        updateView();
		        return null;
	        case 1:
		        updateView();
		        return null;
	        case 2:
		        updateView();
		        return null;
	        default:
		        updateView();
		        return null;
        }
    }
    public final void updateView() {
	    switch (kind) {
		    case 0:
		    {
			    int initialValue = BatteryCellView.INITIAL_VALUE;
			    BatteryCellView cellView = view;
			    // Calling getClass throws NullPointerException when view is null, so it acts as a
			    // null check.
			    cellView.getClass();
			    return;
		    }
		    case 1:
		    {
			    int initialValue = BatteryCellView.INITIAL_VALUE;
			    BatteryCellView cellView = view;
			    cellView.getClass();
			    return;
		    }
		    case 2:
		    {
			    int initialValue = BatteryCellView.INITIAL_VALUE;
			    BatteryCellView cellView = view;
			    cellView.getClass();
			    return;
		    }
		    default:
		    {
				int initialValue = BatteryCellView.INITIAL_VALUE;
			    BatteryCellView cellView = view;
			    cellView.getClass();
				return;
		    }
	    }
    }
}
