/*
 * Carries a suspended SettingsRepository.refresh call: on resumption invokeSuspend saves the
 * incoming value in result, sets the sign bit of state, and re-enters refresh with this object.
 */
package app.settings.unit;

public final class RefreshContinuation extends x7.c_2 {
    public final SettingsRepository owner;
    public Object result;
    public int state;

    public RefreshContinuation(SettingsRepository settingsRepository, v7.d_2 continuation) {
        super(continuation);
        this.owner = settingsRepository;
    }

    @Override
        public final Object invokeSuspend(Object obj) {
            this.result = obj;
            this.state = Integer.MIN_VALUE | this.state;
            return this.owner.refresh(this);
        }
}
