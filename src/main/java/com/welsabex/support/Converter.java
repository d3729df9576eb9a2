/*
 * A one-method function that turns an ARG value into a VAL result.
 */
package com.welsabex.support;

public interface Converter<ARG, VAL> {
	
	VAL apply(ARG arg);

}
