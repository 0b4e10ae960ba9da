/*
 * Holds a section name and a position inside it, as built by CompositeAdapter.getSectionPosition.
 */
package torroTec;

public class SectionPosition {
	public String sectionName;
	public int position;
	final CompositeAdapter owner;
	
	public SectionPosition(CompositeAdapter adapter,String sectionName , int position){
		owner = adapter;
		this.sectionName = sectionName;
		this.position = position;
	}

}
