package ad.splash;

abstract public class TimedActor extends Task {

    private long profiledMillis;


    public long getProfiledMillis() {
        return profiledMillis;
    }
    private String label;

    public String getLabel() {
        return label;
    }

    @Override
    public synchronized boolean advance() {
        boolean complete;
        if (GameSettings.adsEnabled) {
            long timeStart = System.currentTimeMillis();
            complete = super.advance();
            profiledMillis += System.currentTimeMillis() - timeStart;
        } else {
            complete = super.advance();
        }
        return complete;
    }

    public abstract void process();
    public void setLabel(String label) {
        this.label = label;
    }
}
