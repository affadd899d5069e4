package app.core;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.Calendar;

/**
 * Moves the month picker one page forward when clicked.
 */
public final class MonthNavClickListener implements View.OnClickListener {

    public final com.google.android.material.datepicker.LXnaPB3O2aF6nzq9 monthView;
    public final com.google.android.material.datepicker.DPz7L0tdNzVE2k8 picker;

    public MonthNavClickListener(
            final com.google.android.material.datepicker.DPz7L0tdNzVE2k8 picker,
            final com.google.android.material.datepicker.LXnaPB3O2aF6nzq9 monthView) {
        this.picker = picker;
        this.monthView = monthView;
    }

    @Override
    public void onClick(final View view) {
        final com.google.android.material.datepicker.DPz7L0tdNzVE2k8 pickerRef = picker;
        final LinearLayoutManager layoutManager =
                (LinearLayoutManager) pickerRef.fqAsrikTw7LdHVTSbj9Sm3.getLayoutManager();
        final int currentPosition = layoutManager.V6rWN6Mgzg7GLknW9B3bT4w5uXI();
        // The target is one past the position read from the layout manager.
        final int targetPosition  = currentPosition + 1;

        final int totalAdapterCount = pickerRef.fqAsrikTw7LdHVTSbj9Sm3.getAdapter().qcKcU1CaoqdB7();
        // No change at the last page, so navigation never runs past the adapter count.
        if (targetPosition < totalAdapterCount) {
            // A new calendar from the base month, so adding to it leaves the base untouched.
            final Calendar baseMonth = CalendarFactory.getCalendar(
                    monthView.Na6vhX5mUFtDBRpLnFzxPm.NPfYJiOIQmLyOhohfncpzsP.NPfYJiOIQmLyOhohfncpzsP);
            // Month offset equals the adapter position, so position 0 is the base month itself.
            baseMonth.add(Calendar.MONTH, targetPosition);
            pickerRef.BK7sfOAGzM2(new MonthChange(baseMonth));
        }
    }
}
