package clicks;

import android.view.View;

import app.favorites.CityViewHolder;

/**
 * Click on a favourite-city row's delete view (kind 6): deletes the row of the holder.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public ActionClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 6) {
            CityViewHolder holder = (CityViewHolder) this.owner;
            holder.adapter.actions.deleteCityAt(holder.getAbsoluteAdapterPosition());
        }
    }
}
