// Stand-in for Lottie's FileExtension (replaces the served 5.2.0 class, which lacks GZIP): the
// extension of a cached network animation and of its temp file.
package com.airbnb.lottie.network;

public enum FileExtension {
    JSON(".json"), ZIP(".zip"), GZIP(".gz");

    public final String extension;

    FileExtension(String extension) { this.extension = extension; }

    public String tempExtension() { return ".temp" + extension; }

    @Override public String toString() { return extension; }
}
