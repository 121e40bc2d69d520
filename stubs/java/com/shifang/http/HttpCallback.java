package com.shifang.http;

/**
 * Stand-in for the maker's HTTP library: the answer of a request, delivered on the main thread
 * with the id given to HttpRequest.setCallback.
 */
public interface HttpCallback
{
	/** HTTP 200: the response body. */
	void onResponse(int requestId, byte[] body);

	/** Failure: the HTTP status code, or -1 when the request could not be made. */
	void onProgress(int requestId, int code);
}
