/*
 * Pairs a language name with its code and an int flag, kept in public fields with matching getters
 * and setters.
 */
package com.bridelio.cameratospeech.cameratranslator.Models;

public class Languages {
    public String lang;
    public String code;
    /**
     * A plain int; nothing in this class checks or limits its value.
     */
    public int flag;

    public Languages(String lang, String code, int flag) {
        this.lang = lang;
        this.code = code;
        this.flag = flag;
    }

    public String getCode() {
        return code;
    }

    public int getFlag() {
        return flag;
    }

    public String getLang() {
        return lang;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
}
