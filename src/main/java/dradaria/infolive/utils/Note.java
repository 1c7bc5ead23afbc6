/*
 * Shows a Toast whose view is inflated from app_note_layout, with the message placed in its
 * note_text view; Notify builds and shows one in a single call.
 */
package dradaria.infolive.utils;

import dradaria.infolive.R;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

public class Note extends Toast {

    public Note(Context context) {
        super(context);
    }

    private Note(Context context, int duration, String msg) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Given a non-null root, inflate attaches the layout to the new LinearLayout and returns
        // that LinearLayout, which becomes the Toast's view.
        View mView = inflater.inflate(R.layout.app_note_layout, new LinearLayout (context));
        AppCompatTextView txt = mView.findViewById(R.id.note_text);
        txt.setText(msg);

        this.setDuration(duration);
        this.setView(mView);
    }

    public static void Notify(Context context, String msg, int duration) {
        new Note(context, duration, msg).show();
    }
}
