/*
 * Base config that reports the same fixed version number for every subclass that does not override
 * it.
 */
package com.welsabex.support;

public abstract class VersionedConfig extends ConfigBase {

	@Override
	public int getVersion() {
		return 9;
	}

}
