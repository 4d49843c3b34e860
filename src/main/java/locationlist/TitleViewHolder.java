package locationlist;

import android.view.View;

import androidx.recyclerview.widget.v1_2;

public final class TitleViewHolder extends v1_2 {
   /**
    * Header rows bind no data, so this holder keeps only its view.
    */
   protected TitleViewHolder(View view) {
      super(view);
   }
}
