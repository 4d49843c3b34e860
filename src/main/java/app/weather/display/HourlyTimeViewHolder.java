/*
 * Holds a row's data binding, whose root view becomes the holder's itemView for RecyclerView.
 */
package app.weather.display;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.Hourly12TextBinding;

public final class HourlyTimeViewHolder extends RecyclerView.ViewHolder {
    public final Hourly12TextBinding binding;

    public HourlyTimeViewHolder(Hourly12TextBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
