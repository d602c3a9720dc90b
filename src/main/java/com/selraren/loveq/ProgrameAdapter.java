/*
 * Shows the programs held by the ProgramRepository singleton in a ListView. Count and items are
 * read from the repository's list on each call, so the view follows that shared list once it is
 * notified. Rows reuse a ProgrameViewHolder kept as the view tag. Each bind gives the menu and
 * play buttons the row position as an Integer tag, which their listeners use to fetch the item
 * again.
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

import com.selraren.loveq.model.ProgramItem;
import com.selraren.loveq.model.ProgramRepository;

public final class ProgrameAdapter extends BaseAdapter {

    final ProgrameActivity activity;
    Context context;

    public ProgrameAdapter(ProgrameActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final int getCount() {
        return ProgramRepository.getInstance().getItems().size();
    }

    @Override
    public final Object getItem(int position) {
        return ProgramRepository.getInstance().getItems().get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public final View getView(int index, View convertView, ViewGroup parentView) {
    	ProgrameViewHolder holder;
		
		if(convertView==null){
			holder=new ProgrameViewHolder(this);
			
			// With a null parent, layout params from the XML root are not applied to the row.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_programe, null);
			
			holder.titleView = (TextView) convertView.findViewById(R.id.titles);
			holder.dateView = (TextView) convertView.findViewById(R.id.date_tv);
			holder.sizeView = (TextView) convertView.findViewById(R.id.size_tv);
			
			holder.menuButton = (ImageButton) convertView.findViewById(R.id.menu);
			holder.playButton = (Button) convertView.findViewById(R.id.play);
			
			convertView.setTag(holder);
		}else{
			holder=(ProgrameViewHolder) convertView.getTag();
		}
		
        final ProgramItem item =(ProgramItem) getItem(index);
        // On a null item the reused row keeps its previous text, tags and listeners.
        if (item != null) {
        	holder.titleView.setText(item.getName());
        	holder.dateView.setText("日期: " + item.getDate());
        	holder.sizeView.setText(item.getSize());
        	
        	// A click fetches the item at this stored position, so the repository list must not be
        	// reordered or shrunk between binding and the click.
        	holder.menuButton.setTag(index);
        	holder.menuButton.setOnClickListener(new ProgrameDownloadClickListener(this));
        	
        	holder.playButton.setTag(index);
        	holder.playButton.setOnClickListener(new ProgramePlayClickListener(this));
        }
        
        return convertView;
    }
}
