/*
 * Holder for the title row; the adapter binds nothing to it.
 */
package locationlist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class TitleViewHolder extends RecyclerView.ViewHolder {
   protected TitleViewHolder(View view) {
      super(view);
   }
}
