package app.core;

/** A container key: bound and handed on; no member of it is used. */
public class Mapper {
}
