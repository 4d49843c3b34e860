package di;

/** Entry point through which the partner-app bundles reach the root component (settings, binding 12). */
public interface SettingsEntryPoint {
}
