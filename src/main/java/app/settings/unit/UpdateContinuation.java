/*
 * Carries a suspended SettingsRepository.update call: invokeSuspend stores the resumed value, sets
 * the sign bit of state, and calls update again with null as its first argument and itself as the
 * continuation.
 */
package app.settings.unit;

public final class UpdateContinuation extends x7.c_2 {
    public final SettingsRepository owner;
    public Object result;
    public int state;

    public UpdateContinuation(SettingsRepository settingsRepository, v7.d_2 continuation) {
        super(continuation);
        this.owner = settingsRepository;
    }

    @Override
        public final Object invokeSuspend(Object obj) {
            this.result = obj;
            this.state = Integer.MIN_VALUE | this.state;
            return this.owner.update(null, this);
        }
}
