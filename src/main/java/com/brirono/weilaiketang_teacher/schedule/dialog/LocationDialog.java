/*
 * Collects a location from a text field and hands it to the listener when OK is tapped; both
 * buttons close the dialog.
 */
package com.brirono.weilaiketang_teacher.schedule.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.brirono.weilaiketang_teacher.R;

/** Asks for a schedule's location as text. */
public class LocationDialog extends Dialog implements View.OnClickListener {

    public interface OnLocationBackListener {
        void onLocationBack(String location);
    }

    private final OnLocationBackListener listener;
    private final EditText etLocation;

    public LocationDialog(Context context, OnLocationBackListener listener) {
        super(context);
        setContentView(R.layout.dialog_location);
        this.listener = listener;
        etLocation = findViewById(R.id.et_location_content);
        findViewById(R.id.tv_location_ok).setOnClickListener(this);
        findViewById(R.id.tv_location_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_location_ok) {
            // The text is trimmed, so surrounding spaces are dropped and an input of only spaces
            // reaches the listener as an empty string.
            listener.onLocationBack(etLocation.getText().toString().trim());
        }
        // Cancel reaches only this line, closing without calling the listener.
        dismiss();
    }
}
