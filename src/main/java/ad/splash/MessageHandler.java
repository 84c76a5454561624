package ad.splash;

/**
 * Receives delivered messages.
 */
public interface MessageHandler {
    /**
     * Returns true when the message was handled.
     */
    boolean handleMessage(Message message);
}
