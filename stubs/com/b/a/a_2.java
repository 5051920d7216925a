/*
 * Stand-in for the rate-dialog library (not served by any registry): a small working replacement
 * with the members the app calls. It counts launches, asks for a rating and sends a high rating to
 * the store page and a low one to the feedback mail.
 */
package com.b.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Builds and shows a rating dialog; the setters store its texts, labels, bound and low-rating
 * action, and each returns this for chaining. a(int) counts launches in the "rate_dialog"
 * preferences and calls b(true) once the count reaches n, unless the never flag is set. Both the
 * never button and any press of rate set that flag. A rating above the bound (4 by default, so
 * only 5 stars) opens the store page for this package. A lower rating mails the given address,
 * first asking for a comment when lowAction is f.SHOW_COMMENT_DIALOG.
 */
public class a_2 {
    private static final String PREFS = "rate_dialog";
    private static final String LAUNCHES = "launches";
    private static final String NEVER = "never";

    private final Activity activity;
    private final String mailAddress;
    private int bound = 4;
    private String title;
    private String text;
    private String rateLabel = "Rate";
    private String laterLabel = "Later";
    private String neverLabel = "Never";
    private String hint;
    private String thanks;
    private String subject;
    private f lowAction = f.SEND_MAIL;
    private boolean neverShown = true;

    public a_2(Activity activity, String mailAddress) {
        this.activity = activity;
        this.mailAddress = mailAddress;
    }

    /** The rating bound: a rating above it goes to the store. */
    public a_2 b(int bound) {
        this.bound = bound;
        return this;
    }

    public a_2 g(String title) {
        this.title = title;
        return this;
    }

    public a_2 h(String text) {
        this.text = text;
        return this;
    }

    public a_2 a(String rateLabel) {
        this.rateLabel = rateLabel;
        return this;
    }

    public a_2 b(String laterLabel) {
        this.laterLabel = laterLabel;
        return this;
    }

    public a_2 c(String neverLabel) {
        this.neverLabel = neverLabel;
        return this;
    }

    public a_2 d(String hint) {
        this.hint = hint;
        return this;
    }

    public a_2 e(String thanks) {
        this.thanks = thanks;
        return this;
    }

    public a_2 f(String subject) {
        this.subject = subject;
        return this;
    }

    public a_2 a(f lowAction) {
        this.lowAction = lowAction;
        return this;
    }

    /** Whether the never button shows. */
    public a_2 a(boolean neverShown) {
        this.neverShown = neverShown;
        return this;
    }

    /** Counts this launch and shows the dialog once n launches are reached, unless never was chosen. */
    public void a(int n) {
        SharedPreferences prefs = prefs();
        int launches = prefs.getInt(LAUNCHES, 0) + 1;
        prefs.edit().putInt(LAUNCHES, launches).commit();
        if (launches >= n && !prefs.getBoolean(NEVER, false)) {
            b(true);
        }
    }

    /** Shows the dialog now when show is true. */
    public void b(boolean show) {
        if (!show) {
            return;
        }
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView textView = new TextView(activity);
        textView.setText(text);
        layout.addView(textView);
        final RatingBar ratingBar = new RatingBar(activity);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        layout.addView(ratingBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(layout)
                .setPositiveButton(rateLabel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rate((int) ratingBar.getRating());
                    }
                })
                .setNeutralButton(laterLabel, null);
        if (neverShown) {
            builder.setNegativeButton(neverLabel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    prefs().edit().putBoolean(NEVER, true).commit();
                }
            });
        }
        builder.show();
    }

    private void rate(int rating) {
        prefs().edit().putBoolean(NEVER, true).commit();
        if (rating > bound) {
            open(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.getPackageName())));
            thank();
        } else if (lowAction == f.SHOW_COMMENT_DIALOG) {
            final EditText comment = new EditText(activity);
            comment.setHint(hint);
            new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setView(comment)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mail(comment.getText().toString());
                            thank();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        } else {
            mail("");
            thank();
        }
    }

    private void mail(String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + mailAddress));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        open(intent);
    }

    private void open(Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void thank() {
        if (thanks != null) {
            Toast.makeText(activity, thanks, Toast.LENGTH_SHORT).show();
        }
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences(PREFS, 0);
    }
}
