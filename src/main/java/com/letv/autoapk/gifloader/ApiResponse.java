/*
 * Plain holder for a body, HTTP status and Volley error.
 */
package com.letv.autoapk.gifloader;

import com.android.volley.VolleyError;

public class ApiResponse<T> {

	public T data;

	public int statusCode;

	public VolleyError error;
}
