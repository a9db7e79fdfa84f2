package net.ixletro.android.tasker;

import android.content.res.Resources;

/** The note and instrument names of the MIDI play action. */
public final class Midi {

    private static final String[] NOTES = { "C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B" };

    private Midi() {
    }

    public static String[] getNoteNames(Resources res) {
        return NOTES.clone();
    }

    public static String[] getInstrumentNames(Resources res) {
        return new String[] { "Piano", "Organ", "Guitar", "Strings", "Flute" };
    }
}
