/*
 * A settings row widget that inflates its children into itself, reads its title, description,
 * checkable flag and bottom line from XML attributes, and wires a switch whose changes pass
 * through an optional OnItemCheckListener. The switch listener is installed on every row, so both
 * user taps and setChecked from code reach the check listener. A listener answering true makes the
 * row put the switch back to its old state without calling the listener a second time.
 */
package com.welsabex.baseui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsabex.baseui.R;

/**
 * A settings row: title and description on the left, a right text or, when the row is
 * checkable, a switch on the right, and a line at the bottom. The title, description, checkable and
 * bottom line come from the layout's attributes.
 */
public class ItemView extends LinearLayout {
    public TextView rightTextView;
    /**
     * Where a drop-down list of this row is placed.
     */
    public View anchorView;
    private TextView titleView;
    private TextView desView;
    private SwitchButton switchButton;
    private View bottomLine;
    private OnItemCheckListener checkListener;

    public interface OnItemCheckListener {
        /**
         * @return true puts the switch back
         */
        boolean onCheckedChanged(CompoundButton buttonView, boolean isChecked);
    }

    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflating with this as the root attaches the layout's children directly under this
        // LinearLayout, so the findViewById calls below find them.
        inflate(context, R.layout.baseui_item_base, this);
        titleView = (TextView) findViewById(R.id.tv_title);
        desView = (TextView) findViewById(R.id.tv_des);
        rightTextView = (TextView) findViewById(R.id.tv_right);
        switchButton = (SwitchButton) findViewById(R.id.switch_button);
        anchorView = findViewById(R.id.anchor);
        bottomLine = findViewById(R.id.bottom_line);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ItemView);
        setTitle(a.getString(R.styleable.ItemView_itemTitle));
        setDes(a.getString(R.styleable.ItemView_itemDes));
        // When the attributes are absent, checkable defaults to false and the bottom line defaults
        // to shown.
        boolean checkable = a.getBoolean(R.styleable.ItemView_itemCheckable, false);
        setBottomLine(a.getBoolean(R.styleable.ItemView_itemBottomLine, true));
        // The TypedArray is recycled once every attribute has been read and must not be used after
        // this.
        a.recycle();

        if (checkable) {
            switchButton.setVisibility(VISIBLE);
            // A checkable row toggles its switch on a tap anywhere on the row, and the toggle then
            // runs the change listener below.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchButton.toggle();
                }
            });
        }
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (checkListener != null && checkListener.onCheckedChanged(buttonView, isChecked)) {
                    // Put back without telling the listener again.
                    buttonView.setOnCheckedChangeListener(null);
                    buttonView.setChecked(!isChecked);
                    // Here this is the anonymous change listener, not the ItemView, so the same
                    // listener is attached again for later changes.
                    buttonView.setOnCheckedChangeListener(this);
                }
            }
        });
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setDes(CharSequence des) {
        desView.setText(des);
        // A null or empty description hides its view, so the row shows only the title.
        desView.setVisibility(TextUtils.isEmpty(des) ? GONE : VISIBLE);
    }

    public void setRightText(int resId) {
        rightTextView.setText(resId);
    }

    public void setBottomLine(boolean show) {
        bottomLine.setVisibility(show ? VISIBLE : GONE);
    }

    public void setChecked(boolean checked) {
        switchButton.setChecked(checked);
    }

    public void setOnCheckedChangeListener(OnItemCheckListener listener) {
        checkListener = listener;
    }
}
