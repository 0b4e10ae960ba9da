package torroTec;

import android.widget.Adapter;

/**
 * One named sub-adapter, plus the composite adapter it was added to.
 */
class Section{
	String name;
	Adapter adapter;
	final CompositeAdapter owner;
	
	Section(CompositeAdapter adapter1,String name1,Adapter adapter2){
		owner = adapter1;
		name = name1;
		adapter = adapter2;
	}
	
}
