/*
 * Abstract base for models that write themselves as JSON-like text and read from a JSONObject.
 * Subclasses build that text with appendProperty.
 */
package com.dorneto.bloggerplus.data;

import org.json.JSONObject;

public abstract class JSONData 
{
	public abstract String toJSON(); 
	public abstract void load(JSONObject obj);
	
	protected StringBuilder appendProperty(StringBuilder json, String key, Object val)
	{
		return appendProperty(json, key, val, true);
	}
	
	/**
	 * A null value adds nothing, not even a comma. Keys stay unquoted and Strings are quoted; for
	 * example, key count with value 3 gives count: 3, followed by a newline.
	 */
	protected StringBuilder appendProperty(StringBuilder json, String key, Object val, boolean appendComma)
	{
		if (val!=null)
		{			

			if (val instanceof String )
				json.append(key).append(": ").append("\"").append(val).append("\"");
			else
				json.append(key).append(": ").append(val);			
			
			if (appendComma)
				json.append(",");
			
			json.append("\n");
		}
		
		return json;
	}
}
