// Stand-in for the Gamoper SDK's base for Facebook ad listeners.
package co.gamoper.oper.ads.mediation.facebook;

import com.facebook.ads.AdListener;

public abstract class FBListener implements AdListener {
}
