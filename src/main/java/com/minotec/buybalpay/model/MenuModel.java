/*
 * Menu entry bean with name, id and colour values as strings and menuDrableId as an int. The int
 * defaults to 0 when never set, while the string fields default to null.
 */
package com.minotec.buybalpay.model;

public class MenuModel {
    private int menuDrableId;
    private String menuName;
    private String menuId;
    private String colorId;

    public String getColorId() {
        return colorId;
    }

    public int getMenuDrableId() {
        return menuDrableId;
    }

    public String getMenuId() {
        return menuId;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setColorId(String colorId) {
        this.colorId = colorId;
    }

    public void setMenuDrableId(int menuDrableId) {
        this.menuDrableId = menuDrableId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }
}
