/*
 * Carries a suspended SettingsViewModel.readGpsFlag call: invokeSuspend keeps the resumed value in
 * result, ORs Integer.MIN_VALUE into state so the sign bit is set and the lower bits are kept,
 * then calls readGpsFlag again with itself.
 */
package app.settings.unit;

import com.taltato.weather.ui.settings.SettingsViewModel;

public final class ReadGpsFlagContinuation extends x7.c_2 {
    public final SettingsViewModel model;
    public Object result;
    public SettingsViewModel viewModel;
    public int state;

    public ReadGpsFlagContinuation(SettingsViewModel settingsViewModel,
                          v7.d_2 continuation) {
        super(continuation);
        this.model = settingsViewModel;
    }

    @Override
        public final Object invokeSuspend(Object obj) {
            this.result = obj;
            this.state |= Integer.MIN_VALUE;
            return this.model.readGpsFlag(this);
        }
}
