/*
 * Holds three hex color strings as public static fields, which any code can reassign.
 */
package org.pritatro.bildilcin.configs;

public class Constants {

    public static String aboutBack = "#475A95";
    public static String htmlCellTextColor = "#343D5C";
    public static String htmlHiglight = "#FFF6C5";

}
