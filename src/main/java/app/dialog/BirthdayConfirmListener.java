/*
 * Turns the DatePicker value into a zero-padded yyyy-MM-dd string. Picks under the age limit are
 * refused with a toast, and the dialog stays open. Otherwise the string goes to the
 * DateSelectDialog listener and the dialog closes.
 */
package app.dialog;

import android.view.View;
import android.widget.DatePicker;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BirthdayConfirmListener implements View.OnClickListener {

    public final DateSelectDialog dialog;
    public final DatePicker datePicker;

    public BirthdayConfirmListener(DateSelectDialog dialog, DatePicker datePicker) {
        this.dialog = dialog;
        this.datePicker = datePicker;
    }

    @Override
    public void onClick(View v) {
        String birthday;
        // getMonth is zero-based, so one is added to get a calendar month from 1 to 12.
        int year = datePicker.getYear(), month = datePicker.getMonth() + 1, day = datePicker.getDayOfMonth();
        // Pads month and day to two digits, so year Y with month 3 and day 7 becomes "Y-03-07",
        // and with month 11 and day 25 becomes "Y-11-25".
        if (month < 10) {
            if (day < 10) {
                birthday = year + "-0" + month + "-0" + day;
            } else {
                birthday = year + "-0" + month + "-" + day;
            }
        } else {
            if (day < 10) {
                birthday = year + "-" + month + "-0" + day;
            } else {
                birthday = year + "-" + month + "-" + day;
            }
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        Date date = new Date();
        // The current date is taken by formatting now with the "yyyyMMdd" pattern and parsing it back
        // to an int.
        int currentDate = Integer.parseInt(formatter.format(date));
        Integer.parseInt(birthday.substring(0, 4));
        // Year, month and day are compared together as yyyyMMdd numbers
        if (currentDate - (year * 10000 + month * 100 + day) < 180000) {
            Toast.makeText(dialog.context, "您的年龄小于18岁", Toast.LENGTH_SHORT).show();
            return;
        }
        dialog.listener.onDateSelected(birthday);
        dialog.dismiss();
    }
}
