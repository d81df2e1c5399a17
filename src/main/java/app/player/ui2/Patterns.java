/*
 * Shared compiled regexes matching runs of non-digits, runs of spaces, and single capital letters.
 */
package app.player.ui2;

import kotlin.text.Regex;

public abstract class Patterns {

    public static final Regex nonDigits = new Regex("([^0-9]+)");

    public static final Regex spaces = new Regex(" +");

    public static final Regex upperCase = new Regex("([A-Z])");
}
