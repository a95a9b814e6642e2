/*
 * Feeds a list of TempleClass items to an Android list view, one row per temple, using the
 * list_row_tamplelist layout. getView recycles rows through a ViewHolder kept in each row's tag.
 * It fills in the name, a shortened distance, the area or city, the main tirthanker and a type
 * marker. The adapter keeps the caller's list reference, so the count and items follow whatever
 * that list holds at each call.
 */
package com.syrerel.temples.Class_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrerel.temples.R;
import com.syrerel.temples.TempleClass.TempleClass;

import java.util.List;

public class MainListAdapter extends BaseAdapter {

	private static final String MODULE = "MainListAdapter";
	private static String LOG = "";
	// Class variable
	Context mContext;
	List<TempleClass> mTemplelist;
	LayoutInflater inflater;
	
	/**
	 * Fetches the layout inflater once here so every getView call can reuse it.
	 */
	public MainListAdapter(Context mContext, List<TempleClass> templelist) {
		
		this.mContext = mContext;
		this.mTemplelist = templelist;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
	}

	@Override
	public int getCount() {
		
      	return mTemplelist.size();
	
	}

	@Override
	public Object getItem(int position) {
		
		return mTemplelist.get(position);
	
	}

	@Override
	public long getItemId(int position) {
	
      // The position also serves as the item id.
      return position;
	
	}

	/**
	 * Caches a row's child views so that recycled rows skip findViewById.
	 */
	static class ViewHolder{
		

		protected TextView txtName;
		protected TextView txtDistance;
		protected TextView txtCity;
		protected ImageView imgtype1;
		protected TextView txtMainTirthanker;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View viewNew = convertView;
		final ViewHolder viewHolder ;

		// A null convertView means there is no row to recycle, so a row is inflated, its views are
		// looked up once and stored as the tag. Otherwise the stored holder is reused.
		if (viewNew == null) {
			
			viewNew = inflater.inflate(R.layout.list_row_tamplelist, parent,false);
			viewHolder = new ViewHolder();
			
			viewHolder.txtName  = (TextView)viewNew.findViewById(R.id.tv_t_Name);
			viewHolder.txtDistance = (TextView)viewNew.findViewById(R.id.tv_distance);
			viewHolder.txtCity  = (TextView)viewNew.findViewById(R.id.tv_City);
			viewHolder.txtMainTirthanker = (TextView)viewNew.findViewById(R.id.tv_main_tirthanker);
			
			viewHolder.imgtype1 = (ImageView)viewNew.findViewById(R.id.imageView1);
			viewNew.setTag(viewHolder);
		}
		else {
			viewHolder = (ViewHolder) viewNew.getTag();
		}
		
		TempleClass mtemple = (TempleClass) getItem(position);
		
		viewHolder.txtName.setText(mtemple.getName());

		// The distance is measured as text. For example, "12.3456" is shown as "12.3", while "5.0"
		// has 3 characters and is shown whole.
		int distanceLength = String.valueOf(mtemple.getDistance()).length();

		// show at most the first 4 characters of the distance
		if(distanceLength<4){
			viewHolder.txtDistance.setText(String.valueOf(mtemple.getDistance()));
		}
		else{
			viewHolder.txtDistance.setText(String.valueOf(mtemple.getDistance()).substring(0, 4));
		}

		// The area is shown only when it is non-null and neither "N/A" nor empty; otherwise the
		// city fills the field.
		if(mtemple.getArea() !=null && !mtemple.getArea().toString().equals("N/A") && !mtemple.getArea().toString().equals("")){

			viewHolder.txtCity.setText(mtemple.getArea());

		}
		else{

			viewHolder.txtCity.setText(mtemple.getCity());
		}


		viewHolder.txtMainTirthanker.setText(mtemple.getMainTirthanker());

		 // Putting the constant first lets a null type pass these checks without throwing. The
		 // marker checks are separate ifs, and the last one overrides with the N/A marker for a
		 // null, "N/A" or empty type.
		 if("Tirth".equals(mtemple.getType())){
			viewHolder.imgtype1.setBackgroundResource(R.drawable.marker_tirth);
		}
		if("Shikharbadh Jinalay".equals(mtemple.getType())){
			viewHolder.imgtype1.setBackgroundResource(R.drawable.marker_shikharbadh_jinalay);
		}
		if("Gruh Jinalay".equals(mtemple.getType())){
			viewHolder.imgtype1.setBackgroundResource(R.drawable.marker_gruh_jinalay);
		}
		if(mtemple.getType() ==null || mtemple.getType().toString().equals("N/A") || mtemple.getType().toString().equals("")){
			viewHolder.imgtype1.setBackgroundResource(R.drawable.marker_na);

		}
		
		return viewNew;
	}
	
}
