/*
 * Binds system messages into item_system, showing the title, the content and a send time whose
 * format depends on how recent the timestamp is. The timestamp string is read as epoch
 * milliseconds and rendered as a full "yyyy-MM-dd HH:mm" string. That string is handed to the
 * DateUtils checks, which choose the final shorter or longer form.
 */
package com.dalbetix.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalbetix.R;
import com.dalbetix.bean.SysMsgBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import util.DateUtils;

public class SysMsgAdapter extends BaseQuickAdapter {
    public List<SysMsgBean.DataDTO> items ;
    public Context context;

    @Override
    public int getItemCount() {
        // Reads the list given to the constructor directly, so that list must be non-null.
        return items.size();
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    public SysMsgAdapter(List<SysMsgBean.DataDTO> items, Context context) {
        super(R.layout.item_system);
        this.items = items;
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder holder, Object o) {
        SysMsgBean.DataDTO bean = (SysMsgBean.DataDTO) o;

        TextView tvTime = holder.getView(R.id.tv_time);
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvContent = holder.getView(R.id.tv_content);

        // A null timestamp becomes 0, the start of the epoch; a non-numeric string makes
        // Long.parseLong throw NumberFormatException.
        long timeLong = Long.parseLong(bean.getTimestamp() == null ? String.valueOf(0) : bean.getTimestamp());

        Date date = new Date(timeLong);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        String time = simpleDateFormat.format(date);

        // the older the message, the more of the date is shown
        String time1 = "";
        // If a DateUtils check throws ParseException, time1 stays empty and the time view is set
        // to an empty string.
        try {
            if (DateUtils.isToday(time)) {
                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("HH:mm");
                time1 = simpleDateFormat1.format(date);
            } else if(DateUtils.isYesterday(time)) {
                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("HH:mm");
                // Yesterday's messages show the last_sun_year string, a space, then the clock
                // time, such as 09:05.
                time1 = context.getString(R.string.last_sun_year) + " " + simpleDateFormat1.format(date);
            } else{
                // Older messages keep the month and day, and add the year only when it is not the
                // current year.
                if(DateUtils.isThisYear(time)){
                    SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("MM-dd HH:mm");
                    time1 = simpleDateFormat1.format(date);
                } else {
                    SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    time1 = simpleDateFormat1.format(date);
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        tvTime.setText(time1);
        tvTitle.setText(bean.getTitle());
        tvContent.setText(bean.getContent());
    }
}
