/*
 * Progress bar that swaps in the app's nt_cust_progress_bar drawable from every constructor, so
 * whichever constructor runs, that drawable replaces any progress drawable set through XML
 * attributes or styles.
 */
package com.taltato.ui.support;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.taltato.weather.R;

public class NtCustProgressBar extends ProgressBar {
    public NtCustProgressBar(Context context) {
        super(context);
        initProgressDrawable();
    }

    public NtCustProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initProgressDrawable();
    }

    public NtCustProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initProgressDrawable();
    }

    /**
     * Each constructor calls this after super, so it runs after the attribute values are applied
     * and wins over them. Being final, no subclass override can run here while the object is still
     * being built.
     */
    public final void initProgressDrawable() {
        setProgressDrawable(ContextCompat.getDrawable(getContext(),
                R.drawable.nt_cust_progress_bar));
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
