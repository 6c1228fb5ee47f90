/*
 * Describes one tile of the home screen: its label, icon resource id, a numeric id and whether it
 * is shown. The constructor sets all four fields, and the setters change them one at a time.
 */
package com.renvenia.domain;

/**
 * One home tile. Saved as JSON in HomeSelectFucPrefs, so the field names are the stored keys.
 */
public class HomePageFunction {

    private String functionName;
    private int functionImgId; // 图标资源id
    private int id; // 功能id 0..7
    /**
     * Renaming this field changes the key it is stored under, even if the getter isSelect() and
     * the setter setIsSelect keep their names.
     */
    private boolean isSelect; // 是否显示在首页

    /**
     * No argument is checked, so an id outside 0..7 or a null name is stored as given.
     */
    public HomePageFunction(String functionName, int functionImgId, int id, boolean isSelect) {
        this.functionName = functionName;
        this.functionImgId = functionImgId;
        this.id = id;
        this.isSelect = isSelect;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public int getFunctionImgId() {
        return functionImgId;
    }

    public void setFunctionImgId(int functionImgId) {
        this.functionImgId = functionImgId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    @Override
    public String toString() {
        return "HomePageFunction{" +
                "functionName='" + functionName + '\'' +
                ", functionImgId=" + functionImgId +
                ", id=" + id +
                ", isSelect=" + isSelect +
                '}';
    }
}
