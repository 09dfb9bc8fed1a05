/*
 * Wraps one int array; the setter stores and the getter returns the same reference.
 */
package com.game;

public class PropsData {
	private int[] propsDataArray;
	public void setPropsDataArray(int[] propsDataArray) {
		this.propsDataArray = propsDataArray;
	}

	public int[] getPropsDataArray() {
		return propsDataArray;
	}

}
