// Stand-in for the Gamoper SDK's exit-confirmed callback.
package co.gamoper.oper.ads.canvas.listener;

public interface OnExitListener {
    void onExitEvent();
}
