/*
 * Holds one translation record: an id, an input language code and text, an output code and text,
 * and an int view type. Every value is passed to the constructor and can be read or changed
 * through the public fields or the matching getters and setters.
 */
package com.bridelio.cameratospeech.cameratranslator.Models;

public class History {

    public int id;
    public String inCode;
    public String inText;
    public String outCode;
    public String outText;
    public int viewType;

    /**
     * The id and viewType must be given here, unlike History2, whose constructor leaves both at 0.
     */
    public History(int id, String inCode, String inText, String outCode, String outText, int viewType) {
        this.id = id;
        this.inCode = inCode;
        this.inText = inText;
        this.outCode = outCode;
        this.outText = outText;
        this.viewType = viewType;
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
