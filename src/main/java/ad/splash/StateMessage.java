package ad.splash;

/**
 * A message that a ScreenState may handle.
 */
public class StateMessage {
}
