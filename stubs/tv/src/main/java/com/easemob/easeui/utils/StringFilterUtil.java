package com.easemob.easeui.utils;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for EaseUI's sensitive-word filter (the chat UI kit is not served): reads the word list
 * (one word a line, UTF-8) from keyWordsPath, where the app downloads it, and masks each word
 * found in a text, char by char, taking the longest word at each place (maxMatchType) or the
 * shortest (minMatchType).
 */
public final class StringFilterUtil {

	public static final int minMatchType = 1;
	public static final int maxMatchType = 2;

	public static String keyWordsPath = new File(Environment.getExternalStorageDirectory(), "sensitive_words.txt")
			.getPath();

	private static StringFilterUtil instance;

	private final Set<String> words = new HashSet<String>();
	private int longest;

	private StringFilterUtil() {
		File file = new File(keyWordsPath);
		if (!file.isFile()) {
			return;
		}
		try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
			String line;
			while ((line = in.readLine()) != null) {
				line = line.trim();
				if (line.length() > 0) {
					words.add(line);
					longest = Math.max(longest, line.length());
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Reads the word list again, as it stands now. */
	public static synchronized StringFilterUtil getInstance() {
		instance = new StringFilterUtil();
		return instance;
	}

	public String replaceSensitiveWord(String text, int matchType, String replaceChar) {
		StringBuilder out = new StringBuilder(text.length());
		int i = 0;
		while (i < text.length()) {
			int length = matchAt(text, i, matchType);
			if (length > 0) {
				for (int k = 0; k < length; k++) {
					out.append(replaceChar);
				}
				i += length;
			} else {
				out.append(text.charAt(i++));
			}
		}
		return out.toString();
	}

	private int matchAt(String text, int start, int matchType) {
		int found = 0;
		int max = Math.min(longest, text.length() - start);
		for (int length = 1; length <= max; length++) {
			if (words.contains(text.substring(start, start + length))) {
				found = length;
				if (matchType == minMatchType) {
					break;
				}
			}
		}
		return found;
	}
}
