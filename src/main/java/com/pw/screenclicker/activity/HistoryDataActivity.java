/*
 * Builds one text row per stored day record in a 30-day window and shows the rows in a plain list,
 * with an empty view when no record falls in that window.
 */
package com.pw.screenclicker.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pw.screenclicker.R;
import com.welsabex.support.UserRecord;
import com.welsabex.support.UserRecordTable;
import com.welsabex.support.activity.WPengBaseActivity;
import com.welsabex.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The locks and screen-on time of each recorded day of the last 30 days, newest first.
 */
public class HistoryDataActivity extends WPengBaseActivity {
    /**
     * One day in milliseconds, 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final int DAYS = 30;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_data);

        long today = UserRecord.currentTime();
        List<String> rows = new ArrayList<>();
        // The window runs from 29 days before UserRecord.currentTime() to one day after it, which
        // spans 30 days counting the current one. (DAYS - 1) * DAY is computed as a long: 29 *
        // 86,400,000 = 2,505,600,000.
        for (UserRecord record : UserRecordTable.queryRange(today - (DAYS - 1) * DAY, today + DAY)) {
            rows.add(getString(R.string.history_row, DateUtils.format(new Date(record.recordTime), "yyyy-MM-dd"),
                    record.lockCount, MainActivity.formatDuration(this, record.useTime)));
        }
        ListView list = (ListView) findViewById(R.id.lv_history);
        list.setEmptyView(findViewById(R.id.tv_history_empty));
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
