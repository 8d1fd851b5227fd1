/*
 * Holds the key string "site_id" in a mutable static field.
 */
package com.sohu.kuaizhan.wrapper;

public class Constants {
    public static String SITE_ID = "site_id";
}
