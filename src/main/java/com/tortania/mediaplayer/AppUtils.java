/*
 * Small static helpers: one detects a Spanish-language device locale, the other hides the soft
 * keyboard of the activity held in PlayerState.
 */
package com.tortania.mediaplayer;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tortania.mediaplayer.Activities.PlayerState;

import java.util.Locale;

public class AppUtils {
    public static boolean isSpanish() {
        // Only the language is compared, so every Spanish region, such as es_MX, counts.
        return Locale.getDefault().getLanguage().equals("es");
    }

    public static void hideKeyboard() {
        try {
            // Ocultar el teclado virtual.
            // En caso de no haberlo, daría error.
            View view = PlayerState.activity.getCurrentFocus();
            // With no focused view there is no window token to use, so nothing is hidden; any
            // other exception is printed and swallowed.
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) PlayerState.activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
