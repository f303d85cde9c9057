/*
 * Describes a file by its name, path and size in public fields, and can derive the type suffix
 * from the name.
 */
package com.bridelio.cameratospeech.cameratranslator.Models;

public class My_Files {

    public String name;
    public String path;
    public long size;

    public My_Files(String name, String path, long size) {
        this.name = name;
        this.path = path;
        this.size = size;
    }

    /**
     * Returns the text from the last dot onward, dot included: "scan.pdf" gives ".pdf". If the
     * name has no dot, lastIndexOf returns -1 and substring throws
     * StringIndexOutOfBoundsException.
     */
    public String getFileType() {
        return name.substring(name.lastIndexOf("."));
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
