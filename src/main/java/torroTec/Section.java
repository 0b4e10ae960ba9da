/*
 * Holds a section's header caption, its row adapter and the owning composite adapter.
 */
package torroTec;

import android.widget.Adapter;

class Section{
	String name;
	Adapter adapter;
	final CompositeAdapter owner;
	
	Section(CompositeAdapter owner,String name,Adapter adapter){
		this.owner = owner;
		this.name = name;
		this.adapter = adapter;
	}
	
}
