package service;

/**
 * The instance LazyValueFactory.SERVICE_INSTANCE makes on first use; it holds no state.
 */
public final class ServiceInstance {
}
