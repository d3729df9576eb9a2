/*
 * Supplies an Entity whose concrete type is inferred at each call site.
 */
package com.welsabex.support;

public interface Provider {

	<S extends Entity> S get();
}
