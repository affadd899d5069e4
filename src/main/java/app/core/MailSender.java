package app.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import dralalio.launcher.R;

/** Writes a mail to the app's support address in the user's mail app. */
public final class MailSender {
    private MailSender() {
    }

    /** Opens a new mail with the subject and body (the callers attach nothing); false when no mail app is there. */
    public static boolean sendMail(Context context, String subject, String body, Uri attachment) {
        // SENDTO with a mailto URI offers only mail apps; NEW_TASK lets a non-activity context
        // start it.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getString(R.string.contact_mail_address)))
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, body)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            // The user is told here, so callers need only the result.
            ActivityErrorHandler.showError(context);
            return false;
        }
    }
}
