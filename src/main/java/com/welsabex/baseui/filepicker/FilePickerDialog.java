/*
 * Wraps a FilePicker in a dialog covering 85% of the screen in each direction, with a header path,
 * close, back and choose buttons. The picker's directory-change callback keeps the header path in
 * sync, and back delegates to the picker's goBack. Choose closes the dialog, then hands the
 * picker's current directory to the select listener.
 */
package com.welsabex.baseui.filepicker;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.welsabex.baseui.R;
import com.welsabex.baseui.widget.dialog.BaseDialog;
import com.welsabex.utils.ScreenUtils;

import java.io.File;

public class FilePickerDialog extends BaseDialog {

    public FilePicker picker;
    private TextView dirText;
    private TextView chooseButton;
    private TextView titleView;
    private FilePicker.OnFileSelectListener fileListener;

    public FilePickerDialog(Context context) {
        super(context, R.style.WelsaBex_BaseDialogTheme);
        setContentView(R.layout.baseui_filepicker);
        // For a 1080 x 1920 screen this gives 918 x 1632 pixels.
        setSize((int) (ScreenUtils.getScreenSize().width * 0.85f), (int)(ScreenUtils.getScreenSize().height * 0.85f));

        picker = findViewById(R.id.file_picker);
        findViewById(R.id.layout_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consumes clicks on the title bar
            }
        });
        dirText = findViewById(R.id.tv_dir);
        picker.setOnDirChangedListener(new FilePicker.OnDirChangedListener() {
            @Override
            public void onDirChanged(File dir) {
                showDir(dir);
            }
        });

        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.goBack();
            }
        });

        chooseButton = findViewById(R.id.tv_choose);
        chooseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the directory the picker is showing, not a file, and only when a
                // listener is set.
                dismiss();
                if (null != fileListener)
                    fileListener.onFileSelected(picker.getDir());
            }
        });
        chooseButton.setVisibility(View.INVISIBLE);
        titleView = findViewById(R.id.tv_title);
        // Fills the path label with the picker's starting directory before any change is reported.
        showDir(picker.getDir());
    }

    private void showDir(File dir) {
        String path = FilePicker.formatPath(dir.getAbsolutePath());
        dirText.setText(path);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Routes the title into the layout's own title view.
        titleView.setText(title);
    }

    @Override
    public void show() {
        super.show();
        // The picker is refreshed every time the dialog is shown, after the window is up.
        picker.refresh();
    }
}
