/*
 * Builds a PullDownLoadingLayout by hand inside a plain themed activity. Its three children are a
 * collapsing header, a scroll content view and an error page, each marked by a string-resource
 * tag. The test switches the mode Error, then Normal, then Error again, and checks the children's
 * visibility each time. This proves the error page can return after content has been shown and
 * laid out.
 */
package com.taltato.weather.ui.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;

import com.taltato.weather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main screen's pull-down layout shows the content or the error page by its UI mode. */
@RunWith(RobolectricTestRunner.class)
public class PullDownLoadingLayoutTest {

    @Test
    public void errorPageComesBackAfterTheContentWasShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The Material theme must be set before the AppBarLayout below is created, since Material
        // views need a Material theme.
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
        Context context = activity;
        PullDownLoadingLayout layout = new PullDownLoadingLayout(context, Robolectric.buildAttributeSet().build());
        LayoutInflater inflater = LayoutInflater.from(context);
        View header = new AppBarLayout(context);
        // The children get no ids; each is marked only by its tag string, taken from resources.
        header.setTag(context.getString(R.string.pull_down_collapse_header_tag));
        NestedScrollView content = new NestedScrollView(context);
        content.setTag(context.getString(R.string.pull_down_scroll_content_tag));
        // Inflating with the layout as parent gives the page fitting LayoutParams, and passing
        // false leaves it unattached so the addView order below decides the order of the children.
        View error = inflater.inflate(R.layout.error_notice, layout, false);
        error.setTag(context.getString(R.string.pull_down_error_child_tag));
        layout.addView(header);
        layout.addView(content);
        layout.addView(error);
        activity.setContentView(layout);
        // Idling lets work posted during attachment run before the first mode change.
        shadowOf(Looper.getMainLooper()).idle();

        layout.setUiMode(new PullDownLoadingLayout.UiMode.Error(false));
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, content.getVisibility());

        layout.setUiMode(new PullDownLoadingLayout.UiMode.Normal(false));
        // An explicit 1080×1920 measure and layout, followed by an idle, means the last switch
        // back to Error starts from a laid-out screen with its content shown, not only from a mode
        // change.
        layout.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, header.getVisibility());

        layout.setUiMode(new PullDownLoadingLayout.UiMode.Error(false));
        assertEquals(View.VISIBLE, error.getVisibility());
    }
}
