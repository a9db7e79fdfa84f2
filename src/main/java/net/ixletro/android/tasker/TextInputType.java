package net.ixletro.android.tasker;

/** The kinds of text a text edit takes, as getInputTypeFlags names them; Normal first. */
public enum TextInputType {
    Normal, CapWords, CapLetters, NumericDecimal, NumericInteger, Password, PhoneNumber, PassCode
}
