/*
 * Common base for the pager's page holders. Each subclass sets up its views in bind(), which the
 * adapter calls for its position.
 */
package pager;

import android.view.View;

import androidx.recyclerview.widget.v1_2;

public abstract class BaseItemViewHolder extends v1_2
{
    public BaseItemViewHolder(final MediaPlayerAdapter mediaPlayerAdapter, final View view) {
        super(view);
    }

    public abstract void bind();
}
