/*
 * Extends CookBaseModal with four string fields, progress, food, m_material and a_material, each
 * reached through a plain getter and setter with no checks.
 */
package com.alnotra.ymjj.model;

public class CookModal extends CookBaseModal {

    public String getM_material() {
        return m_material;
    }

    public void setM_material(String m_material) {
        this.m_material = m_material;
    }

    public String getA_material() {
        return a_material;
    }

    public void setA_material(String a_material) {
        this.a_material = a_material;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getFood() {
        return food;
    }

    public void setFood(String food) {
        this.food = food;
    }

    /**
     * Fields are declared after the accessors, and every one reads null until its setter runs.
     */
    private String progress;

    private String food;

    private String m_material;

    private String a_material;
}
