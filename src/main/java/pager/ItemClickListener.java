/*
 * Click listener for the first page's three cover images. type records which image it is attached
 * to: 0 for the default cover, 1 for state 0 and 2 for state 1. Every branch forwards to
 * FirstItemViewHolder.handleClick with the same holder and adapter, so the outcome does not depend
 * on type.
 */
package pager;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final int type;
    public final MediaPlayerAdapter adapter;
    public final FirstItemViewHolder holder;

    public ItemClickListener(final FirstItemViewHolder holder, final MediaPlayerAdapter adapter, final int type) {
        this.type = type;
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(final View view) {
        final int type = this.type;
        final MediaPlayerAdapter mediaPlayerAdapter = this.adapter;
        final FirstItemViewHolder firstItemViewHolder = this.holder;
        // Type 2 has no case of its own and falls into the default branch.
        switch (type) {
            default: {
                FirstItemViewHolder.handleClick(firstItemViewHolder, mediaPlayerAdapter);
                return;
            }
            case 1: {
                FirstItemViewHolder.handleClick(firstItemViewHolder, mediaPlayerAdapter);
                return;
            }
            case 0: {
                FirstItemViewHolder.handleClick(firstItemViewHolder, mediaPlayerAdapter);
                return;
            }
        }
    }
}
