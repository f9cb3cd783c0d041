/*
 * INFINITY is the distance every new or reset Node starts with.
 */
package hk.melvevo;

public class Constants {
    public static final Integer INFINITY = 999999;
}
