/*
 * Receives a named event together with the object it concerns.
 */
package ad.splash;

public interface EventCallback {

    void invoke(Object target, String eventName);
}
