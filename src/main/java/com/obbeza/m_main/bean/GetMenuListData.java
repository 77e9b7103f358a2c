/*
 * Wraps the menu list; getMenulist and setMenulist read and write the field menus.
 */
package com.obbeza.m_main.bean;

import java.util.List;

public class GetMenuListData {
    private List<MenuListInfo> menus;

    public List<MenuListInfo> getMenulist() {
        return menus;
    }

    public void setMenulist(List<MenuListInfo> menulist) {
        this.menus = menulist;
    }
}
