package com.torvemex.system.view.layoutId;

import android.util.Log;
import android.widget.TextView;

import com.torvemex.system.R;
import com.torvemex.system.view.MainActivity;

import java.util.Calendar;
import java.util.Date;

/**
 * 일괄 서명 View
 */
public class ShinhanLayoutId extends SignatureLayoutId {

    private MainActivity activity2;

    /**
     * Uses suffix "0001" and fills the year, month and day fields once, at construction. The date
     * is not refreshed later.
     */
    public ShinhanLayoutId(MainActivity activity) {
        super(activity, "0001");
        activity2 = activity;

        showCurrentDate();
    }

    private void showCurrentDate() {
        Calendar cal = Calendar.getInstance();
        Date date;
        String strYear, strMonth, strDay;
        date= cal.getTime();
        cal.setTime(date);

        strYear = "" + cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so March is 2 + 1 = "3". Values are not zero-padded, so
        // day 5 shows "5".
        strMonth = "" + (cal.get(Calendar.MONTH) + 1);
        strDay = "" + cal.get(Calendar.DAY_OF_MONTH);

        Log.d("AllSignatureDate","year : " + strYear + " month : " + strMonth + " day : " + strDay );

        TextView textViewYear = (TextView) activity2.findViewById(R.id.all_signature_txt_year_0001);
        TextView textViewMonth = (TextView) activity2.findViewById(R.id.all_signature_txt_month_0001);
        TextView textViewDay = (TextView) activity2.findViewById(R.id.all_signature_txt_day_0001);

        textViewYear.setText(strYear);
        textViewMonth.setText(strMonth);
        textViewDay.setText(strDay);
    }
}
