package org.apache.cordova.plugins.actionbar.module;

import java.util.List;

/**
 * The tool bar's popup menu: its items in the order shown.
 */
public class KZWebMenu {
    public List<KZWebMenuItem> menus;
}
