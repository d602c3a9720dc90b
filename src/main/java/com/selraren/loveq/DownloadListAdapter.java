/*
 * Supplies the finished downloads to a ListView. Positions index DownloadService's finished-URL
 * list, and each URL is looked up in the shared download map to get the ProgramItem for that row.
 * Rows are inflated once and then reused through a DownloadViewHolder kept as the view's tag. Each
 * bind gives the menu and play buttons fresh listeners, with the row's URL as their view tag.
 */
package com.selraren.loveq;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selraren.loveq.download.DownloadService;
import com.selraren.loveq.model.ProgramItem;

public final class DownloadListAdapter extends BaseAdapter {

    /**
     * DeleteClickListener and PlayClickListener read this to reach the dialog helper and to start
     * services.
     */
    final DownloadActivity activity;
    private Context context;

    public DownloadListAdapter(DownloadActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final int getCount() {
        // The count is read from the static finished list on each call, so the ListView shows
        // changes only after notifyDataSetChanged.
        return DownloadService.getFinishedUrls().size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns null when a finished URL has no entry in the map; getView then skips binding.
        return DownloadService.getDownloadMap().get(DownloadService.getFinishedUrls().get(position));
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        DownloadViewHolder holder;

        if (convertView == null) {
            holder = new DownloadViewHolder(this);

            convertView = LayoutInflater.from(context).inflate(R.layout.item_downloaded, null);

            holder.titleView = (TextView) convertView.findViewById(R.id.titles);
            holder.dateView = (TextView) convertView.findViewById(R.id.date_tv);
            holder.sizeView = (TextView) convertView.findViewById(R.id.size_tv);

            holder.menuButton = (ImageButton) convertView.findViewById(R.id.menu);
            holder.playButton = (Button) convertView.findViewById(R.id.play);

            convertView.setTag(holder);
        } else {
            holder = (DownloadViewHolder) convertView.getTag();
        }

        ProgramItem item = (ProgramItem) getItem(position);
        // On a null item the reused row keeps the text, tags and listeners from its previous
        // binding.
        if (item != null) {
            holder.titleView.setText(item.getName());
            holder.dateView.setText("日期: " + item.getDate());
            holder.sizeView.setText(item.getSize());

            // The tag holds the URL, not the position, so the click handlers find the item through
            // the download map.
            holder.menuButton.setTag(item.getUrl());
            holder.menuButton.setOnClickListener(new DeleteClickListener(this));

            holder.playButton.setTag(item.getUrl());
            holder.playButton.setOnClickListener(new PlayClickListener(this));
        }

        return convertView;
    }

}
