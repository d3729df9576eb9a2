/*
 * Feeds a ListView with app rows showing a name, an icon and, outside single-choice mode, a
 * switch. setApps copies and sorts the entries with selected ones first, warms icons for the top
 * eight, and getView binds each row through bindView. The selected set and checkValue together
 * encode which switches are on. Row clicks and switch changes update that set and report to the
 * OnAppCheckedListener. showEmpty replaces the list with one placeholder row until setApps runs
 * again.
 */
package com.welsabex.baseui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsabex.baseui.widget.ChoiceAppListView;
import com.welsabex.baseui.widget.SwitchButton;
import com.welsabex.utils.AppUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AppListAdapter extends BaseAdapter {

    /**
     * A switch shows checked when (selected contains the app) equals this flag, so with false the
     * set holds the unchecked apps instead.
     */
    protected boolean checkValue = true;
    protected Set<AppWrapper> selected = new HashSet<>();
    private List<AppWrapper> apps = new ArrayList<>();
    protected ChoiceAppListView.OnAppCheckedListener listener;

    /**
     * Bound to the looper of the thread that builds the adapter, so reposted refreshes reach the
     * UI thread only when construction happens there.
     */
    private Handler handler;
    private Context context;
    private boolean singleChoice;
    private boolean empty;
    private int horizontalPadding;

    public AppListAdapter(Context context) {
        this.context = context;
        handler = new Handler();
    }

    @Override
    public int getCount() {
        // The empty state reports one row, which getView fills with the placeholder layout.
        if (empty)
            return 1;
        return apps.size();
    }

    @Override
    public AppWrapper getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (empty) {
            return View.inflate(context, R.layout.baseui_item_choice_app_list_empty, null);
        }
        AppViewHolder holder = null;
        // A recycled placeholder row carries no tag, so it is replaced rather than cast to a
        // holder.
        if (convertView == null || convertView.getTag() == null) {
            convertView = View.inflate(context, getItemLayout(), null);
            holder = new AppViewHolder();
            holder.nameView = convertView.findViewById(R.id.tv_name);
            holder.switchButton = convertView.findViewById(R.id.switch_button);
            holder.iconView = convertView.findViewById(R.id.img_icon);
            convertView.setTag(holder);
            // Padding is applied only when a row is inflated, so setHorizontalPadding affects rows
            // created after it is called.
            convertView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        } else {
            holder = (AppViewHolder) convertView.getTag();
        }
        bindView(position, convertView, holder, apps.get(position));
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // Adapter notifications must run on the main thread; from another thread the call is
        // reposted and repeats this check there.
        if (Looper.myLooper() == Looper.getMainLooper())
            super.notifyDataSetChanged();
        else
            handler.post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
    }

    public void setListener(ChoiceAppListView.OnAppCheckedListener listener) {
        this.listener = listener;
    }

    /**
     * The positive flag becomes checkValue, so the same collection means the checked apps when
     * true and the unchecked apps when false. Call this before setApps if selected apps should
     * sort to the top, since sorting happens only there.
     */
    public void setSelectedApps(Collection<AppWrapper> packages, boolean positive) {
        selected.clear();
        selected.addAll(packages);
        checkValue = positive;
        notifyDataSetChanged();
    }

    protected void bindView(int position, View view, AppViewHolder holder, final AppWrapper app) {
        holder.nameView.setText(app.name);

        // Detached first so setChecked on a recycled row does not fire the listener bound to that
        // row's previous app.
        holder.switchButton.setOnCheckedChangeListener(null);
        if (singleChoice) {
            holder.switchButton.setVisibility(View.GONE);
        } else {
            holder.switchButton.setVisibility(View.VISIBLE);
            // With checkValue false, an app in selected shows its switch off and an app outside it
            // shows on.
            holder.switchButton.setChecked(checkValue == selected.contains(app));
            holder.switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Mirrors the drawing rule: a switch state equal to checkValue puts the app in
                    // the set.
                    if (isChecked == checkValue) {
                        selected.add(app);
                    } else {
                        selected.remove(app);
                    }
                    if (null != listener)
                        listener.onAppChecked(isChecked, app);
                }
            });
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A single-choice click makes this app the only selected one; otherwise toggling
                // the switch runs the checked-change listener above.
                if (singleChoice) {
                    selected.clear();
                    selected.add(app);
                    if (null != listener)
                        listener.onAppChecked(true, app);
                } else {
                    holder.switchButton.toggle();
                }
            }
        });

        // Icons not yet cached are loaded by the holder after a short delay
        holder.iconView.removeCallbacks(holder);
        // The callback removal above cancels an icon load still queued for the app this recycled
        // row showed before.
        Drawable icon = app.getCachedIcon();
        if (icon != null) {
            holder.iconView.setImageDrawable(icon);
            holder.pendingApp = null;
        } else {
            holder.iconView.setImageResource(R.drawable.baseui_default_app_icon);
            holder.pendingApp = app;
            holder.iconView.postDelayed(holder, 400);
        }
    }

    public AppWrapper getSelectedApp() {
        // When several apps are selected the one returned depends on HashSet iteration order;
        // after a single-choice click the set holds exactly one app.
        if (selected.size() > 0) {
            return selected.iterator().next();
        }
        return null;
    }

    public void setHorizontalPadding(int padding) {
        this.horizontalPadding = padding;
    }

    @LayoutRes
    protected int getItemLayout() {
        return R.layout.baseui_item_choice_app_list;
    }

    protected Comparator<AppWrapper> createComparator() {
        return new Comparator<AppWrapper>() {
            @Override
            public int compare(AppWrapper first, AppWrapper second) {
                // Selected apps sort before unselected ones; ties fall back to the entries' own
                // ordering.
                boolean firstSelected = selected.contains(first), secondSelected = selected.contains(second);
                if (firstSelected && !secondSelected) {
                    return -1;
                } else if (!firstSelected && secondSelected) {
                    return 1;
                }
                if (first == null) {
                    return 1;
                }
                return first.compareTo(second);
            }
        };
    }

    public void setSingleChoice(boolean singleChoice) {
        this.singleChoice = singleChoice;
    }

    public Set<AppWrapper> getSelected() {
        return selected;
    }

    public void setApps(List<AppWrapper> apps) {
        empty = false;
        this.apps.clear();
        this.apps.addAll(apps);
        Comparator<AppWrapper> comparator = createComparator();
        if (comparator != null && this.apps.size() > 0)
            Collections.sort(this.apps, comparator);
        // Preload icons of the first items
        final int iconLoadCount = 8;
        // Walks from index min(8, size) - 1 down to 0; with three apps it loads indices 2, 1 and
        // 0, and with none it does nothing.
        for (int i = Math.min(iconLoadCount, this.apps.size()) - 1; i >= 0; i--) {
            final AppWrapper app = this.apps.get(i);
            app.getIcon(AppUtils.getIconCache());
        }
        notifyDataSetChanged();
    }

    public void showEmpty() {
        empty = true;
        notifyDataSetChanged();
    }

    public static class AppViewHolder implements Runnable {
        public TextView nameView;
        public SwitchButton switchButton;
        public ImageView iconView;
        private AppWrapper pendingApp;

        @Override
        public void run() {
            // A null pendingApp means the row was rebound to an app whose icon was already cached.
            if (null == pendingApp)
                return;
            Drawable icon = pendingApp.getIcon(AppUtils.getIconCache());
            // With no icon, the default drawable set in bindView stays.
            if (null == icon)
                return;
            iconView.setImageDrawable(icon);
        }
    }
}
