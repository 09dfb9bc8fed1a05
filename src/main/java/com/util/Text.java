/*
 * Holds one piece of text paired with an int colour; both are set and read through plain
 * accessors.
 */
package com.util;

/**
 * 一段带颜色的文字
 */
public class Text {
	private String text;
	private int color;

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}
}
