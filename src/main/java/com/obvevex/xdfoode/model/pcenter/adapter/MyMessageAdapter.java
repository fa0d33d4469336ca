/*
 * Adapter for MsgList rows, each with a check box. Selection is kept in two places: map holds the
 * checked flag per row position, and idList holds the message ids of checked rows, which getIdList
 * exposes. The adapter is itself each box's click listener: onClick flips the map entry and adds
 * or removes the id. selectAll and selectNothing set every position and rebuild idList, then
 * notifyDataSetChanged redraws the rows.
 */
package com.obvevex.xdfoode.model.pcenter.adapter;

import android.content.Context;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.model.pcenter.bean.MsgList;

import java.util.ArrayList;
import java.util.List;

public class MyMessageAdapter extends BaseAdapter implements View.OnClickListener {

	   /**
	    * Keyed by row position rather than message id. updateList replaces the list without
	    * touching map or idList, so existing selections stay tied to positions.
	    */
	   protected SparseBooleanArray map = new SparseBooleanArray();
	    private Context context;
	    private ViewHolder holder = null;
	    private List<String> idList;
	    private List<MsgList> list;

	    public MyMessageAdapter(Context context,List<MsgList> list) {
	        this.context = context;
	        this.list = list;
	        idList=new ArrayList<String>();
	        // Every position starts unchecked. SparseBooleanArray.get returns false for keys never
	        // put, so positions added later also read as unchecked.
	        map.clear();
	        if(null != list) {
	            for(int i = 0; i < list.size(); i++){
	                map.put(i, false);
	            }
	        }
	    	 Log.e("Fly","=="+"size=="+list.size());
	    }
	    
	    public List<String> getIdList() {
			return idList;
		}
	    
	    public void updateList(List<MsgList> list) {
	        this.list = list;
	        this.notifyDataSetChanged();
	    }
	    @Override
	    public int getCount() {
	        return list.size() > 0 ? list.size() : 0;
	    }

	    @Override
	    public Object getItem(int position) {
	        return list.size() > 0 ? list.get(position) : new ArrayList<MsgList>();
	    }

	    @Override
	    public long getItemId(int position) {
	        return position;
	    }

	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	        if (list.size() != 0) {
	            if (convertView == null) {
	                holder = new ViewHolder();
	                convertView = LayoutInflater.from(context).inflate(
	                        R.layout.fragment_pcenter_mymessage_item, null);
	                holder.box = (CheckBox) convertView.findViewById(R.id.mes_checkBox);
	                holder.text=(TextView)convertView.findViewById(R.id.mes_message);
	                convertView.setTag(holder);
	            } else {
	                holder = (ViewHolder) convertView.getTag();
	            }
	            // The position tag tells onClick which row was clicked.
	            holder.box.setTag(position);
	            holder.box.setOnClickListener(this);
	            // Restores the state from map because a recycled box may still show another row's
	            // check.
	            holder.box.setChecked(map.get(position));
	            holder.text.setText(list.get(position).getMsgBody());
	            
	            // Messages that cannot be edited hide their check box, so they cannot be selected
	            // one by one.
	            if(list.get(position).ismEditable()) {
	            	holder.box.setVisibility(View.VISIBLE);	
	            }else {
	            	holder.box.setVisibility(View.GONE);
	            }
	        }
	        return convertView;
	    }

	    public void selectAll() {
	    	// Clearing first keeps ids from being listed twice when selectAll runs repeatedly.
	    	idList.clear();
	        if(null != list) {
	        	 for(int i = 0; i < list.size(); i++) {
		                map.put(i, true);
		                idList.add(list.get(i).getMsgId());
	        	 }
	        }
	        this.notifyDataSetChanged();
	    }

	    public void selectNothing() {
	    	idList.clear();
	        if(null != list) {
	       	 for(int i = 0; i < list.size(); i++) {
		                map.put(i, false);
		                idList.remove(list.get(i).getMsgId());
	       	 }
	        }
	        this.notifyDataSetChanged();
	    }

	    class ViewHolder {
	        private CheckBox box;
	        private TextView text;
	    }

	    @Override
	    public void onClick(View v) {
	        Integer pos = (Integer) v.getTag();
	        // The CheckBox has already toggled itself on click, so only map and idList are updated
	        // here. For example, an unchecked row 2 becomes true and list[2]'s id is appended; a
	        // second click sets it false and removes that id.
	        map.put(pos, !map.get(pos));
	        if (map.get(pos)) {
	        	idList.add(list.get(pos).getMsgId());
	        } else {
	        	// remove(Object) drops the first equal id string.
	        	idList.remove(list.get(pos).getMsgId());
	        }
	    }

}
