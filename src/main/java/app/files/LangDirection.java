package app.files;

/**
 * Which side of a language pair a picker edits: the source (spoken/typed) language or the
 * output (translation) language.
 */
public enum LangDirection {
    SRC,
    OUT
}
