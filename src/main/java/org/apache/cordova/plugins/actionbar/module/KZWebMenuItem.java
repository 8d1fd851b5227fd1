/*
 * One popup row: name is its text and iconRes is its left icon.
 */
package org.apache.cordova.plugins.actionbar.module;

public class KZWebMenuItem {
    public String id;
    public String name;
    public int iconRes;
}
