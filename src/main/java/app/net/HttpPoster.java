/*
 * Sends form-encoded POST requests and returns the response body as a string, or null on any
 * failure. Each parameter value is Base64-encoded before sending. The request host can be replaced
 * through the backend.url system property, and the reply can optionally be Base64-decoded. A fresh
 * DefaultHttpClient is built per call, and its connection manager is shut down in finally.
 */
package app.net;

import android.content.Context;

import torroTec.Base64;
import torroTec.ExceptionLogger;

import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class HttpPoster {

	public String post(List params, String url, Context context, boolean decode) {
		String result = null;
		HttpClient client = null;
		try {
			// encodeParams replaces the entries of the caller's list in place, so that list holds
			// encoded values afterwards.
			params = encodeParams(params);
			client = new DefaultHttpClient();
			HttpPost post = new HttpPost(backendUrl(url));
			HttpEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
			post.setEntity(entity);
			HttpResponse response = client.execute(post);
			entity = response.getEntity();
			result = EntityUtils.toString(entity);
			// Releases the response stream after the body has been read into a string.
			entity.consumeContent();
			if(decode)
				result = decodeResponse(result);
		} catch (Exception e) {
			// Any exception, from encoding, URL rewriting, the request or decoding, logs the url
			// and makes the method return null.
			new ExceptionLogger().logException(url, "Post", "PostApi", context);
			result = null;
		} finally {
			if (client != null)
				client.getConnectionManager().shutdown();
		}
		return result;
	}

	/**
	 * The host and port of the system property "backend.url" (for example https://127.0.0.1:8080)
	 * replace those of every request URL, whose scheme stays; without it the URL stays as written.
	 */
	private String backendUrl(String url) {
		String backend = System.getProperty("backend.url");
		// Keeps the request text before "//", appends the property from its own "//" onward, then
		// the request text from the first "/" after the host. A request URL with no "/" after its
		// host makes indexOf return -1 and substring throw, which post turns into null.
		return backend == null ? url : url.substring(0, url.indexOf("//")) + backend.substring(backend.indexOf("//"))
				+ url.substring(url.indexOf('/', url.indexOf("//") + 2));
	}

	private List encodeParams(List params) {
		if(params == null)
			return null;
		
		for(int i = 0 ; i < params.size() ; i++) {
			// Every element must be a BasicNameValuePair; a null value stays null.
			BasicNameValuePair nVpair = (BasicNameValuePair) params.get(i);
			params.set(i, new BasicNameValuePair(nVpair.getName(), encodeValue(nVpair.getValue())));
		}
		
		return params;
	}

	private String decodeResponse(String encodedResponse) {
		if(encodedResponse == null)
			return null;
		byte[] decodedBytes = Base64.decode(encodedResponse);
		// new String and getBytes below use the platform default charset.
		return new String(decodedBytes);
	}

	private String encodeValue(String value) {
		if(value == null)
			return null;
		 return new String(Base64.encode(value.getBytes()));
	}
}
