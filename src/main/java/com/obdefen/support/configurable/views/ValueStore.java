/*
 * Interface for reading and writing values by a string identifier.
 */
package com.obdefen.support.configurable.views;

public interface ValueStore {

	public Object getValue(String sValueIdentifier);

	public void setValue(String sValueIdentifier, Object value);
}
