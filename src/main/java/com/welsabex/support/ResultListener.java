/*
 * Callback that receives a Result through its single onResult method.
 */
package com.welsabex.support;

public interface ResultListener {

	void onResult(Result result);
}
