/*
 * Names a module by a string, with equality and hashing on that string so the type works as a map
 * key.
 */
package com.ellaza.android.framework.struct;

/**
 * Identity of a module: the class name of its action.
 */
public class ModType {
	private final String name;

	public ModType(String name) {
		this.name = name;
	}

	@Override
	public boolean equals(Object o) {
		// name must not be null, because equals and hashCode call methods on it.
		return o instanceof ModType && name.equals(((ModType) o).name);
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}

	@Override
	public String toString() {
		return name;
	}
}
