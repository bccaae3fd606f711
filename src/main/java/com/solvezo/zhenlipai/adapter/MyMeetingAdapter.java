/*
 * Lists meetings grouped by month: each row shows the day and the meeting name, and the month
 * label appears only on the first row of each run of meetings with the same month, found by
 * comparing with the previous row's start. Tapping a row's icon removes that meeting from the list
 * at once, refreshes the view, and sends -1 to the given Handler when the list becomes empty. It
 * then calls userfocusmeet on a background thread with the meeting's medical id and the value 1;
 * any exception there is only printed. The list is shared by reference through the constructor,
 * getLists and setLists, and the click handler changes it in place.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.business.businessImpl.MeetingBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Meeting;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;

import java.util.List;

public class MyMeetingAdapter extends BaseAdapter {
    private Context context;
    /**
     * Changed in place by the icon click handler, so callers holding the same list see the
     * removal.
     */
    private List<Meeting> lists;
    private String userId;
    private String token;
    /**
     * Holds the previous row's month during one getView call only.
     */
    private String lastCatalog;
    private SharedPreferenceUtil preferences;
    /**
     * Receives -1 when the last meeting has been removed.
     */
    private Handler handler;
    /**
     * Holds the current row's month during one getView call only.
     */
    private String catalog;

    public MyMeetingAdapter(Context context,
                            List<Meeting> lists, String userId, String token, SharedPreferenceUtil preferences, Handler handler) {
        this.context = context;
        this.lists = lists;
        this.userId = userId;
        this.token = token;
        this.preferences = preferences;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are bound only when the list has items.
        if (lists.size() > 0) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.recentmeeting_item, null);
                holder = new ViewHolder();
                holder.month = (TextView) convertView.findViewById(R.id.month);
                holder.day = (TextView) convertView.findViewById(R.id.day);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.img = (ImageView) convertView.findViewById(R.id.img);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // getMonthDay splits the start on "-", so for "yyyy-MM-dd" index 1 is the month and
            // index 2 the day.
            catalog = getMonthDay(lists.get(position).getMeetingStart(), 1);

            // The first row always shows its month; later rows show it only when it differs from
            // the previous row's. For months 03, 03, 04, the label appears on rows 0 and 2. The
            // comparison is on the raw strings, so "3" and "03" count as different.
            if (position == 0) {
                holder.month.setVisibility(View.VISIBLE);
            } else {
                lastCatalog = getMonthDay(lists.get(position - 1).getMeetingStart(), 1);
                if (catalog.equals(lastCatalog)) {
                    holder.month.setVisibility(View.GONE);
                } else {
                    holder.month.setVisibility(View.VISIBLE);
                }
            }


            // setYMText parses the month as an integer, so "03" becomes 3 and shows "Mar".
            holder.month.setText(setYMText(catalog));
            holder.day.setText(getMonthDay(lists.get(position).getMeetingStart(), 2) + "日");
            holder.name.setText(lists.get(position).getMeetingName());
            holder.img.setImageResource(R.drawable.meeting_focus_yes);

            // Position is captured at bind time; after the removal, notifyDataSetChanged rebinds
            // the rows so each listener picks up its new position.
            holder.img.setOnClickListener((view) -> {
                // The id is read before the row is removed, because it is needed afterwards for
                // the background call.
                String medicalId = lists.get(position).getMedicalID();
                lists.remove(position);
                notifyDataSetChanged();
                if (lists.size() <= 0) {
                    handler.sendEmptyMessage(-1);
                }
                // The network call runs off the main thread, after the list has already been
                // updated.
                new Thread(() -> {
                    try {
                        // When the isTourist preference is 2, a fixed user id and token are sent
                        // instead of the stored user's.
                        if (preferences.loadIntPrefer("isTourist") == 2) {
                            MeetingBusinessImpl.getInstance().userfocusmeet("1093", "TOURIST_TOKEN_PLACEHOLDER", medicalId, 1);
                        } else {

                            MeetingBusinessImpl.getInstance()
                                    .userfocusmeet(userId, token, medicalId, 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }).start();
            });
        }
        return convertView;
    }

    /**
     * Splits on "-" and returns the element at index num; a string with too few parts throws
     * ArrayIndexOutOfBoundsException.
     */
    private String getMonthDay(String times, int num) {
        String[] strings = times.split("-");
        return strings[num];
    }

    /**
     * Maps 1 to 12 to short English month names, with "Sept" for 9; any other number returns "",
     * and a string that is not a number throws NumberFormatException from Integer.valueOf.
     */
    private String setYMText(String catalog) {
        String month = "";
        switch (Integer.valueOf(catalog)) {
            case 1:
                month = "Jan";
                break;
            case 2:
                month = "Feb";
                break;
            case 3:
                month = "Mar";
                break;
            case 4:
                month = "Apr";
                break;
            case 5:
                month = "May";
                break;
            case 6:
                month = "Jun";
                break;
            case 7:
                month = "Jul";
                break;
            case 8:
                month = "Aug";
                break;
            case 9:
                month = "Sept";
                break;
            case 10:
                month = "Oct";
                break;
            case 11:
                month = "Nov";
                break;
            case 12:
                month = "Dec";
                break;
            default:
                break;
        }
        return month;

    }

    /**
     * Returns the live list that the click handler changes.
     */
    public List<Meeting> getLists() {
        return lists;
    }

    /**
     * Replaces the list reference without notifying the view.
     */
    public void setLists(List<Meeting> lists) {
        this.lists = lists;
    }

    private class ViewHolder {
        private TextView month;
        private TextView day;
        private TextView name;
        private ImageView img;

    }
}
