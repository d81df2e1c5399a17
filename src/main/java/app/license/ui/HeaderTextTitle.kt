/*
 * A header title of plain text, which HeaderContent draws as Text.
 */
package app.license.ui

data class HeaderTextTitle(val title: String) : HeaderTitle
