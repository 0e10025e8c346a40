/*
 * One fighter's name, id, icon drawable name and combo text; the fields start empty because the
 * parser appends to them.
 */
package ru.aldeza.mkkecombo;

public class Fighter {
	String name = "";
	String id = "";
	String icon = "";
	String combos = "";
}
