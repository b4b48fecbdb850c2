/*
 * Renders the running app for a person to look at instead of asserting anything. It launches
 * through AppHost and waits up to 60 s until Home is current and its shown lists hold at least one
 * row in total. It then saves target/screen-home.png and prints each visible list with the texts
 * of its attached rows. listed decides when to stop, and print and texts walk the same view tree
 * for the report.
 */
package com.solnebex.music8d;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.solnebex.music8d.home.HomeActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (see README): launches the app from the launcher with the stand-in servers up, waits
 * until Home shows its first list, prints the screen and its lists, and saves a PNG of it, drawn at a
 * phone's density (xxhdpi), where the words on the placeholder buttons read.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xxhdpi")
public class StartApp {
    @Rule public final AppHost device = new AppHost();

    @Test
    public void start() throws Exception {
        AppHost.launch();
        System.out.println("Screen: " + AppHost.current.getClass().getSimpleName());
        // The screen is printed before and after this wait, so the log shows which activity the
        // launch landed on first.
        AppHost.runUntil(() -> AppHost.current instanceof HomeActivity && listed(AppHost.current.getWindow().getDecorView()) > 0, 60_000);
        AppHost.runUntil(() -> true, 1_000);
        System.out.println("Screen: " + AppHost.current.getClass().getSimpleName());
        AppHost.screenshot("target/screen-home.png");
        print(AppHost.current.getWindow().getDecorView());
        System.out.println("Saved target/screen-home.png");
    }

    /**
     * Sums the adapter row counts of shown RecyclerViews. It does not look inside a RecyclerView's
     * children, so nested lists add nothing. For example, shown lists of 5 and 0 rows plus a
     * hidden one of 3 give 5.
     */
    private static int listed(View view) {
        if (view instanceof RecyclerView) {
            RecyclerView.Adapter<?> adapter = ((RecyclerView) view).getAdapter();
            return view.isShown() && adapter != null ? adapter.getItemCount() : 0;
        }
        int n = 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) n += listed(((ViewGroup) view).getChildAt(i));
        }
        return n;
    }

    private static void print(View view) {
        // Only lists with some part on screen are reported. The row total comes from the adapter,
        // but texts are printed only for rows currently attached as children, so 20 rows may print
        // fewer lines.
        if (view instanceof RecyclerView && view.getGlobalVisibleRect(new android.graphics.Rect())) {
            RecyclerView list = (RecyclerView) view;
            System.out.println("List " + view.getResources().getResourceEntryName(view.getId()) + ": "
                    + (list.getAdapter() == null ? 0 : list.getAdapter().getItemCount()) + " rows");
            for (int i = 0; i < list.getChildCount(); i++) System.out.println("  " + texts(list.getChildAt(i)));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }

    private static String texts(View view) {
        // Buttons extend TextView, so their labels are included. Recursion stops at the first
        // TextView, and each text is followed by a space to keep the joined words apart.
        if (view instanceof TextView) return ((TextView) view).getText() + " ";
        StringBuilder s = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) s.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return s.toString();
    }
}
