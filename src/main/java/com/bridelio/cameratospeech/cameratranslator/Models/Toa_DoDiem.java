package com.bridelio.cameratospeech.cameratranslator.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One vertex of a bounding polygon, read by Gson from the JSON keys "x" and "y".
 */
public class Toa_DoDiem {

    @SerializedName("x")
    @Expose
    public int x;
    @SerializedName("y")
    @Expose
    public int y;

    public Toa_DoDiem(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
