/*
 * Stores string pairs in a named private SharedPreferences file and reads them back, with keys and
 * values Base64-encoded on write and decoded on read. savePrefs encodes the whole map first, then
 * writes every pair through one editor; loadPref encodes the requested key to match the stored
 * form.
 */
package torroTec;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class PrefsStore {
	// Keys and values are stored Base64-encoded
	public void savePrefs(String filename, Map valueMap, Context context){
		 Map encodedMap = encodeMap(valueMap);
		 
		 SharedPreferences	settings = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
		
		Editor edit = settings.edit();
		
		Iterator<Entry<String, String>> mapIterator = encodedMap.entrySet().iterator();
		while(mapIterator.hasNext()){
			Map.Entry<String, String> mypair = mapIterator.next();
			
			edit.putString(mypair.getKey().toString(),
							AppUtils.toStringOrNull(mypair.getValue()));
		
		}
		
		// One commit applies every put made on this editor together.
		edit.commit();
	}
	
	public String loadPref(String filename, String key, Context context){
		SharedPreferences	myprefs = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
		
		// The lookup only matches if the key is encoded exactly as savePrefs encoded it.
		String encKey = encode(key);
		// A key that was never saved yields null here, which decode passes straight through.
		String encFetchedValue = myprefs.getString(encKey, null);
		return decode(encFetchedValue);
	}
	
	private Map encodeMap(Map input){
		Map retMap = new HashMap<String, String>();
		
		for(Object objkey:input.keySet()){
			retMap.put(
					        encode( AppUtils.toStringOrNull(objkey) ), 
					        encode( AppUtils.toStringOrNull( input.get(objkey) ) ) 
							);
		}
		return retMap;
	}
	
	private String encode(String s){
		if(s==null){
			return null;
		}
		else{
			byte[] encBytes = Base64.encode(s.getBytes());
			return new String(encBytes);
		}
	}
	
	private String decode(String s){
		if(s ==null){
			return null;
		}
		else{
		byte[] decodedBytes = Base64.decode(s);
		return new String(decodedBytes);
		}
	}
	
	public void saveMarketVersion(Context context , String version){
		Map saveMap= new HashMap<String, String>();
		saveMap.put("marketversion", version);
		// For example, the saved version is read back with loadPref("emrprefs", "marketversion",
		// context).
		savePrefs("emrprefs", saveMap, context);
	}
	
}
