/*
 * Binds File items to recycler rows that show a folder or file icon and either the plain name or
 * FileUtils' display name. A row click forwards its file to the OnFileSelectListener given at
 * construction.
 */
package com.welsabex.baseui.filepicker;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsabex.baseui.R;
import com.welsabex.support.BaseRecyclerAdapter;
import com.welsabex.support.ItemViewHolder;
import com.welsabex.utils.FileUtils;

import java.io.File;

class FileListAdapter extends BaseRecyclerAdapter<File, ItemViewHolder> {

    private FilePicker.OnFileSelectListener listener;
    /**
     * When true, rows show File.getName; when false, they show FileUtils.getDisplayName instead.
     */
    private boolean showName = true;

    FileListAdapter(Context context, FilePicker.OnFileSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    // Caches the looked-up view in the item view's tags
    @SuppressWarnings("unchecked")
    private static <T extends View> T getViewTag(View view, int id) {
        // The tag is keyed by the view id itself, so only the first bind of a row pays for
        // findViewById and later rebinds read the tag.
        Object tag = view.getTag(id);
        if (tag == null) {
            tag = view.findViewById(id);
            view.setTag(id, tag);
        }
        return (T) tag;
    }

    public void setShowName(boolean showName) {
        this.showName = showName;
        // Rebinds every row so the new naming mode shows at once.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.baseui_item_filepicker, viewGroup, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder viewHolder, int position) {
        final File file = getItem(position);
        ImageView imageView = getViewTag(viewHolder.itemView, R.id.img_icon);
        TextView nameView = getViewTag(viewHolder.itemView, R.id.tv_name);
        if (showName) {
            nameView.setText(file.getName());
        } else {
            nameView.setText(FileUtils.getDisplayName(file));
        }
        // Anything that is not a directory, including a path that no longer exists, gets the file
        // icon.
        if (file.isDirectory()) {
            imageView.setImageResource(R.drawable.baseui_folder);
        } else {
            imageView.setImageResource(R.drawable.baseui_file);
        }

        // Set again on each bind so a recycled row reports the file at its current position.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFileSelected(file);
            }
        });
    }
}
