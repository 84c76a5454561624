package ad.splash;

/**
 * Told when an XML layout is built, shown, hidden, covered and uncovered.
 */
public interface LayoutListener {
    void onInit(XmlMiniUiLayout layout);

    void onShow(XmlMiniUiLayout layout);

    void onHide(XmlMiniUiLayout layout);

    void onPause(XmlMiniUiLayout layout);

    void onResume(XmlMiniUiLayout layout);
}
