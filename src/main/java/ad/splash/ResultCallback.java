/*
 * Single callback that receives a StageLoader as its result.
 */
package ad.splash;

public interface ResultCallback {

    void onResult(StageLoader stage);
}
