package com.taltato.weather;

/**
 * The ids of the variables of the app's bindings (what the DataBinding compiler generates as BR;
 * here by hand), as their setters report them through notifyPropertyChanged.
 */
public class BR {
    public static final int _all = 0;

    public static final int item = 1;

    public static final int viewModel = 2;
}
