package card;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

/** The UV level icon of the UV card; the card picks the drawable by level. */
public final class UvIndexImageView extends AppCompatImageView {
    public UvIndexImageView(Context context) {
        super(context);
    }
}
