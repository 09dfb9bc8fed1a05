package com.util;

import java.util.Vector;

/**
 * 可增长的字符串数组，保存切割后的文字行（add、size、copyInto）
 */
public class Array extends Vector<String> {
}
