package com.galremex.auto.model;

/**
 * One tab of the main tab bar: its title and its selected and unselected icons (as czTrip's tab).
 */
public class TabEntity extends com.galremex.czTrip.model.TabEntity {

    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        super(title, selectedIcon, unSelectedIcon);
    }
}
