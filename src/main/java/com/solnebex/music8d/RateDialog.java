/*
 * Shows a five-star rating dialog and reports the outcome through RateListener. Tapping star n
 * fills stars 1 to n with the yellow drawable, resets the rest, picks a face icon (sad for 1 to 3,
 * smile for 4, happy for 5), shows the rate button and records n in selectedRating. The rate
 * button works in two stages: a rating of 4 or 5 first turns the dialog into a thank-you view
 * whose button reads the go_to_google_play string, and a second tap calls onGoToStore, while lower
 * ratings call onRateLater at once. Cancel dismisses the dialog and finishes the hosting Activity.
 */
package com.solnebex.music8d;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

public class RateDialog extends Dialog {
    Context context;
    RateListener listener;
    /**
     * Stays 0 until a star is tapped; any value below 4, including 0, sends the rate button to
     * onRateLater.
     */
    int selectedRating = 0;

    /**
     * The context must be an Activity if the cancel button is used, because that handler casts it
     * in order to finish the screen.
     */
    public RateDialog(Context context, String title, String content) {
        super(context);
        this.context = context;
    }

    /**
     * Must be set before the rate button is pressed, because both of its branches call the
     * listener directly.
     */
    public void setListener(RateListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView. The transparent background means
        // only the layout's own shape shows.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setContentView(R.layout.dialog_rate_new);
        setCancelable(true);

        AppCompatImageView icon = findViewById(R.id.icon_fell);
        ConstraintLayout layout = findViewById(R.id.constraint_rate);
        TextView titleView = findViewById(R.id.text_title_rate);
        TextView contentView = findViewById(R.id.text_content_rate);
        AppCompatImageView rate1 = findViewById(R.id.img_rate1);
        AppCompatImageView rate2 = findViewById(R.id.img_rate2);
        AppCompatImageView rate3 = findViewById(R.id.img_rate3);
        AppCompatImageView rate4 = findViewById(R.id.img_rate4);
        AppCompatImageView rate5 = findViewById(R.id.img_rate5);
        TextView cancelRate = findViewById(R.id.btn_cancel);
        TextView btnRate = findViewById(R.id.btn_rate);

        // Each star handler repaints all five stars, so the result does not depend on the earlier
        // selection; e.g. tapping star 3 after star 5 leaves stars 1 to 3 yellow and stars 4 and 5
        // default.
        rate1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rate1.setImageDrawable(context.getResources().getDrawable(R.drawable.rate_yellow));
                rate2.setImageDrawable(context.getResources().getDrawable(R.drawable.rate_default));
                rate3.setImageDrawable(context.getResources().getDrawable(R.drawable.rate_default));
                rate4.setImageDrawable(context.getResources().getDrawable(R.drawable.rate_default));
                rate5.setImageDrawable(context.getResources().getDrawable(R.drawable.rate_default));
                icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_sad));
                btnRate.setVisibility(View.VISIBLE);
                selectedRating = 1;
            }
        });

        rate2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rate1.setImageDrawable(context.getResources().getDrawable(R.drawable.rate_yellow));
                rate2.setImageDrawable(context.getResources().getDrawable(R.drawable.rate_yellow));
                rate3.setImageDrawable(context.getResources().getDrawable(R.drawable.rate_default));
                rate4.setImageDrawable(context.getResources().getDrawable(R.drawable.rate_default));
                rate5.setImageDrawable(context.getResources().getDrawable(R.drawable.rate_default));
                icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_sad));
                btnRate.setVisibility(View.VISIBLE);
                selectedRating = 2;
            }
        });

        rate3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rate1.setImageDrawable(context.getResources().getDrawable(R.drawable.rate_yellow));
                rate2.setImageDrawable(context.getResources().getDrawable(R.drawable.rate_yellow));
                rate3.setImageDrawable(context.getResources().getDrawable(R.drawable.rate_yellow));
                rate4.setImageDrawable(context.getResources().getDrawable(R.drawable.rate_default));
                rate5.setImageDrawable(context.getResources().getDrawable(R.drawable.rate_default));
                icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_sad));
                btnRate.setVisibility(View.VISIBLE);
                selectedRating = 3;
            }
        });

        rate4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rate1.setImageDrawable(context.getResources().getDrawable(R.drawable.rate_yellow));
                rate2.setImageDrawable(context.getResources().getDrawable(R.drawable.rate_yellow));
                rate3.setImageDrawable(context.getResources().getDrawable(R.drawable.rate_yellow));
                rate4.setImageDrawable(context.getResources().getDrawable(R.drawable.rate_yellow));
                rate5.setImageDrawable(context.getResources().getDrawable(R.drawable.rate_default));
                // Rating 4 switches to the smile icon and is the lowest rating that leads to the
                // store stage.
                icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_smile));
                btnRate.setVisibility(View.VISIBLE);
                selectedRating = 4;
            }
        });

        rate5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rate1.setImageDrawable(context.getResources().getDrawable(R.drawable.rate_yellow));
                rate2.setImageDrawable(context.getResources().getDrawable(R.drawable.rate_yellow));
                rate3.setImageDrawable(context.getResources().getDrawable(R.drawable.rate_yellow));
                rate4.setImageDrawable(context.getResources().getDrawable(R.drawable.rate_yellow));
                rate5.setImageDrawable(context.getResources().getDrawable(R.drawable.rate_yellow));
                icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_happy));
                btnRate.setVisibility(View.VISIBLE);
                selectedRating = 5;
            }
        });



        // Cancelling closes the dialog and also finishes the Activity passed as context, so the
        // cast throws ClassCastException if the context is not an Activity.
        cancelRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                ((Activity)context).finish();
            }
        });

        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button's current text decides the stage: once it shows the go_to_google_play
                // string, which the branch below sets, a tap opens the store instead of checking
                // the rating again.
                if (btnRate.getText().equals(context.getResources().getString(R.string.go_to_google_play))) {
                    listener.onGoToStore();
                    dismiss();
                } else {
                    // e.g. selectedRating 4 keeps the dialog open and swaps in the heart icon, the
                    // thank-you title and the content text, and hides cancel; selectedRating 2
                    // calls onRateLater and dismisses.
                    if (selectedRating >= 4) {
                        icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_heart));
                        titleView.setText(context.getResources().getString(R.string.tks_to_rate));
                        btnRate.setText(context.getResources().getString(R.string.go_to_google_play));
                        contentView.setVisibility(View.VISIBLE);
                        cancelRate.setVisibility(View.GONE);
                    } else {
                        listener.onRateLater();
                        dismiss();
                    }
                }
            }
        });
    }

    /**
     * Callbacks for the two exits of the rate button; cancel calls neither.
     */
    public interface RateListener {
        void onRateLater();
        void onGoToStore();
    }

}
