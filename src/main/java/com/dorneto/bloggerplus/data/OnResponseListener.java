package com.dorneto.bloggerplus.data;

/*
 * Use this to give a response feedback 
 */
public interface OnResponseListener 
{
	/**
	 * The payload type depends on the call: String, JSONObject, List or JSONArray. Callers must
	 * cast to the type that call passes.
	 */
	void OnSuccess(Object obj);
	void onFailure(Object obj);
}
