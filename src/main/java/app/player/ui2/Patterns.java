package app.player.ui2;

import regex.RegexPattern;

/**
 * Shared patterns: runs of non-digits, runs of spaces and single capitals. For example, "a12b"
 * gives "a" and "b".
 */
public abstract class Patterns {

    public static final RegexPattern nonDigits = new RegexPattern("([^0-9]+)");

    public static final RegexPattern spaces = new RegexPattern(" +");

    public static final RegexPattern upperCase = new RegexPattern("([A-Z])");
}
