package torroTec;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Flattens sections into one list. Each section takes one header row followed by its adapter's
 * rows. With sections of 2 and 3 items, 0 is header A, 1-2 are A's items, 3 is header B and 4-6
 * are B's items, for a count of 7.
 */
public abstract class CompositeAdapter extends BaseAdapter{
	private final List sections = new ArrayList();
	private static int headerViewType = 0;
	
	/*  Usage :  
	 adapter.addSection("Today", arrayAdapter1);
    	 adapter.addSection("Tomorrow", arrayAdapter2);
    	 adapter.addSection("Later", arrayAdapter3);
    	 listView.setAdapter(adapter);
    */
	public void addSection(String name,Adapter adapter){
		sections.add(new Section(this, name, adapter));
	}
	
	/*   getItem(int position)
	 *   Get the data item associated with the specified position in the data set.
	 *   Parameters
	 *   position	Position of the item whose data we want within the adapter's data set.
	 *   @ret : The data at the specified position.
	 */
	@Override
	public Object getItem(int position){
		for(Object section : this.sections){
			Section thissection = (Section)section;
			// A relative position of 0 is this section's header, so the Section object itself is
			// returned.
			if(position ==0){
				return section;
			}else{
				
			int size = thissection.adapter.getCount() + 1;
			
			if(position<size){
				return thissection.adapter.getItem(position- 1);
			}else{
				// Skips this section's header and items and moves to the next section.
				position -= size;
				}
						
			}
		}
		     
		// Reached only when the position is past the last row.
		return null;
	}
	
	//helper function to get section name.just extension of existing getitem function
	public SectionPosition getSectionPosition(int position){
		for(Object section : this.sections){
			Section thissection = (Section)section;
			
			
			if(position ==0){
				return new SectionPosition(this , thissection.name , position);
			}else{
				
			int size = thissection.adapter.getCount() + 1;
			
			if(position<size){
				// Gives the 0-based index within the section. A header row also gives 0.
				return new SectionPosition(this , thissection.name , position- 1);
			}else{
				position -= size;
				}
						
			}
		}
		     
		return null;
	}
	
	/* getCount()
	 * How many items are in the data set represented by this Adapter.
	 * Required getter for the adapter
	 */
	@Override
	public int getCount(){
		int total = 0;
		for(Object section : this.sections){
			Section s = (Section) section;
			
			total += s.adapter.getCount() + 1;
		}
         return total;		
	}
	
	@Override
	public int getViewTypeCount(){
		// Starts at 1 for the shared header type, then adds each section's types.
		int total =1;
		for(Object section : this.sections){
		   Section s = (Section) section;
		   total += s.adapter.getViewTypeCount() ;
		}
		return total;
	}
	
	@Override
	public int getItemViewType(int position){
		 // view types of each section are offset past the header type and earlier sections
		 int size = headerViewType + 1;
		 
		for(Object section : this.sections){
			Section s = (Section) section;
			if(position ==0){
				return headerViewType;
			}
				
			int size2 = s.adapter.getCount()+1;
			if(position<size2){
				// Section types are shifted past the header and earlier sections. With header 0
				// and section A having 2 types, A uses 1-2 and B starts at 3.
				return size + s.adapter.getItemViewType(position -1);
			}else{
				position -=size2 ;
				size += s.adapter.getViewTypeCount() ;
			}
				
		}
		return -1;

}
	 /* 
	  * Section headers are not selectable.
	   */ 
	
	@Override
	public boolean isEnabled(int position){
		// Works because section types always start at 1 or above.
		return (getItemViewType(position) != headerViewType);
	}
	
	
	/* 
	   Get a View that displays the data at the specified position in the data set.
		Parameters
		position	The position of the item within the adapter's data set of the item whose 
		             view we want.
		convertView	The old view to reuse, if possible. Note: You should check that this view 
		            is non-null and of an appropriate type before using. 
		            If it is not possible to convert this view to display the correct data, 
		            this method should create a new view.
		parent	The parent that this view will eventually be attached to
		@ret     : A View corresponding to the data at the specified position.
		Required getter for rendering the adapter
	 */
	@Override
	public View getView(int position,View convertView,ViewGroup parent){
		int sectionIndex = 0;
		
		for(Object section : this.sections){
			
			Section s = (Section) section;
			
			
						
			if(position ==0){
				return getHeaderView(s.name, sectionIndex , convertView, parent);
			}
				
			int size = s.adapter.getCount()+1;
			if(position<size){
				return s.adapter.getView(position-1, convertView, parent);
			}else{
				position -=size ;
				// sectionIndex is the 0-based index handed to getHeaderView.
				sectionIndex++;
			}
				
		}
				
		return null;
	}
	
// abstract method for rendering the section header
	protected abstract View getHeaderView(String caption ,int index , View convertView, ViewGroup parent);

	@Override
	public long getItemId(int position) {
		// The id is simply the flat position.
		return position;
	}

}
