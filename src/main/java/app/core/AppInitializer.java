package app.core;

/**
 * An app module of the root component. Its bindings are built by SwitchingProvider, so the
 * instance is only held by the component.
 */
public final class AppInitializer {
}
