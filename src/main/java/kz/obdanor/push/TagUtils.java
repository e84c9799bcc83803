/*
 * Splits a comma-separated tag string into trimmed, non-blank tags, keeping their order and any
 * duplicates.
 */
package kz.obdanor.push;

import java.util.ArrayList;
import java.util.List;

public class TagUtils {

	/**
	 * Push tags from a comma list: " a, b,," gives [a, b].
	 */
	public static List<String> toTagList(String tags) {
		List<String> list = new ArrayList<String>();
		// A null argument throws NullPointerException here.
		for (String tag : tags.split(",")) {
			if (tag.trim().length() > 0) {
				list.add(tag.trim());
			}
		}
		return list;
	}
}
