/*
 * Carries a suspended SettingsRepository.load call: invokeSuspend stores the value it is resumed
 * with in result, sets the sign bit of state while keeping its lower bits, and calls load again
 * passing itself.
 */
package app.settings.unit;

public final class LoadContinuation extends x7.c_2 {
    public final SettingsRepository owner;
    public Object result;
    public SettingsRepository host;
    public int state;

    public LoadContinuation(SettingsRepository settingsRepository, v7.d_2 continuation) {
        super(continuation);
        this.owner = settingsRepository;
    }

    @Override
        public final Object invokeSuspend(Object obj) {
            this.result = obj;
            this.state = Integer.MIN_VALUE | this.state;
            return this.owner.load(this);
        }
}
