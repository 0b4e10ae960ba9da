/*
 * Builds spinner adapters bound to the Context given at construction, using the platform's simple
 * item and dropdown layouts; each value is shown by its toString.
 */
package torroTec;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public class SpinnerAdapterBuilder {
	final Context context;
	
	public SpinnerAdapterBuilder(Context context)
	{
		this.context = context;
	}
	
	public ArrayAdapter createSpinnerAdapter(List values)
	{
		ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item,values);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		return adapter;
	}
}
