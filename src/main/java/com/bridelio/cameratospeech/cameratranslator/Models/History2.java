/*
 * Holds the same six fields as History, but its constructor takes only the input and output codes
 * and texts. The id and view type are filled in later through their setters.
 */
package com.bridelio.cameratospeech.cameratranslator.Models;

public class History2 {

    public int id;
    public String inCode;
    public String inText;
    public String outCode;
    public String outText;
    public int viewType;

    /**
     * id and viewType are not set here and stay 0 until setId or setViewType is called.
     */
    public History2(String inCode, String inText, String outCode, String outText) {
        this.inCode = inCode;
        this.inText = inText;
        this.outCode = outCode;
        this.outText = outText;
    }

    public int getId() {
        return id;
    }

    public String getInCode() {
        return inCode;
    }

    public String getInText() {
        return inText;
    }

    public String getOutCode() {
        return outCode;
    }

    public String getOutText() {
        return outText;
    }

    public int getViewType() {
        return viewType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInCode(String inCode) {
        this.inCode = inCode;
    }

    public void setInText(String inText) {
        this.inText = inText;
    }

    public void setOutCode(String outCode) {
        this.outCode = outCode;
    }

    public void setOutText(String outText) {
        this.outText = outText;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
