/*
 * Keeps the suspended state of ThemeColorUtils.setThemeColor: a saved ThemeColorUtils, one int,
 * the step label and the resumed result. Resuming re-enters setThemeColor with this object.
 */
package app.widget2;

public final class SetThemeColorContinuation extends x7.c_2 {
    public ThemeColorUtils L$0;
    public int I$0;
    public int label;
    public Object result;
    public final ThemeColorUtils this$0;

    public SetThemeColorContinuation(ThemeColorUtils themeColorUtils, v7.d_2 continuation) {
        super(continuation);
        this.this$0 = themeColorUtils;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit of label marks the resume.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.setThemeColor(0, this);
    }
}
