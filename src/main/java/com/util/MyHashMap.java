package com.util;

import java.util.HashMap;

/**
 * 动画、图片与切片的缓存表（get、put、containsKey、clear）
 */
public class MyHashMap extends HashMap<String, Object> {
}
