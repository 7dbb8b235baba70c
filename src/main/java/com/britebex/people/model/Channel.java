/*
 * Plain holder for a channel's display name, sequence, colour code and note type id, all stored as
 * Strings with getters and setters.
 */
package com.britebex.people.model;

public class Channel  {



    String channelName;
    /**
     * Held as a String, so ordering by it as text puts "10" before "9".
     */
    String sequence;
    String colorCode;
    String noteTypeId;

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public String getNoteTypeId() {
        return noteTypeId;
    }

    public void setNoteTypeId(String noteTypeId) {
        this.noteTypeId = noteTypeId;
    }


}
