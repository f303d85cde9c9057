/*
 * Maps a JSON object with a "description" string and a "boundingPoly" object. Gson parses the
 * boundingPoly into a Gia_TriHinh with its vertices list.
 */
package com.bridelio.cameratospeech.cameratranslator.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Points {

    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("boundingPoly")
    @Expose
    public Gia_TriHinh boundingPoly;

    public Points(String description, Gia_TriHinh boundingPoly) {
        this.description = description;
        this.boundingPoly = boundingPoly;
    }

    public Gia_TriHinh getBoundingPoly() {
        return boundingPoly;
    }

    public String getDescription() {
        return description;
    }

    public void setBoundingPoly(Gia_TriHinh boundingPoly) {
        this.boundingPoly = boundingPoly;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
