// Stand-in for the Gamoper SDK's rewarded-video callback.
package co.gamoper.oper;

public interface RewardListener {
    void reward();
}
