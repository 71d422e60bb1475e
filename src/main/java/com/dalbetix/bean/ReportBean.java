/* A report reason in the report dialogs. */
package com.dalbetix.bean;

/**
 * Holds one reason row for a report dialog: a display name, a numeric type and a checked flag for
 * the row's selection state.
 */
public class ReportBean {
    /**
     * Starts false, so a new row is unselected.
     */
    private boolean checked;
    private int type;
    private String itemName;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }
}
