// Stand-in for the rate-prompt library's rating listener (see TwoStageRate.java).
package twostagerate;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RatingBar;
import android.widget.Toast;

/**
 * Closes the prompt; a rating at or above the threshold opens this app's store page, a lower one
 * only thanks the user.
 */
public class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    private final TwoStageRate prompt;
    private final float threshold;
    private final Context context;
    private final Dialog dialog;

    public RatingChangeListener(TwoStageRate prompt, float threshold, Context context, Dialog dialog) {
        this.prompt = prompt;
        this.threshold = threshold;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        dialog.dismiss();
        if (rating < threshold) {
            Toast.makeText(context, "Thanks for your feedback", Toast.LENGTH_SHORT).show();
            return;
        }
        String packageName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
