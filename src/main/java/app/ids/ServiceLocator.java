/*
 * Hands out one shared ServiceLocator through a nested holder class whose static final field is
 * built when the holder is first initialized. The outer getInstance only delegates to the holder.
 */
package app.ids;

import services.ChatCallbacks;
import services.FirstService;
import services.FourthService;
import services.SecondService;

public class ServiceLocator {
    /**
     * The JVM initializes Singleton once, so every caller on any thread gets the same object.
     */
    public abstract static class Singleton {
        public static final ServiceLocator instance = new ServiceLocator();

        public static ServiceLocator getInstance() {
            return instance;
        }
    }
    public static ServiceLocator getInstance() {
        return Singleton.getInstance();
    }

    public FirstService getFirstService() {
        return null;
    }
    public SecondService getSecondService() {
        return null;
    }
    public ChatCallbacks getThirdService() {
        return null;
    }
    public FourthService getFourthService() {
        return null;
    }
}
