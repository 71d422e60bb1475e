/* A choice in a list (label, language, job, hobby). */
package com.dalbetix.bean;

/**
 * Holds one selectable item as a standalone object, not wrapped in BaseBean: display name, type
 * and code as Strings plus a checked flag, all through plain accessors.
 */
public class LabelBean {
    private String name;
    private String type;
    private String code;
    /**
     * False on a new object; only setChecked changes it.
     */
    private boolean checked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
