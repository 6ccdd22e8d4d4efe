/*
 * Holds one fileID string with a getter, a setter and a toString that prints it in quotes.
 */
package com.dh.star.Entity;

public class SetFile {
    private String fileID;

    @Override
    public String toString() {
        return "SetFile{" +
                "fileID='" + fileID + '\'' +
                '}';
    }

    public String getFileID() {
        return fileID;
    }

    public void setFileID(String fileID) {
        this.fileID = fileID;
    }
}
