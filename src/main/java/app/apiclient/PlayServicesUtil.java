/*
 * Deals with Google Play services availability for an activity and opens the app's store page. A
 * zero availability result shows nothing. For codes 1 to 3, the library's own error dialog is
 * shown. Any other code, or an exception while showing that dialog, falls back to an app dialog
 * that cannot be cancelled and that finishes the activity when clicked.
 */
package app.apiclient;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog.ConfirmDialogFragment;

import com.google.android.gms.common.GoogleApiAvailability;

import jp.melnezo.app.R;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class PlayServicesUtil {
    public static final PlayServicesHelper helper = new PlayServicesHelper(null);

    public static final class PlayServicesHelper {
        private PlayServicesHelper() {
        }

        public PlayServicesHelper(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final void showPlayServicesError(AppCompatActivity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            int f2 = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);
            if (f2 != 0) {
                try {
                    // Only codes 1, 2 and 3 go to the library's dialog. Any other non-zero code is
                    // thrown so the catch below shows the app's own dialog instead.
                    if (f2 != 1 && f2 != 2 && f2 != 3) {
                        throw new RuntimeException("");
                    }
                    GoogleApiAvailability.getInstance().showErrorDialogFragment(activity, f2, 0);
                } catch (Exception unused) {
                    ConfirmDialogFragment build = ConfirmDialogFragment.Companion.createBuilder().setMessage(activity.getString(R.string.msg_google_play_services_not_found)).build();
                    build.setOnClickListener((dialog, which) -> onPlayServicesErrorClick(activity, (DialogInterface) dialog, (Integer) which));
                    // Not cancelable, so the button is the only way out, and clicking it finishes
                    // the activity.
                    build.setCancelable(false);
                    build.show(activity.getSupportFragmentManager(), (String) null);
                }
            }
        }

        public final void openStorePage(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            try {
                StringBuilder sb2 = new StringBuilder();
                sb2.append("market://details?id=");
                sb2.append("jp.melnezo.app");
                // The market scheme opens the store app. If starting it throws, for example
                // because no app handles the scheme, the web address below is tried, and
                // exceptions from that second start are not caught.
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(sb2.toString())));
            } catch (Exception e2) {
                e2.printStackTrace();
                StringBuilder sb3 = new StringBuilder();
                sb3.append("https://play.google.com/store/apps/details?id=");
                sb3.append("jp.melnezo.app");
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(sb3.toString())));
            }
        }

        private static final Unit onPlayServicesErrorClick(AppCompatActivity appCompatActivity, DialogInterface dialogInterface, int i2) {
            // The button index is ignored, so any click finishes the activity.
            Intrinsics.checkNotNullParameter(dialogInterface, "<unused var>");
            appCompatActivity.finish();
            return Unit.INSTANCE;
        }
    }
}
