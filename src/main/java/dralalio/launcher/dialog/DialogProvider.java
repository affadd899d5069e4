package dralalio.launcher.dialog;

/** A container key: bound and handed on; no member of it is used. */
public class DialogProvider {
}
