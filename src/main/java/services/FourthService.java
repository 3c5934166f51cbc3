package services;

/**
 * Service handle handed out by app.ids.ServiceLocator. Its callers only fetch it (the locator has
 * no implementation registered and returns null) and call no member on it.
 */
public interface FourthService {
}
