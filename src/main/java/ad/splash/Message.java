package ad.splash;

/**
 * A message from sender to receiver, delivered once its due time is reached.
 */
public class Message {
    public MessageHandler sender;
    public MessageHandler receiver;
    public int id;
    public Object extra;
    /**
     * Time, in seconds, at which the message is delivered.
     */
    public float dueTime;
}
