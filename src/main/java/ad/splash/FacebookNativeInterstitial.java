/*
 * Builds a full-screen Android dialog by hand from a loaded Facebook NativeAd. show stacks the
 * views top to bottom in a vertical LinearLayout, starts background image loads into three of
 * them, wires the buttons, and only then shows the dialog. Every way of closing it ends in one
 * dismiss listener, which reports to the optional listener.
 */
package ad.splash;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAd;

/**
 * Shows a loaded Facebook native ad as a full-screen dialog: cover, icon, title, body,
 * call-to-action, AdChoices and a close button. The listener hears onAdClosed when it is
 * dismissed.
 */
public class FacebookNativeInterstitial {
    private final Activity activity;
    private final NativeAd nativeAd;
    private final AdListener listener;

    /**
     * show reads the ad's title, body, call-to-action and image urls right away, so the ad passed
     * here should have finished loading.
     */
    public FacebookNativeInterstitial(Activity activity, NativeAd nativeAd, AdListener listener) {
        this.activity = activity;
        this.nativeAd = nativeAd;
        // listener may be null; the dismiss handler checks before calling it.
        this.listener = listener;
    }

    public void show() {
        // Nothing is kept in fields, so each call to show builds and opens a new dialog.
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setBackgroundColor(Color.WHITE);

        Button close = new Button(activity);
        close.setText("X");
        layout.addView(close, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        ImageView cover = new ImageView(activity);
        // Height 0 with weight 1 lets the cover take whatever vertical space the other views
        // leave.
        layout.addView(cover, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
        ImageView icon = new ImageView(activity);
        layout.addView(icon);
        TextView title = new TextView(activity);
        title.setTextColor(Color.BLACK);
        title.setText(nativeAd.getAdTitle());
        layout.addView(title);
        TextView body = new TextView(activity);
        body.setTextColor(Color.BLACK);
        body.setText(nativeAd.getAdBody());
        layout.addView(body);
        Button action = new Button(activity);
        action.setText(nativeAd.getAdCallToAction());
        layout.addView(action);
        Button adChoices = new Button(activity);
        layout.addView(adChoices);

        // Images arrive after the dialog is already showing; a failed load leaves that view blank.
        ImageLoader.load(activity, cover, nativeAd.getAdCoverImage().getUrl());
        ImageLoader.load(activity, icon, nativeAd.getAdIcon().getUrl());
        // adChoices is a Button, not an ImageView, so ImageLoader sets its icon as the button's
        // background.
        ImageLoader.load(activity, adChoices, nativeAd.getAdChoicesIcon().getUrl());

        // The link is read once here and captured by the click handler.
        final String adChoicesLink = nativeAd.getAdChoicesLinkUrl();
        adChoices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentHelper.openUrl(activity, adChoicesLink);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing triggers the dismiss listener below, so onAdClosed fires for this
                // button and for the back key alike.
                dialog.dismiss();
            }
        });
        // Only the call-to-action button is handed to the SDK for interaction; cover, icon and
        // text are not.
        nativeAd.registerViewForInteraction(action);

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });
        dialog.setContentView(layout);
        // Creates and shows views, so this has to run on the UI thread.
        dialog.show();
    }
}
