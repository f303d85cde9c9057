/*
 * Gson maps the JSON "vertices" array onto this list of Toa_DoDiem points, and Points keeps one of
 * these as its boundingPoly.
 */
package com.bridelio.cameratospeech.cameratranslator.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Gia_TriHinh {

    @SerializedName("vertices")
    @Expose
    public List<Toa_DoDiem> vertices;

    public Gia_TriHinh(List<Toa_DoDiem> vertices) {
        this.vertices = vertices;
    }

    public List<Toa_DoDiem> getVertices() {
        return vertices;
    }

    public void setVertices(List<Toa_DoDiem> vertices) {
        this.vertices = vertices;
    }
}
